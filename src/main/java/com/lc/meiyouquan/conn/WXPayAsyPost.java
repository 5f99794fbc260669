/*
 * Request holding an int type, a session id and an mz string; Gson turns its JSON reply into a
 * WXPayModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.WXPayModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/wxpay/wx_pay")
public class WXPayAsyPost extends BaseAsyPost<WXPayModel> {


    public WXPayAsyPost(AsyCallBack<WXPayModel> callBack) {
        super(callBack);
    }

    /**
     * type is an int and so defaults to 0, while sessionId and mz default to null.
     */
    public int type;
    public String sessionId;
    public String mz;

    @Override
    protected WXPayModel parserData(JSONObject json) {
        WXPayModel model = new Gson().fromJson(json.toString(), WXPayModel.class);
        return model;
    }
}
