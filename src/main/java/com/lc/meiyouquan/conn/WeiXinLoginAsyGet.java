/*
 * Login request holding a code and a channel; its JSON reply is parsed by Gson into a LoginModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.LoginModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/user/wxLogin")
public class WeiXinLoginAsyGet extends BaseAsyPost<LoginModel> {
    public WeiXinLoginAsyGet(AsyCallBack<LoginModel> callBack) {
        super(callBack);
    }

    public String code;
    /**
     * channel copies App.channel once, when the object is built, so later changes to App.channel
     * do not reach a request that already exists.
     */
    public String channel = App.channel;

    @Override
    protected LoginModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), LoginModel.class);
    }
}
