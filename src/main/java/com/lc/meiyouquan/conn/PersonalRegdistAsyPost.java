/*
 * Submission for authentication/personcommit, holding personal details, contact data and four
 * picture paths as public fields, and only a BaseModle is parsed back.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/authentication/personcommit")
public class PersonalRegdistAsyPost extends BaseAsyPost<BaseModle> {
    public String userId;//用户id
    public String realname;//真实姓名
    /**
     * Unlike QQLoginAsyPost, sex is an int here, so that class's String value cannot be assigned
     * as is.
     */
    public int sex;//性别
    public String qq;//QQ、微信号
    public String birthday;//出生年月日
    public String address;//详细地址
    public String cardNum;//身份证号码
    public String mobile;//手机号
    public String description;//自我介绍
    public String email;//邮箱
    /**
     * cardpic1, cardpic2, lifePic and personPic are Strings holding paths, not image data.
     */
    public String cardpic1;//身份证正面 图片路径
    public String cardpic2;//身份证反面
    public String lifePic;//生活照片
    public String personPic;//个人照片

    public PersonalRegdistAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(),BaseModle.class);
    }
}
