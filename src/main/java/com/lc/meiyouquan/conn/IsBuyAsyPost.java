/*
 * Request on ISBUY with session id, type and page, whose reply is read as a VIPModel instead of a
 * plain BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.VIPModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ISBUY)
public class IsBuyAsyPost extends BaseAsyPost<VIPModel> {
    public String sessionId;
    /**
     * The int fields stay 0 unless set.
     */
    public int type;
    public int page;

    public IsBuyAsyPost(AsyCallBack<VIPModel> callBack) {
        super(callBack);
    }

    @Override
    protected VIPModel parserData(JSONObject jsonRoot) {
        return new Gson().fromJson(jsonRoot.toString(), VIPModel.class);
    }
}
