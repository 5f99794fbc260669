package com.fenrilio.helper.scale;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Fits the design to the screen width. The design is DESIGN_WIDTH units across, and layouts are
 * written in dp for a screen LAYOUT_WIDTH_DP wide (so 100 units = 48 dp there). getWidthHeight turns
 * design units into pixels; loadViewGroup scales a layout's sizes, margins, paddings and text
 * sizes by screen width / LAYOUT_WIDTH_DP. A view is scaled once: scaling it again leaves it as it is.
 */
public class ScaleScreenHelper {
    private static final int DESIGN_WIDTH = 750;
    private static final int LAYOUT_WIDTH_DP = 360;

    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    ScaleScreenHelper() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Layout pixels to screen pixels.
     */
    private static float layoutScale() {
        DisplayMetrics metrics = metrics();
        return metrics.widthPixels / (LAYOUT_WIDTH_DP * metrics.density);
    }

    /**
     * A length in design units as pixels (100 units are 100/750 of the screen width). A non-zero
     * length stays at least one pixel, with its sign.
     */
    public int getWidthHeight(int designUnits) {
        if (designUnits == 0) {
            return 0;
        }
        return nonZero(designUnits, Math.round((float) designUnits * metrics().widthPixels / DESIGN_WIDTH));
    }

    private static int scaleLength(int px) {
        return px == 0 ? 0 : nonZero(px, Math.round(px * layoutScale()));
    }

    private static int nonZero(int original, int scaled) {
        if (scaled == 0) {
            return original > 0 ? 1 : -1;
        }
        return scaled;
    }

    /**
     * Scales the view group and every view below it; returns the same group.
     */
    public ViewGroup loadViewGroup(ViewGroup viewGroup) {
        scaleView(viewGroup);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                loadViewGroup((ViewGroup) child);
            } else {
                scaleView(child);
            }
        }
        return viewGroup;
    }

    /**
     * Sets the view's margins to these pixel values as given.
     */
    public void loadViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    private void scaleView(View view) {
        if (!scaled.add(view)) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = scaleLength(params.width);
            }
            if (params.height > 0) {
                params.height = scaleLength(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scaleLength(margins.leftMargin), scaleLength(margins.topMargin),
                        scaleLength(margins.rightMargin), scaleLength(margins.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(scaleLength(view.getPaddingLeft()), scaleLength(view.getPaddingTop()),
                scaleLength(view.getPaddingRight()), scaleLength(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(1, Math.round(textView.getTextSize() * layoutScale())));
        }
    }
}
