package com.fenrilio.helper.http;

/**
 * Callbacks of one request, all run on the main thread: onStart, then onSuccess (when the parser
 * returned data) or onFail, then onEnd. toast is the request's TOAST text. The four-argument
 * onSuccess and the three-argument onFail are the ones the request calls; by default they pass on
 * to the shorter forms.
 */
public class AsyCallBack<T> {

    public void onStart(int type) throws Exception {
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onFail(String toast, int type, Object o) throws Exception {
        onFail(toast, type);
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
