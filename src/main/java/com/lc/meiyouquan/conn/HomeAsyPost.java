/*
 * Paged request on HOME_PAGE that maps its reply into HomeData through Gson.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.HomeData;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.HOME_PAGE)
public class HomeAsyPost extends BaseAsyPost<HomeData>
{
    public int page;

    public HomeAsyPost(AsyCallBack<HomeData> callBack)
    {
        super(callBack);
    }

    /**
     * Declared after the constructor, but still a plain public instance field, assignable by
     * callers just like page.
     */
    public String token;

    @Override
    protected HomeData parserData(JSONObject jsonRoot)
    {
        return new Gson().fromJson(jsonRoot.toString(), HomeData.class);
    }
}
