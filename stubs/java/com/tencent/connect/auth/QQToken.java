/*
 * Stand-in for the QQ SDK's session token (com.tencent.connect.auth.QQToken), which the app never
 * names: what Tencent.getQQToken() hands to new UserInfo(...). It holds the session the app set.
 */
package com.tencent.connect.auth;

public class QQToken {
    public final String accessToken;
    public final String openId;

    public QQToken(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }
}
