/*
 * Extends the Guide pager so each page selection is also forwarded to a listener as (position,
 * "guide", ""). setOnScrollSelectedListen must be called before any page is selected, because
 * onPageSelected calls the listener without a null check.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.fenrilio.helper.pager.Guide;

public class GuideView extends Guide{
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        onTriggerListenInView.getPositon(position,"guide","");
    }
    private OnTriggerListenInView onTriggerListenInView;
    public void setOnScrollSelectedListen(OnTriggerListenInView onTriggerListenInView){
        this.onTriggerListenInView = onTriggerListenInView;
    }
}
