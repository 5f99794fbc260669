/*
 * Base form POST request bound to the BaseConn server, carrying shared fields such as token and
 * channel for subclasses to send. Its parser records error_msg as the toast text. When error_code
 * is "200" or "600", it passes the whole response, not only a results field, to parserData; any
 * other code yields null.
 */
package com.lc.meiyouquan.base;

import com.lc.meiyouquan.App;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

/**
 * ==============================================================================
 * <p>
 * 网络请求 Post请求 工具 （子类外部回调需重写 ，否则 只解析码码  返回 success 与 fail
 * <p>
 * ==============================================================================
 */
@HttpServer(BaseConn.SERCIVE)
public class BaseAsyPost<T> extends AsyPostForm<T> {
    public String typeFrom = "phone";
    public String cost = "1";
    public String errorCode = "";
    public String token = "";//用户访问接口时需要的参数
    public String channel = App.channel;//推广渠道号

    public BaseAsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    protected T parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        T data = null;
        // A code of 600 is parsed like success, so WebViewShowActivity can read that code from its
        // model and send the user to login.
        if (jsonObject.optString("error_code").equals("200") || jsonObject.optString("error_code").equals("600")) {
            data = parserData(jsonObject);

        }
        return data;
    }

    protected T parserData(JSONObject jsonObject) {
        return null;
    }
}
