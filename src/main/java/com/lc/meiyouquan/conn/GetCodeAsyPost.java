/*
 * Asks the CODE path for a verification code for the given mobile number; Gson binds the reply
 * into BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.CODE)
public class GetCodeAsyPost extends BaseAsyPost<BaseModle>
{
    /**
     * The only input field; it stays null if the caller never sets it.
     */
    public String mobile;

    public GetCodeAsyPost(AsyCallBack<BaseModle> callBack)
    {
        super(callBack);
    }

    @Override
    protected BaseModle parserData(JSONObject jsonRoot) {
        return new Gson().fromJson(jsonRoot.toString(), BaseModle.class);
    }
}
