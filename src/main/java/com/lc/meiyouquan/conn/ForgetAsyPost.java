/*
 * Password reset request on FORGET carrying mobile, code and new password; the reply is read as
 * BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.FORGET)
public class ForgetAsyPost extends BaseAsyPost<BaseModle> {
    public String mobile;
    public String code;
    public String password;

    public ForgetAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    @Override
    protected BaseModle parserData(JSONObject jsonRoot) {
        // Gson ignores reply keys absent from BaseModle, and fields with no matching key keep
        // their defaults.
        return new Gson().fromJson(jsonRoot.toString(), BaseModle.class);
    }
}
