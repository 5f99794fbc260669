/*
 * Request for the modelSpace endpoint with sessionId and page, where parserData binds the reply to
 * ModelHomeModel, the same type the callback is declared for.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.ModelHomeModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/modellist/modelSpace")
public class ModelHomeAsyPost extends BaseAsyPost<ModelHomeModel> {
    public String sessionId;
    public int page;

    public ModelHomeAsyPost(AsyCallBack<ModelHomeModel> back) {
        super(back);
    }

    @Override
    protected ModelHomeModel parserData(JSONObject data) {
        // A fresh Gson is built for each parse, and absent keys leave fields null, false or 0
        // rather than failing.
        return new Gson().fromJson(data.toString(), ModelHomeModel.class);
    }
}
