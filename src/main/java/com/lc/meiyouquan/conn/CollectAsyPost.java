/*
 * Request to the modelpic shoucang path that toggles the collection of the picture named by picId
 * for the session. Gson reads the reply into an IntModel, the same reply type that
 * AttentionAsyPost uses.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.IntModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 对图片的收藏和取消收藏
 */
@HttpInlet("/modelapp/public/index.php/index/modelpic/shoucang")
public class CollectAsyPost extends BaseAsyPost<IntModel> {

    public String sessionId;
    public String picId;

    public CollectAsyPost(AsyCallBack<IntModel> back) {
        super(back);
    }

    @Override
    protected IntModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), IntModel.class);
    }
}
