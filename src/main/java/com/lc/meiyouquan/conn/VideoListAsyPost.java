/*
 * Paged request with page and typeId ints, mapped to its HttpInlet path, whose reply JSON Gson
 * converts into a VideoListModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.VideoListModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/modellist/videolist")
public class VideoListAsyPost extends BaseAsyPost<VideoListModel> {

    public VideoListAsyPost(AsyCallBack<VideoListModel> callBack) {
        super(callBack);
    }

    /**
     * Both fields are ints and stay 0 if the caller never sets them.
     */
    public int page;
    public int typeId;

    @Override
    protected VideoListModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), VideoListModel.class);
    }
}
