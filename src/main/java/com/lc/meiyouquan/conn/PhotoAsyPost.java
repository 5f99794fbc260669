/*
 * Paged request for modellist/piclist keyed by an int id, with the reply bound to PhotoModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.PhotoModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/modellist/piclist")
public class PhotoAsyPost extends BaseAsyPost<PhotoModel> {
    /**
     * Both id and page are ints, so an unset one stays 0 rather than null.
     */
    public int id;
    public int page;

    public PhotoAsyPost(AsyCallBack<PhotoModel> back) {
        super(back);
    }

    @Override
    protected PhotoModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(),PhotoModel.class);
    }
}
