/*
 * Serializable share payload of title, content, image, link and app name strings; content starts
 * as an empty string rather than null.
 */
package com.lc.meiyouquan.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 分享进入信息
 */

public class ShareToModel implements Serializable {
    public String title;
    public String content = "";
    public String imgUrl;
    public String url;
    public transient Bitmap bitmap;// 截图，不随序列化保存
    public String appName;//来自应用名
}
