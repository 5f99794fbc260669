/*
 * Request for user/pass_update carrying userid and three password strings, with only a BaseModle
 * parsed from the reply.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/user/pass_update")
public class ResetPWAsyPost extends BaseAsyPost<BaseModle> {
    public String userid;
    /**
     * Nothing here compares xin_password with chong_password, so any check that they match lies
     * with the caller or the server.
     */
    public String yuan_password;
    public String xin_password;
    public String chong_password;

    public ResetPWAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(),BaseModle.class);
    }
}
