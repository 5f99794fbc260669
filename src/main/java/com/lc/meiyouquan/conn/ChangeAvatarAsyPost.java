/*
 * Request to the user updateUserImage path that changes the session user's avatar. Unlike the
 * text-only requests, it holds the image as a File, and Gson reads the reply into a
 * ChangeAvatarModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.ChangeAvatarModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

/**
 * 修改头像
 */
@HttpInlet("/modelapp/public/index.php/index/user/updateUserImage")
public class ChangeAvatarAsyPost extends BaseAsyPost<ChangeAvatarModel> {

    public ChangeAvatarAsyPost(AsyCallBack<ChangeAvatarModel> back) {
        super(back);
    }

    public String sessionId;
    /**
     * A java.io.File, not a path String; it is null until set.
     */
    public File avatar;

    @Override
    protected ChangeAvatarModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), ChangeAvatarModel.class);
    }
}
