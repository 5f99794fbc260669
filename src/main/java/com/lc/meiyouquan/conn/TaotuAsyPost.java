/*
 * Request that pairs a session id with an integer id and reads the reply as a TaotuModel through
 * Gson.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.TaotuModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Modelpic/picshow")
public class TaotuAsyPost extends BaseAsyPost<TaotuModel>{
    public TaotuAsyPost(AsyCallBack<TaotuModel> callBack) {
        super(callBack);
    }

    public String sessionId;
    /**
     * id is a primitive, so it is 0 rather than null when never assigned.
     */
    public int id;

    @Override
    protected TaotuModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), TaotuModel.class);
    }
}
