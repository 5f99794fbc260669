/*
 * Request for the activity list at the @HttpInlet path. parserData turns the returned JSONObject
 * into an ActivityModel with Gson.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.ActivityModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 活动列表
 */
@HttpInlet("/modelapp/public/index.php/index/modellist/huodonglist")
public class ActivityAsyPost extends BaseAsyPost<ActivityModel> {

    public int page;

    public ActivityAsyPost(AsyCallBack<ActivityModel> back) {
        super(back);
    }

    @Override
    protected ActivityModel parserData(JSONObject data) {
        // Writes the JSON back to text so that Gson can map its keys onto ActivityModel fields by
        // name. A null data throws NullPointerException here.
        return new Gson().fromJson(data.toString(), ActivityModel.class);
    }
}
