/*
 * Request to the Lists business_mmend path for a business's recommended content, chosen by userid
 * and a recommendation column id. Unlike the list requests it has no page field, and Gson reads
 * the reply into a BusRecomendModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.BusRecomendModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 商家推荐内容
 */
@HttpInlet("/modelapp/public/index.php/index/Lists/business_mmend")
public class BusRecomendAsyPost extends BaseAsyPost<BusRecomendModel> {
    public String userid;
    public String id;//推荐栏目的id

    public BusRecomendAsyPost(AsyCallBack<BusRecomendModel> back) {
        super(back);
    }

    @Override
    protected BusRecomendModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), BusRecomendModel.class);
    }
}
