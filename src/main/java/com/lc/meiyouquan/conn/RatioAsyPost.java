/*
 * Request for Pay/meizuan carrying an int id, with the reply bound to StringModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.StringModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Pay/meizuan")
public class RatioAsyPost extends BaseAsyPost<StringModel> {
    public int id;

    public RatioAsyPost(AsyCallBack<StringModel> back) {
        super(back);
    }

    @Override
    protected StringModel parserData(JSONObject data) {
        // Turns the JSONObject back into text and hands it to a new Gson, and a reply that does
        // not fit StringModel's field types makes Gson throw.
        return new Gson().fromJson(data.toString(),StringModel.class);
    }
}
