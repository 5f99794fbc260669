/*
 * Request on MARKLIKE naming a picture by id and URL plus the session, with the reply bound to
 * IntModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.IntModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MARKLIKE)
public class MarkLikeAsyPost extends BaseAsyPost<IntModel>
{

    /**
     * picId is a String here, while DeleteCollectionAsyPost uses an int id.
     */
    public String picId;
    public String sessionId;
    public String picurl;

    public MarkLikeAsyPost(AsyCallBack<IntModel> callBack)
    {
        super(callBack);
    }

    @Override
    protected IntModel parserData(JSONObject jsonRoot)
    {
        return new Gson().fromJson(jsonRoot.toString(), IntModel.class);
    }
}
