/*
 * Ranking request for tools/modelNum, selected by an int type and page, with the reply becoming a
 * RankModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.RankModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/tools/modelNum")
public class RankAsyPost extends BaseAsyPost<RankModel> {

    /**
     * Both type and page default to 0 when unassigned.
     */
    public int type;
    public int page;

    public RankAsyPost(AsyCallBack<RankModel> back) {
        super(back);
    }

    @Override
    protected RankModel parserData(JSONObject data) {
        // Gson binds the reply's keys onto RankModel by field name.
        return new Gson().fromJson(data.toString(), RankModel.class);
    }
}
