/*
 * Request on FAQ_ that declares no input fields of its own and binds its JSON reply to FAQModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.FAQModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.FAQ_)
public class FAQAsyPost extends BaseAsyPost<FAQModel> {
    public FAQAsyPost(AsyCallBack<FAQModel> callBack) {
        super(callBack);
    }

    @Override
    protected FAQModel parserData(JSONObject jsonRoot) {
        // A type mismatch between the reply and FAQModel makes Gson throw instead of returning.
        return new Gson().fromJson(jsonRoot.toString(), FAQModel.class);
    }
}
