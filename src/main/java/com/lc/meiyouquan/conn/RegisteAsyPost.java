/*
 * Registration request for user/registe with mobile, code, password and nickname, where channel is
 * filled from App.channel and only a BaseModle is parsed back.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/user/registe")
public class RegisteAsyPost extends BaseAsyPost<BaseModle> {
    public String mobile;//手机号/其他账号
    /**
     * An int, so a code with leading zeros loses them, for example 0123 is held as 123.
     */
    public int code;//验证码
    public String password;//密码
    /**
     * Read from the static App.channel when the object is built, so a later change to App.channel
     * does not reach an existing request.
     */
    public String channel = App.channel;//标识从那登录
    public String nickname;

    public RegisteAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(),BaseModle.class);
    }
}
