/*
 * Paged request for newsList with only a page number, where the JSON reply is bound to
 * NewestModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.NewestModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/modellist/newsList")
public class NewestAsyPost extends BaseAsyPost<NewestModel> {

    /**
     * Unlike most requests in this package there is no session field, and page stays 0 until
     * assigned.
     */
    public int page;

    public NewestAsyPost(AsyCallBack<NewestModel> back) {
        super(back);
    }

    @Override
    protected NewestModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), NewestModel.class);
    }
}
