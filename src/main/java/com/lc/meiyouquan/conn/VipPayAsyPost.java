/*
 * Request holding a session id and a modelpicId string; its reply is read by Gson into a
 * BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/pay/vippay")
public class VipPayAsyPost extends BaseAsyPost<BaseModle> {

    public VipPayAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    public String sessionId;
    public String modelpicId;

    /**
     * The reply object is turned back into text, and Gson builds a new BaseModle from that string.
     */
    @Override
    protected BaseModle parserData(JSONObject jsonObject) {
        BaseModle model = new Gson().fromJson(jsonObject.toString(), BaseModle.class);
        return model;
    }
}
