/*
 * Inflates the recommend_vp_item layout into this LinearLayout.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.RecommendData;

public class RecommendVPItemView extends LinearLayout {
    /**
     * Delegates with null attributes, so only the layout file styles the view.
     */
    public RecommendVPItemView(Context context, OnTriggerListenInView onTriggerListenInView, RecommendData data, int index, int count) {
        this(context, null, onTriggerListenInView, data, index, count);
    }

    public RecommendVPItemView(Context context, AttributeSet attrs, OnTriggerListenInView onTriggerListenInView, RecommendData data, int index, int count) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly under this view.
        inflater.inflate(R.layout.recommend_vp_item, this);

    }
}
