/*
 * Fetches HOT_SEARCH with no inputs declared here and binds the reply to HotSearchModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.HotSearchModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.HOT_SEARCH)
public class HotSearchAsyPost extends BaseAsyPost<HotSearchModel> {
    public HotSearchAsyPost(AsyCallBack<HotSearchModel> callBack) {
        super(callBack);
    }

    @Override
    protected HotSearchModel parserData(JSONObject jsonRoot) {
        // Round-trips the JSONObject through toString because Gson parses text, not org.json
        // objects.
        return new Gson().fromJson(jsonRoot.toString(), HotSearchModel.class);
    }
}
