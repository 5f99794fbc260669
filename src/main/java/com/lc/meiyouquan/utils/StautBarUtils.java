package com.lc.meiyouquan.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helper: makes the bar see-through so the layout draws beneath it, and reads the
 * system bar heights that the layouts' spacer views take.
 */
public class StautBarUtils {
    private static class SingletonHolder {
        private static final StautBarUtils INSTANCE = new StautBarUtils();
    }

    public static StautBarUtils getInstense() {
        return StautBarUtils.SingletonHolder.INSTANCE;
    }

    /**
     * With isGone true, KitKat gets a translucent status bar and Lollipop and later a transparent
     * one with the content drawn beneath it. Returns true when the content now sits under the
     * bar, so the caller's spacer must take the bar's height; below KitKat nothing changes and
     * false is returned.
     */
    public boolean setStautBarIsGone(Window window, boolean isGone) {
        if (!isGone) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            return true;
        }
        return false;
    }

    /**
     * The system's status_bar_height dimension in pixels, or 0 when the system has none.
     */
    public int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /**
     * The system's navigation_bar_height dimension (导航栏) in pixels, or 0 when the system has
     * none.
     */
    public int getDaoHangHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private int getSystemDimen(Context context, String name) {
        int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
