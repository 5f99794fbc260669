/*
 * Base GET request bound to the BaseConn server. It stores the response's error_msg as the toast
 * text and, only when error_code is "200", hands the "results" field to a subclass parser.
 * Subclasses override one of the parserData methods; the defaults return null, so any other code
 * also yields null.
 */
package com.lc.meiyouquan.base;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ==============================================================================
 * <p>
 * 网络请求  Get请求 工具 （子类外部回调需重写  ，否则 只解析码码  返回 success 与 fail
 * <p>
 * ==============================================================================
 */
@HttpServer(BaseConn.SERCIVE)
public class BaseAsyGet<T> extends AsyGet<T> {
    public BaseAsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    protected T parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("error_msg");
        T data = null;
        if (jsonObject.optString("error_code").equals("200")) {
            try {
                // getJSONObject throws when results is an array or missing, which routes to the
                // array overload; if that also throws, the exception leaves parser.
                data = parserData(jsonObject.getJSONObject("results"));
            } catch (Exception e) {
                data = parserData(jsonObject.getJSONArray("results"));
            }

        }
        return data;
    }

    protected T parserData(JSONObject jsonObject) {
        return null;
    }

    protected T parserData(JSONArray jsonArray) {
        return null;
    }
}
