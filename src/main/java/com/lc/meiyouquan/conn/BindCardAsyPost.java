/*
 * Request to the cash account path that binds a payout account for the session, naming its holder
 * and its number. type picks the account kind, and Gson parses the reply into a BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 绑定银行卡
 */
@HttpInlet("/modelapp/public/index.php/index/cash/account")
public class BindCardAsyPost extends BaseAsyPost<BaseModle> {

    public String sessionId;
    /**
     * An int field, so type reads 0 until set, and 0 matches neither kind listed beside it.
     */
    public int type;//1为支付宝 2为银行卡
    public String realname;//姓名
    public String account;//账号

    public BindCardAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), BaseModle.class);
    }
}
