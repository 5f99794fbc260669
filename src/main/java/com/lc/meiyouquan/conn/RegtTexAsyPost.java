/*
 * Request for agreenment/agreenment with no input fields, where parserData binds the JSON reply to
 * RegtModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.RegtModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/agreenment/agreenment")
public class RegtTexAsyPost extends BaseAsyPost<RegtModle> {
    public RegtTexAsyPost(AsyCallBack<RegtModle> back) {
        super(back);
    }

    @Override
    protected RegtModle parserData(JSONObject data) {
        // A new Gson is built on each call, and absent keys leave RegtModle fields at their
        // defaults.
        return new Gson().fromJson(data.toString(),RegtModle.class);
    }
}
