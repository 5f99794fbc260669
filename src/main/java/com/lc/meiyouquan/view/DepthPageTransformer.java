/*
 * Shrinks ViewPager pages as they move away from the centre. Scale falls linearly from 1 at
 * position 0 to 0.8 at -1 or 1, and pages further out stay at 0.8.
 */
package com.lc.meiyouquan.view;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static float MIN_SCALE = 0.8f;

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {  // outside [-1,1]
            //page is not visible
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) { //[-1,1]
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                // Both branches give 1 - 0.2*|position|, so position -0.5 or 0.5 scales to 0.9. At
                // ±1 this meets MIN_SCALE, so pages do not jump as they leave view.
                view.setScaleX(1 + 0.2f * (position));
                view.setScaleY(1 + 0.2f * (position));
            } else {
                view.setScaleX(1 - 0.2f * (position));
                view.setScaleY(1 - 0.2f * (position));
            }

        }
    }
}
