/*
 * Stand-in for the Weibo SDK's share-result callback (com.sina.weibo.sdk.share.WbShareCallback),
 * written from this app's callers, which implement exactly these three methods.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
