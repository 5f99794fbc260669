/*
 * Variant of the Useradmin/lists request that adds a search string to userid and page, sharing
 * MyClumnListModel with MyClumnListAsyPost.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.MyClumnListModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Useradmin/lists")
public class MyColumnSearcyAsyPost extends BaseAsyPost<MyClumnListModel> {
    public String userid;
    public int page;
    /**
     * The only extra field over MyClumnListAsyPost, and it stays null unless the caller assigns
     * it.
     */
    public String search;

    public MyColumnSearcyAsyPost(AsyCallBack<MyClumnListModel> back) {
        super(back);
    }

    @Override
    protected MyClumnListModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(),MyClumnListModel.class);
    }
}
