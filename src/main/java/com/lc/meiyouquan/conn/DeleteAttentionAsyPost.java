/*
 * Request bound to the DELETE_ATT path that turns its JSON reply into a plain BaseModle via Gson.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELETE_ATT)
public class DeleteAttentionAsyPost extends BaseAsyPost<BaseModle> {
    /**
     * Unlike the int ids of some sibling requests, modelId and page are Strings here; unset fields
     * stay null.
     */
    public String modelId;
    public String sessionId;
    public String page;

    public DeleteAttentionAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    @Override
    protected BaseModle parserData(JSONObject jsonRoot) {
        return new Gson().fromJson(jsonRoot.toString(), BaseModle.class);
    }
}
