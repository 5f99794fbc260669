/*
 * Stand-in for the banner library's image loader (com.youth.banner.loader.ImageLoader), written from
 * this app's callers: the app subclasses it to put one image (a path given to Banner.setImages)
 * into one page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
