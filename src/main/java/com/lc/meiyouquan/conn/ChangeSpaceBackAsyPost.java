/*
 * Request to the Useradmin user_update_pic path with a userid, an id and a picture held as a File.
 * Gson reads the reply into a StringModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.StringModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Useradmin/user_update_pic")
public class ChangeSpaceBackAsyPost extends BaseAsyPost<StringModel> {

    public String userid;
    /**
     * Unlike the String picurl in AlbumSubAsyPost, this picurl is a File and is null until set.
     */
    public File picurl;
    public String id;

    public ChangeSpaceBackAsyPost(AsyCallBack<StringModel> back) {
        super(back);
    }

    @Override
    protected StringModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), StringModel.class);
    }
}
