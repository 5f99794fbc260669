/*
 * Each instance registers a global-layout callback on the decor view when constructed and keeps a
 * single baseline height between callbacks. The setter is private, so setListener is the only path
 * that attaches a target. Each layout compares the window's visible frame with the baseline. The
 * baseline moves only on the first layout or after a jump of more than 200 px, so smaller steps
 * leave it unchanged.
 */
package com.lc.meiyouquan.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible frame: when it shrinks by more than 200 px the soft keyboard is
 * taken as shown, and when it grows back by as much as hidden. The height passed on is the change.
 */
public class Softkeyboardlistener {
    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public Softkeyboardlistener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the starting height.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: with a baseline of 1800 and a frame of 1100, keyBoardShow(700) fires
                // and the baseline becomes 1100. A frame of 1700 is only 100 px less, so it fires
                // nothing and the baseline stays 1800.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves even when no listener is set, so later layouts compare
                    // against the latest shown or hidden height.
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        Softkeyboardlistener softKeyboardListener = new Softkeyboardlistener(activity);
        softKeyboardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }
}
