/*
 * Request for the messageList endpoint, carrying sessionId and page, whose JSON reply becomes a
 * MessageModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.MessageModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/tools/messageList")
public class MessageAsyPost extends BaseAsyPost<MessageModel> {
    public String sessionId;
    public int page;

    public MessageAsyPost(AsyCallBack<MessageModel> back) {
        super(back);
    }

    @Override
    protected MessageModel parserData(JSONObject data) {
        // Round-trips the JSONObject through its string form so Gson can bind it, and JSON keys
        // without a matching field are dropped.
        return new Gson().fromJson(data.toString(), MessageModel.class);
    }
}
