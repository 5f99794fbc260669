/*
 * Shows a caller-supplied message with one action area and reports that action to the subclass.
 * Tapping the background only closes the dialog, while tapping the action runs doSomeThing first
 * and then dismisses, so the hook always runs before dismissal.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseDialog;

public abstract class ExchangeDialog extends BaseDialog {

    public ExchangeDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.exchangerech_dialog);
        ((LinearLayout) findViewById(R.id.exchange_bg_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.shape_exchange_dialog_tex)).setText(message);
        ((LinearLayout) findViewById(R.id.shape_exchange_dialog_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSomeThing();
                dismiss();
            }
        });
    }

    protected abstract void doSomeThing();
}
