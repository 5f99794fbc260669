/*
 * Request whose endpoint path comes from the Conn.CODE constant rather than a literal; it holds a
 * mobile field and reads the reply as a BaseModle through Gson.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.CODE)
public class TelcodeAsyPost extends BaseAsyPost<BaseModle> {
    public TelcodeAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    public String mobile;

    @Override
    protected BaseModle parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), BaseModle.class);
    }
}
