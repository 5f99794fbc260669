/*
 * Payment request on MEIZUAN_PAY for one modelpicId with the user's session; Gson reads the reply
 * into BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MEIZUAN_PAY)
public class MeizuanPayAsyPost extends BaseAsyPost<BaseModle> {
    public String sessionId;
    public String modelpicId;

    public MeizuanPayAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    @Override
    protected BaseModle parserData(JSONObject jsonRoot) {
        // Each call makes a new Gson and parses the full text of the reply.
        return new Gson().fromJson(jsonRoot.toString(), BaseModle.class);
    }
}
