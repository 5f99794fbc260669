/*
 * Request whose only field is a session id; parserData hands the reply JSON to Gson, which fills a
 * new SysMsgModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.SysMsgModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Systemmessage/message")
public class SysMsgAsyPost extends BaseAsyPost<SysMsgModel>{

    public String sessionId;
    public SysMsgAsyPost(AsyCallBack<SysMsgModel> callBack) {
        super(callBack);
    }


    /**
     * A fresh Gson is built on each call, so no Gson instance is shared between replies.
     */
    @Override
    protected SysMsgModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), SysMsgModel.class);
    }
}
