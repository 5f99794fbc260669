/*
 * Request holding just a session id, bound to its HttpInlet path, whose reply is parsed by Gson
 * into a plain BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/tools/sign")
public class ToSignAsyPost extends BaseAsyPost<BaseModle> {

    public ToSignAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    public String sessionId;

    /**
     * Each call builds its own Gson instance and returns the new BaseModle made from the reply
     * text.
     */
    @Override
    protected BaseModle parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), BaseModle.class);
    }
}
