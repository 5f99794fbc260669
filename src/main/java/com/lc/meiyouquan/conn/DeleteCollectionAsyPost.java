/*
 * Request for the DELETE_COLLECTION path; Gson binds its reply into BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELETE_COLLECTION)
public class DeleteCollectionAsyPost extends BaseAsyPost<BaseModle> {
    public String sessionId;
    /**
     * Primitive int, so an id left unset is 0 rather than null.
     */
    public int id;

    public DeleteCollectionAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    @Override
    protected BaseModle parserData(JSONObject jsonRoot) {
        return new Gson().fromJson(jsonRoot.toString(), BaseModle.class);
    }
}
