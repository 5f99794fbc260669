/*
 * Sends the request's parameters as a GET query string and returns the response text through
 * AsyRequest.read.
 */
package com.fenrilio.helper.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A GET request: the parameters go in the query string.
 */
public class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    String request(String url, Map<String, Object> params) throws IOException {
        String query = encode(params);
        // An empty query leaves url unchanged; otherwise "&" joins an existing query, so "h/p?a=1"
        // with b=2 becomes "h/p?a=1&b=2".
        if (!query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }
}
