/*
 * Request to the modellist guanzhuList path for one page of followed users, keyed by sessionId.
 * Gson reads the reply into a SearchResultModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.SearchResultModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取关注列表
 */
@HttpInlet("/modelapp/public/index.php/index/modellist/guanzhuList")
public class AttentionListAsyPost extends BaseAsyPost<SearchResultModel> {

    public String sessionId;
    /**
     * page stays 0 unless the caller sets it.
     */
    public int page;

    public AttentionListAsyPost(AsyCallBack<SearchResultModel> back) {
        super(back);
    }

    @Override
    protected SearchResultModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), SearchResultModel.class);
    }
}
