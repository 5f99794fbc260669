/*
 * Request bound through its HttpInlet path that holds a user id, phone number and opinion text,
 * and reads the reply as a plain BaseModle via Gson.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/help/create")
public class SubFAQAsyPost extends BaseAsyPost<BaseModle> {

    public SubFAQAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    /**
     * All three String fields stay null until the caller assigns them.
     */
    public String userid;
    public String tel;
    public String opinion;

    @Override
    protected BaseModle parserData(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), BaseModle.class);
    }
}
