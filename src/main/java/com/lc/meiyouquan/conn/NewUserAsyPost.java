/*
 * Request for the tools/xinren path carrying only sessionId, with the reply parsed as a plain
 * BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/tools/xinren")
public class NewUserAsyPost extends BaseAsyPost<BaseModle> {

    public String sessionId;

    public NewUserAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        // Nothing beyond BaseModle is bound, so callers get back only the shared base fields.
        return new Gson().fromJson(data.toString(), BaseModle.class);
    }
}
