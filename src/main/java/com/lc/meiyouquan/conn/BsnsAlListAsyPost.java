/*
 * Request to the Lists business_lists path for one page of a business's albums, selected by
 * userid. Gson maps the JSON reply into a BsnsAlListModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.BsnsAlListModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 商家所有相册
 */
@HttpInlet("/modelapp/public/index.php/index/Lists/business_lists")
public class BsnsAlListAsyPost extends BaseAsyPost<BsnsAlListModel> {
    public String userid;
    /**
     * page is 0 until the caller sets it.
     */
    public int page;

    public BsnsAlListAsyPost(AsyCallBack<BsnsAlListModel> back) {
        super(back);
    }

    @Override
    protected BsnsAlListModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), BsnsAlListModel.class);
    }
}
