/*
 * Request on EX_CODE carrying a session id and a code; Gson maps the reply to BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.EX_CODE)
public class ExCodeAsyPost extends BaseAsyPost<BaseModle> {
    public String sessionId;
    public String code;

    public ExCodeAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    /**
     * A fresh Gson is built on every call, so nothing carries over between replies.
     */
    @Override
    protected BaseModle parserData(JSONObject jsonRoot) {
        return new Gson().fromJson(jsonRoot.toString(), BaseModle.class);
    }
}
