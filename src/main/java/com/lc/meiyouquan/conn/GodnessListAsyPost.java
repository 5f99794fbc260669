/*
 * Paged list request on GODNESS_LIST whose reply is bound to BsnsModel rather than to a model of
 * its own.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.BsnsModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GODNESS_LIST)
public class GodnessListAsyPost extends BaseAsyPost<BsnsModel>
{
    public String userid;
    /**
     * page is an int, so it is 0 until set; userid is a String and stays null.
     */
    public int page;

    public GodnessListAsyPost(AsyCallBack<BsnsModel> callBack)
    {
        super(callBack);
    }

    @Override
    protected BsnsModel parserData(JSONObject jsonRoot)
    {
        return new Gson().fromJson(jsonRoot.toString(), BsnsModel.class);
    }
}
