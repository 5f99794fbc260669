/*
 * Withdrawal request on the DRAWAL path; the caller fills the public fields, and the reply is read
 * into BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.DRAWAL)
public class DrawalAsyPost extends BaseAsyPost<BaseModle> {
    /**
     * type, count and accountId are ints, so any that are left unset stay 0.
     */
    public int type;
    public String sessionId;
    public int count;
    public int accountId;
    public String paypassword;

    public DrawalAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    @Override
    protected BaseModle parserData(JSONObject jsonRoot) {
        return new Gson().fromJson(jsonRoot.toString(), BaseModle.class);
    }
}
