/*
 * Request class bound by its HttpInlet annotation to an endpoint path, holding a session id; its
 * JSON reply becomes a SignModel through Gson.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.SignModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/tools/signUp")
public class SignAsyPost extends BaseAsyPost<SignModel> {

    public SignAsyPost(AsyCallBack<SignModel> callBack) {
        super(callBack);
    }

    public String sessionId;

    /**
     * Gson maps the reply's keys onto SignModel fields by name, and keys absent from the reply
     * leave those fields at their defaults.
     */
    @Override
    protected SignModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), SignModel.class);
    }
}
