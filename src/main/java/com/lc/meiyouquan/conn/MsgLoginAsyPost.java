/*
 * Code-login request for the loginCode path, carrying mobile and code, with the reply bound to
 * LoginModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.LoginModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/user/loginCode")
public class MsgLoginAsyPost extends BaseAsyPost<LoginModel> {
    public String mobile, code;

    public MsgLoginAsyPost(AsyCallBack<LoginModel> back) {
        super(back);
    }

    @Override
    protected LoginModel parserData(JSONObject data) {
        // Shares LoginModel with NormalLoginAsyPost and QQLoginAsyPost, so all three callbacks
        // receive the same result type.
        return new Gson().fromJson(data.toString(), LoginModel.class);
    }
}
