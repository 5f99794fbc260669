/*
 * Request to the modellist shoucangList path for one page of the session's collected items, of the
 * kind chosen by type. Gson maps the reply into a VIPModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.VIPModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取图片收藏列表
 */
@HttpInlet("/modelapp/public/index.php/index/modellist/shoucangList")
public class CollectionAsyPost extends BaseAsyPost<VIPModel> {

    public String sessionId;
    public int page;
    /**
     * Defaults to 0, the first kind listed in its note.
     */
    public int type;//0为帖子 1为相册

    public CollectionAsyPost(AsyCallBack<VIPModel> back) {
        super(back);
    }

    @Override
    protected VIPModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), VIPModel.class);
    }
}
