/*
 * Search request for tools/searchList carrying keywords, with the reply bound to
 * SearchResultModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.SearchResultModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/tools/searchList")
public class SearchResultAsyPost extends BaseAsyPost<SearchResultModel> {
    /**
     * The single free-text input, with no page field, unlike the paged list requests.
     */
    public String keywords;

    public SearchResultAsyPost(AsyCallBack<SearchResultModel> back) {
        super(back);
    }

    @Override
    protected SearchResultModel parserData(JSONObject data) {
        // Gson drops reply keys that SearchResultModel does not declare.
        return new Gson().fromJson(data.toString(), SearchResultModel.class);
    }
}
