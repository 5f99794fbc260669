/*
 * Request for cash/rose carrying sessionId, with the reply bound to RoseModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.RoseModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/cash/rose")
public class RoseAsyPost extends BaseAsyPost<RoseModel> {
    public String sessionId;

    public RoseAsyPost(AsyCallBack<RoseModel> back) {
        super(back);
    }

    @Override
    protected RoseModel parserData(JSONObject data) {
        // Each call turns the JSONObject back into text and binds it with a new Gson, and missing
        // keys leave RoseModel fields at their default values.
        return new Gson().fromJson(data.toString(),RoseModel.class);
    }
}
