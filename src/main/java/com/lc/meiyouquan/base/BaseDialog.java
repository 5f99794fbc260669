package com.lc.meiyouquan.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.lc.meiyouquan.R;

/**
 * Title-less, transparent dialog that fills the window, so each layout's full-size background
 * area can take the outside taps. Subclasses set their layout with setContentView and scale it
 * themselves where they need to.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The decor is made first, because making it resets a floating window to WRAP_CONTENT.
        getWindow().getDecorView();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
