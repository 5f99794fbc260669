/*
 * Request holding a session id and an integer type; the JSON reply is mapped by Gson onto a
 * MoneyModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.MoneyModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/cash/cashshow")
public class TakeMoneyInfoAsyPost extends BaseAsyPost<MoneyModel> {

    public TakeMoneyInfoAsyPost(AsyCallBack<MoneyModel> callBack) {
        super(callBack);
    }

    public String sessionId;
    public int type;

    /**
     * Parsing goes through the reply's string form, so only keys Gson can match to MoneyModel
     * fields end up set.
     */
    @Override
    protected MoneyModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), MoneyModel.class);
    }
}
