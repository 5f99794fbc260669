/*
 * Stand-in for the Weibo SDK's helpers (com.sina.weibo.sdk.utils.Utility), written from this app's
 * callers: a new unique id for a message part.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
