package com.lc.meiyouquan.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Full-screen popup over a layout. The layout is inflated, scaled and bound in this constructor,
 * so a subclass's @BoundView fields are ready right after super(context, layoutId). Callers that
 * want a drop-down set WRAP_CONTENT themselves.
 */
public class BasePopup extends PopupWindow {

    public BasePopup(Context context, int layoutId) {
        super(context);
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) root);
        BoundViewHelper.boundView(this, root);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Pans the popup so a focused input stays above the keyboard; a subclass may override.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
