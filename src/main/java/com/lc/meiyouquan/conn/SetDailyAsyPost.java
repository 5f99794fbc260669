/*
 * Request for Useradmin/mmend carrying userid and modeltype_str, with the reply parsed as a plain
 * BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Useradmin/mmend")
public class SetDailyAsyPost extends BaseAsyPost<BaseModle> {
    public String userid;
    /**
     * A single String, so the caller must build its whole text form before assigning it.
     */
    public String modeltype_str;

    public SetDailyAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(),BaseModle.class);
    }
}
