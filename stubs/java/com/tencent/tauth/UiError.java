/*
 * Stand-in for the QQ SDK's error report (com.tencent.tauth.UiError), written from this app's
 * callers: what the QQ stand-in hands to IUiListener.onError.
 */
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
