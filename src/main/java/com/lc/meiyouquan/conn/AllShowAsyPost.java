/*
 * Request to the home allNoice path for the caller's message list, keyed by sessionId. Gson maps
 * the reply into a ShowModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.ShowModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取我的消息列表
 */
@HttpInlet("/modelapp/public/index.php/index/home/allNoice")
public class AllShowAsyPost extends BaseAsyPost<ShowModel> {

    public String sessionId;

    public AllShowAsyPost(AsyCallBack<ShowModel> back) {
        super(back);
    }

    @Override
    protected ShowModel parserData(JSONObject data) {
        // A new Gson is built on every call, so no parser instance is shared between requests.
        return new Gson().fromJson(data.toString(), ShowModel.class);
    }
}
