/*
 * Request for album contents at the Useradmin album_index path, selected by userid, modelId, type
 * and page. Gson parses the reply into an AlbumContentModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.AlbumContentModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Useradmin/album_index")
public class AlbumContentAsyPost extends BaseAsyPost<AlbumContentModel> {

    public String userid;
    public String modelId;
    public String type;
    /**
     * An int, so page is 0 until a caller sets it.
     */
    public int page;

    public AlbumContentAsyPost(AsyCallBack<AlbumContentModel> back) {
        super(back);
    }

    @Override
    protected AlbumContentModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), AlbumContentModel.class);
    }
}
