/*
 * Request on HOTMODEL carrying typeid and page, whose reply becomes a HotModelModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.HotModelModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.HOTMODEL)
public class HotModelAsyPost extends BaseAsyPost<HotModelModel> {
    /**
     * Both fields are ints and default to 0 when the caller does not assign them.
     */
    public int typeid;
    public int page;

    public HotModelAsyPost(AsyCallBack<HotModelModel> callBack) {
        super(callBack);
    }

    @Override
    protected HotModelModel parserData(JSONObject jsonRoot) {
        return new Gson().fromJson(jsonRoot.toString(), HotModelModel.class);
    }
}
