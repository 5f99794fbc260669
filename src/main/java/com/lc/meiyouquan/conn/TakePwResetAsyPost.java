/*
 * Request holding a session id, mobile number, two password strings and a numeric code, whose
 * reply Gson reads into a plain BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/cash/changePassword")
public class TakePwResetAsyPost extends BaseAsyPost<BaseModle> {

    public TakePwResetAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }
    public String sessionId;
    public String mobile;
    public String password;
    public String repassword;
    /**
     * Being an int, code cannot keep leading zeros: a typed 0123 would hold 123.
     */
    public int code;

    @Override
    protected BaseModle parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), BaseModle.class);
    }
}
