/*
 * Request to the album_add path. It holds an album's owner, its title, its cover details and a
 * picture name, and Gson reads the reply into a StringModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.StringModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Useradmin/album_add")
public class AlbumSubAsyPost extends BaseAsyPost<StringModel> {

    public String userid;
    public String title;//相册名字
    public String spacepic;//相册封面的名字
    public String thumb;//相册封面地址

    //图片名字
    public String picurl;

    public AlbumSubAsyPost(AsyCallBack<StringModel> back) {
        super(back);
    }

    @Override
    protected StringModel parserData(JSONObject data) {
        // Gson leaves StringModel fields that are absent from the JSON at their defaults, and it
        // skips keys that have no matching field.
        return new Gson().fromJson(data.toString(), StringModel.class);
    }
}
