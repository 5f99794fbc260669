/*
 * Request for messageClick carrying sessionId and modelpic, whose reply is parsed only as the base
 * type BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/tools/messageClick")
public class MsgReadAsyPost extends BaseAsyPost<BaseModle> {
    public String sessionId;
    public String modelpic;

    public MsgReadAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        // Binding to BaseModle keeps any reply data beyond its declared fields out of the result,
        // because Gson drops unknown keys.
        return new Gson().fromJson(data.toString(), BaseModle.class);
    }
}
