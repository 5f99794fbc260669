/*
 * Request for home/privateNoice carrying sessionId, where parserData binds the JSON reply onto
 * ShowModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.ShowModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/home/privateNoice")
public class PerShowAsyPost extends BaseAsyPost<ShowModel> {
    public String sessionId;

    public PerShowAsyPost(AsyCallBack<ShowModel> back) {
        super(back);
    }

    @Override
    protected ShowModel parserData(JSONObject data) {
        // Each call builds a new Gson and turns the JSONObject back into text before binding, and
        // a key whose JSON type does not fit its field makes Gson throw.
        return new Gson().fromJson(data.toString(),ShowModel.class);
    }
}
