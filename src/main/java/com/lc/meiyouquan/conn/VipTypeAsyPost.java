/*
 * Request that declares no fields of its own and reads the reply JSON through Gson into a
 * VipTypeModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.VipTypeModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Pay/member")
public class VipTypeAsyPost extends BaseAsyPost<VipTypeModel> {

    public VipTypeAsyPost(AsyCallBack<VipTypeModel> callBack) {
        super(callBack);
    }

    /**
     * Gson builds the VipTypeModel from the object's string form, using a Gson made for this call
     * only.
     */
    @Override
    protected VipTypeModel parserData(JSONObject json) {
        VipTypeModel model = new Gson().fromJson(json.toString(), VipTypeModel.class);
        return model;
    }
}
