/*
 * Request for agreenment/personAgreenment with no input fields, with its reply bound to RegtModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.RegtModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/agreenment/personAgreenment")
public class RegtPerTexAsyPost extends BaseAsyPost<RegtModle> {
    public RegtPerTexAsyPost(AsyCallBack<RegtModle> back) {
        super(back);
    }

    @Override
    protected RegtModle parserData(JSONObject data) {
        // Differs from RegtBusTexAsyPost and RegtTexAsyPost only in the HttpInlet path, and parses
        // with a new Gson each call.
        return new Gson().fromJson(data.toString(),RegtModle.class);
    }
}
