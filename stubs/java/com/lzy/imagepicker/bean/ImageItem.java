/*
 * Stand-in for the image picker library's picked image (com.lzy.imagepicker.bean.ImageItem),
 * written from this app's callers: the file path of one picture chosen in ImageGridActivity,
 * returned in a Serializable list.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
