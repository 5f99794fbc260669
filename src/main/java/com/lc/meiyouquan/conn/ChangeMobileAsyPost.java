/*
 * Request to the user changeMobile path carrying sessionId, a new mobile number and a code. It has
 * the same fields and reply type as BandMobileAsyPost and differs only in its path.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/user/changeMobile")
public class ChangeMobileAsyPost extends BaseAsyPost<BaseModle> {


    public String sessionId;
    public String mobile;
    public String code;

    public ChangeMobileAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), BaseModle.class);
    }

}
