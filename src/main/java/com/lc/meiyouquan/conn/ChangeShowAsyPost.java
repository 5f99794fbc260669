/*
 * Request to the home readNoice path that marks a message as read for the session. Gson parses the
 * reply into a BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 阅读消息接口
 */
@HttpInlet("/modelapp/public/index.php/index/home/readNoice")
public class ChangeShowAsyPost extends BaseAsyPost<BaseModle> {
    public String sessionId;
    /**
     * An int, so an unset noiceId is already 0 and takes the clearing meaning given in the note
     * beside it.
     */
    public int noiceId;//消息ID ,为0则表示清空信息

    public ChangeShowAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), BaseModle.class);
    }
}
