/*
 * Request for modelpic/collection carrying sessionId, share_type and picId, with the reply bound
 * to IntModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.IntModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/modelpic/collection")
public class ShareAsyPost extends BaseAsyPost<IntModel> {
    public String sessionId;
    public String share_type;
    /**
     * picId is an int and stays 0 until assigned, while share_type is a String.
     */
    public int picId;

    public ShareAsyPost(AsyCallBack<IntModel> back) {
        super(back);
    }

    @Override
    protected IntModel parserData(JSONObject data) {
        // Gson binds the reply to IntModel by field name.
        return new Gson().fromJson(data.toString(), IntModel.class);
    }
}
