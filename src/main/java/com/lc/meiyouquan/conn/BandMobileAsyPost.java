/*
 * Request to the user insertMobile path that binds a mobile number to the session, together with a
 * code. The reply is parsed as a plain BaseModle, with no more specific payload type.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
@HttpInlet("/modelapp/public/index.php/index/user/insertMobile")
public class BandMobileAsyPost extends BaseAsyPost<BaseModle> {

    public String sessionId;
    public String mobile;
    public String code;

    public BandMobileAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        // BaseModle serves here both as the base model type and as the concrete result.
        return new Gson().fromJson(data.toString(), BaseModle.class);
    }
}
