/*
 * Third-party login request for user/qqLogin carrying openid, nickname, sex and avatar, whose
 * reply shares LoginModel with the other logins.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.LoginModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/user/qqLogin")
public class QQLoginAsyPost extends BaseAsyPost<LoginModel> {

    public String openid;
    public String nickname;
    /**
     * Sex is a String here, while PersonalRegdistAsyPost holds it as an int.
     */
    public String sex;
    public String avatar;

    public QQLoginAsyPost(AsyCallBack<LoginModel> back) {
        super(back);
    }

    @Override
    protected LoginModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), LoginModel.class);
    }
}
