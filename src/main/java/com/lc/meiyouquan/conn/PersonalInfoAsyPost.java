/*
 * Request for modellist/selfCenter carrying sessionId, with the reply bound to PersonalModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.PersonalModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/modellist/selfCenter")
public class PersonalInfoAsyPost extends BaseAsyPost<PersonalModel> {
    /**
     * The request's only input, which stays null unless the caller assigns it.
     */
    public String sessionId;

    public PersonalInfoAsyPost(AsyCallBack<PersonalModel> back) {
        super(back);
    }

    @Override
    protected PersonalModel parserData(JSONObject data) {
        // Keys that PersonalModel does not declare are dropped by Gson.
        return new Gson().fromJson(data.toString(), PersonalModel.class);
    }
}
