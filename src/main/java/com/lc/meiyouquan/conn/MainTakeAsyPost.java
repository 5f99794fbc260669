/*
 * Request for TAKE_MONEY_MAIN keyed by session id; Gson turns the reply into MainTakeModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.MainTakeModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * The annotation value must be a compile-time constant, which is why Conn holds its paths as
 * constant fields.
 */
@HttpInlet(Conn.TAKE_MONEY_MAIN)
public class MainTakeAsyPost extends BaseAsyPost<MainTakeModel> {
    public String sessionId;

    public MainTakeAsyPost(AsyCallBack<MainTakeModel> callBack) {
        super(callBack);
    }

    @Override
    protected MainTakeModel parserData(JSONObject jsonRoot) {
        return new Gson().fromJson(jsonRoot.toString(), MainTakeModel.class);
    }
}
