/*
 * Posts to LOGIN_COUNT with just a session id and reads the reply as BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.LOGIN_COUNT)
public class LoginCountAsyPost extends BaseAsyPost<BaseModle> {
    public String sessionId;

    public LoginCountAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    @Override
    protected BaseModle parserData(JSONObject jsonRoot) {
        // Any reply that Gson can bind to BaseModle is accepted; unknown keys are dropped.
        return new Gson().fromJson(jsonRoot.toString(), BaseModle.class);
    }
}
