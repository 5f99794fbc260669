/*
 * Request bound to DELETE_IMG that names the picture by its URL and parses the reply into
 * BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DELETE_IMG)
public class DeleteImgAsyPost extends BaseAsyPost<BaseModle> {
    public String picurl;

    public DeleteImgAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    @Override
    protected BaseModle parserData(JSONObject jsonRoot) {
        // Re-serialises the JSONObject to text so Gson can bind it; keys without matching fields
        // are skipped.
        return new Gson().fromJson(jsonRoot.toString(), BaseModle.class);
    }
}
