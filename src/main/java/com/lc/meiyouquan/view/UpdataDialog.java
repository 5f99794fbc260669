/*
 * An update prompt dialog with a message and one confirm button. Tapping the background, tapping
 * the back area or pressing the back key calls onBack and then dismisses. Confirm calls onAffirm
 * and leaves the dialog open, so the subclass decides whether to close it.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseDialog;

public abstract class UpdataDialog extends BaseDialog {

    public UpdataDialog(Context context, String msg, String button) {
        super(context);
        setContentView(R.layout.uppdata_dialog);

        ((LinearLayout) findViewById(R.id.updata_bg_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.shape_dialog_tex)).setText(msg);
        ((TextView) findViewById(R.id.shape_dialog_submit_text)).setText(button);
        ((LinearLayout) findViewById(R.id.shape_dialog_submit_click)).setOnClickListener(new View.OnClickListener() {
            // Unlike the other handlers, this does not dismiss.
            @Override
            public void onClick(View v) {
                onAffirm();
            }
        });
        ((LinearLayout) findViewById(R.id.shape_dialog_back_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only the first back-key event is handled and consumed. Repeated events from a held key
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBack();
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract void onAffirm();
    public abstract void onBack();
}
