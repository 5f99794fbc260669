/*
 * Paged request bound to its HttpInlet path that holds a session id and a page number; each JSON
 * reply is parsed by Gson into a MainTakeModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.MainTakeModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/cash/cashlist")
public class TakeHisListAsyPost extends BaseAsyPost<MainTakeModel> {

    public TakeHisListAsyPost(AsyCallBack<MainTakeModel> callBack) {
        super(callBack);
    }

    public String sessionId;
    /**
     * As an int, page starts at 0 unless the caller assigns another value.
     */
    public int page;

    @Override
    protected MainTakeModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), MainTakeModel.class);
    }
}
