/*
 * Request to the alipay orderlist path for a payment order. It holds a sessionId, a payment
 * channel and an optional VIP term, and Gson reads the reply into a StringModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.StringModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/alipay/orderlist")
public class AliPayAsyPost extends BaseAsyPost<StringModel> {

    public AliPayAsyPost(AsyCallBack<StringModel> back) {
        super(back);
    }

    public String sessionId;
    public String channel;//支付方式
    public int type;//为0可不传，为1表示开通vip
    /**
     * Held as a String, so a term is kept as text such as "6" rather than as a number.
     */
    public String mz;//当type为1是传，月份，为3、6、12 分别表示3个月，半年，一整年

    @Override
    protected StringModel parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(), StringModel.class);
    }
}
