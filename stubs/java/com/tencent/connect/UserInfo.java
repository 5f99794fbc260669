/*
 * Stand-in for the QQ SDK's user-profile request (com.tencent.connect.UserInfo), written from this
 * app's callers: QQ is not available on this device, so getUserInfo reports that to the
 * listener's onError (on the main thread, as a result arriving later).
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ is not available on this device"));
            }
        });
    }
}
