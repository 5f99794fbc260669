/*
 * Adapts the banner library's image loader to Util.loadImage; every path is cast to String, so a
 * non-String path throws ClassCastException.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.widget.ImageView;

import com.lc.meiyouquan.utils.Util;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //加载图片
        Util.getInstense().loadImage(context, (String)path,imageView);
    }
}
