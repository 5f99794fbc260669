/*
 * Request to the modelpic talk path that posts a comment on the picture in picId for the session.
 * It carries text in content and a picture string in picurl, and Gson reads the reply into a
 * CommentModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.CommentModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 对图片评论和回复
 */
@HttpInlet("/modelapp/public/index.php/index/modelpic/talk")
public class CommentAsyPost extends BaseAsyPost<CommentModel> {

    public String sessionId;
    public String picId;
    public String content;
    /**
     * A String, not a File, unlike the picture fields in ChangeAvatarAsyPost and
     * ChangeSpaceBackAsyPost.
     */
    public String picurl;//跟图片一样的格式

    public CommentAsyPost(AsyCallBack<CommentModel> back) {
        super(back);
    }

    @Override
    protected CommentModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), CommentModel.class);
    }
}
