/*
 * Request to the authentication enterprise_sub path that submits a business verification
 * application. It carries the applicant id, the column's name, picture and reason, contact
 * details, the license, an address and the legal-person ID, and the reply is parsed into a plain
 * BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 企业认证
 */
@HttpInlet("/modelapp/public/index.php/index/authentication/enterprise_sub")
public class BusinessRegidteAsyPost extends BaseAsyPost<BaseModle> {

    public String userId;//用户id
    public String name;//申请栏目的名字
    public String text;//申请理由
    public String pic;//申请栏目的图片
    public String contacts;//联系人名字
    public String tel;//联系人电话
    public String seat_number;//固定电话
    public String qq;//qq号
    public String email;//邮箱
    /**
     * Every field in this class is a String, including license and pic, so images are held as text
     * and not as File objects.
     */
    public String license;//营业执照(图片也用这个传)
    public String address;//地址
    public String carded;//法人身份证

    public BusinessRegidteAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), BaseModle.class);
    }
}
