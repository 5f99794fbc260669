/*
 * Request for Useradmin/images carrying userid and id, both as Strings, with the reply bound to
 * ResetImgsModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.ResetImgsModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Useradmin/images")
public class ResetImgsAsyPost extends BaseAsyPost<ResetImgsModel> {
    public String userid;
    /**
     * The id is a String here, unlike the int ids of PhotoAsyPost and RatioAsyPost.
     */
    public String id;

    public ResetImgsAsyPost(AsyCallBack<ResetImgsModel> back) {
        super(back);
    }

    @Override
    protected ResetImgsModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), ResetImgsModel.class);
    }
}
