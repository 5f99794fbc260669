/*
 * Password login request for user/login carrying mobile and password, whose reply becomes the same
 * LoginModel as the code and QQ logins.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.LoginModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/user/login")
public class NormalLoginAsyPost extends BaseAsyPost<LoginModel> {
    public String mobile;
    public String password;

    public NormalLoginAsyPost(AsyCallBack<LoginModel> back) {
        super(back);
    }

    @Override
    protected LoginModel parserData(JSONObject data) {
        // Gson maps by field name, so LoginModel's fields must match the reply's key names to be
        // filled.
        return new Gson().fromJson(data.toString(),LoginModel.class);
    }
}
