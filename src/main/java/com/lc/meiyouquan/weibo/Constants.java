/*
 * Holds the Weibo open-platform settings as interface constants: a request code, the app key, the
 * redirect URL and the comma-separated scope permissions.
 */
package com.lc.meiyouquan.weibo;

public interface Constants {

    int REQ_CODE = 20020;
    /**
     * 微博开放平台上申请的应用 APP_KEY 和 REDIRECT_URL
     */
    String APP_KEY = "YOUR_WEIBO_APP_KEY";
    String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * 微博开放平台所申请的scope权限
     */
    String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
}
