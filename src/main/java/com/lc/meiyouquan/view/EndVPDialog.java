/*
 * Presents a two-option dialog whose button labels come from the caller, and reports choices to
 * the subclass. The constructor inflates the layout, binds the views, labels them and only then
 * wires the clicks, because both the labels and the listeners need the bound views. Tapping the
 * background or the second option runs doBeforeDis and then closes. The first option only calls
 * onBtn1Click and leaves closing to the subclass.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseDialog;

public abstract class EndVPDialog extends BaseDialog {

    public EndVPDialog(Context context, String btn1, String btn2) {
        super(context);
        setContentView(R.layout.end_vpdialog);
        initLayout();
        endvp_dialog_mzbuy_tex.setText(btn1);
        endvp_dialog_vipbuy_tex.setText(btn2);
        setClick();
    }

    private RelativeLayout endvp_dialog_background_click;
    private LinearLayout endvp_dialog_mzbuy;
    private TextView endvp_dialog_mzbuy_tex;
    private LinearLayout endvp_dialog_vipbuy;
    private TextView endvp_dialog_vipbuy_tex;

    private void initLayout() {
        endvp_dialog_background_click = (RelativeLayout) findViewById(R.id.endvp_dialog_background_click);
        endvp_dialog_mzbuy = (LinearLayout) findViewById(R.id.endvp_dialog_mzbuy);
        endvp_dialog_mzbuy_tex = (TextView) findViewById(R.id.endvp_dialog_mzbuy_tex);
        endvp_dialog_vipbuy = (LinearLayout) findViewById(R.id.endvp_dialog_vipbuy);
        endvp_dialog_vipbuy_tex = (TextView) findViewById(R.id.endvp_dialog_vipbuy_tex);
    }

    private void setClick() {
        endvp_dialog_background_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        endvp_dialog_mzbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtn1Click();
            }
        });
        endvp_dialog_vipbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * Shared close path for the background and the second option, so the subclass hook always runs
     * before the dialog is dismissed.
     */
    private void onBack() {
        doBeforeDis();
        dismiss();
    }

    //禁止返回键
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // && binds tighter than ||, so the first back press (repeat count 0) is consumed here and
        // never reaches the default handling; held-key repeats and other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 || super.onKeyDown(keyCode, event);
    }

    protected abstract void doBeforeDis();

    protected abstract void onBtn1Click();
}
