package com.lc.meiyouquan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same circular ImageView as RoundImageView, under the name the ranking row uses.
 */
public class CircleImageView extends RoundImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
