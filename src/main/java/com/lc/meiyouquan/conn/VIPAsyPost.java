/*
 * Paged request with three int fields, typeid, page and moduleId, whose reply Gson turns into a
 * VIPModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.VIPModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/modellist/viparea")
public class VIPAsyPost extends BaseAsyPost<VIPModel> {

    public VIPAsyPost(AsyCallBack<VIPModel> callBack) {
        super(callBack);
    }

    /**
     * All three are primitives, so any left unset stay 0 rather than null.
     */
    public int typeid;
    public int page;
    public int moduleId;

    @Override
    protected VIPModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), VIPModel.class);
    }
}
