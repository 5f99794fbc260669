/*
 * Stand-in for the QQ SDK's result callback (com.tencent.tauth.IUiListener), written from this app's
 * callers, which implement exactly these three methods.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
