/*
 * Request for tools/shareInfo with no input fields, with the reply bound to ShareInfoModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/tools/shareInfo")
public class ShareInfoAsyPost extends BaseAsyPost<ShareInfoModel> {

    public ShareInfoAsyPost(AsyCallBack<ShareInfoModel> back) {
        super(back);
    }

    @Override
    protected ShareInfoModel parserData(JSONObject data) {
        // Turns the JSONObject back into text and binds it with a new Gson, and a reply field
        // whose JSON type does not fit ShareInfoModel makes Gson throw.
        return new Gson().fromJson(data.toString(),ShareInfoModel.class);
    }
}
