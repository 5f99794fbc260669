/*
 * Stand-in for the Weibo SDK's text message part (com.sina.weibo.sdk.api.TextObject), written from
 * this app's callers.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
