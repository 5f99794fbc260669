/*
 * Request to the modelpic guanzhu path that toggles following the user given by modelId for the
 * session in sessionId. Gson reads the reply into an IntModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.IntModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 对用户的关注和取消关注  关注1 取消关注0
 */
@HttpInlet("/modelapp/public/index.php/index/modelpic/guanzhu")
public class AttentionAsyPost extends BaseAsyPost<IntModel> {

    public String sessionId;
    /**
     * A String, so the id is kept as text and is not parsed to a number.
     */
    public String modelId;

    public AttentionAsyPost(AsyCallBack<IntModel> back) {
        super(back);
    }

    @Override
    protected IntModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), IntModel.class);
    }
}
