/*
 * List request for Useradmin/lists keyed by userid and page, with the reply bound to
 * MyClumnListModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.MyClumnListModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Useradmin/lists")
public class MyClumnListAsyPost extends BaseAsyPost<MyClumnListModel> {
    public String userid;
    /**
     * Page index for the list, which stays int 0 unless the caller assigns it.
     */
    public int page;

    public MyClumnListAsyPost(AsyCallBack<MyClumnListModel> back) {
        super(back);
    }

    @Override
    protected MyClumnListModel parserData(JSONObject data) {
        // Parses the same way as MyColumnSearcyAsyPost, so both requests hand their callers one
        // model type.
        return new Gson().fromJson(data.toString(),MyClumnListModel.class);
    }
}
