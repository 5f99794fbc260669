/*
 * Fetches the FOLLOW_MODEL list without declaring any request fields and binds the reply to
 * FollowModel with Gson.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.FollowModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 关注模特列表
 */
@HttpInlet(Conn.FOLLOW_MODEL)
public class FollowModelAsyPost extends BaseAsyPost<FollowModel> {
    /**
     * The callback's type argument matches parserData's FollowModel, since both come from the same
     * type parameter.
     */
    public FollowModelAsyPost(AsyCallBack<FollowModel> callBack) {
        super(callBack);
    }

    @Override
    protected FollowModel parserData(JSONObject jsonRoot) {
        return new Gson().fromJson(jsonRoot.toString(), FollowModel.class);
    }
}
