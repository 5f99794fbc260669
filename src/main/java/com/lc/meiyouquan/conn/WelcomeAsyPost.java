/*
 * Request with no fields of its own, bound to its HttpInlet path; Gson turns the JSON reply into a
 * WelcomeModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.WelcomeModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/format/follow")
public class WelcomeAsyPost extends BaseAsyPost<WelcomeModel>{

    public WelcomeAsyPost(AsyCallBack<WelcomeModel> callBack) {
        super(callBack);
    }

    /**
     * Each call parses with a new Gson and returns the resulting WelcomeModel.
     */
    @Override
    protected WelcomeModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(),WelcomeModel.class);
    }
}
