/*
 * Request to the user updateUserinfo path that updates the session user's cnname, nickname and
 * sex. Gson parses the reply into a BaseModle, with no more specific payload type.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 完善个人信息
 */
@HttpInlet("/modelapp/public/index.php/index/user/updateUserinfo")
public class ChangeInfoAsyPost extends BaseAsyPost<BaseModle> {

    public String sessionId;
    public String cnname;
    public String nickname;
    /**
     * sex is a String here, not a number, so its value is kept as text.
     */
    public String sex;

    public ChangeInfoAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), BaseModle.class);
    }
}
