/*
 * Request for agreenment/busAgreenment with no input fields, with the reply bound to RegtModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.RegtModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/agreenment/busAgreenment")
public class RegtBusTexAsyPost extends BaseAsyPost<RegtModle> {
    public RegtBusTexAsyPost(AsyCallBack<RegtModle> back) {
        super(back);
    }

    @Override
    protected RegtModle parserData(JSONObject data) {
        // Shares RegtModle with RegtPerTexAsyPost and RegtTexAsyPost, so all three callbacks
        // receive the same type.
        return new Gson().fromJson(data.toString(),RegtModle.class);
    }
}
