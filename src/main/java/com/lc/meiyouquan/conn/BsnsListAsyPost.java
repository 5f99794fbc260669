/*
 * Request to the Lists business_column path for one page of a business column, picked by userid
 * and the column id. Gson reads the reply into a BsnsModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.BsnsModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Lists/business_column")
public class BsnsListAsyPost extends BaseAsyPost<BsnsModel> {

    public String userid;
    public String id;//栏目id
    public int page;

    public BsnsListAsyPost(AsyCallBack<BsnsModel> back) {
        super(back);
    }

    @Override
    protected BsnsModel parserData(JSONObject data) {
        // A null data fails with NullPointerException before Gson runs.
        return new Gson().fromJson(data.toString(), BsnsModel.class);
    }
}
