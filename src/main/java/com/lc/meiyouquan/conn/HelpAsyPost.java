/*
 * Request for the HELP path, the only one in Conn outside /modelapp, with the reply bound to
 * HelpModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.HelpModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.HELP)
public class HelpAsyPost extends BaseAsyPost<HelpModel>
{
    public HelpAsyPost(AsyCallBack<HelpModel> callBack)
    {
        super(callBack);
    }

    @Override
    protected HelpModel parserData(JSONObject jsonRoot) {
        // Gson builds HelpModel reflectively from the reply text.
        return new Gson().fromJson(jsonRoot.toString(), HelpModel.class);
    }
}
