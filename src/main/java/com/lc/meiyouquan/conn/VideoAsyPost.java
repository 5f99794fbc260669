/*
 * Request pairing a session id with an int id; Gson reads the JSON reply into a VideoModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.VideoModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/modelpic/video")
public class VideoAsyPost extends BaseAsyPost<VideoModel>{

    public VideoAsyPost(AsyCallBack<VideoModel> callBack) {
        super(callBack);
    }

    public String sessionId;
    public int id;


    /**
     * Gson reads the reply's text form, and keys with no matching VideoModel field are ignored.
     */
    @Override
    protected VideoModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), VideoModel.class);
    }
}
