/*
 * Shows an announcement whose title and buttons depend on type, and reports the button choice to
 * the subclass through isOK or isNot. Type 1 shows a single acknowledge button. Type 2 shows the
 * same button locked by a five-second countdown. Type 3 shows both decline and agree, and any
 * other value keeps the layout's defaults. dismiss cancels the countdown so it stops touching the
 * views once the dialog closes.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseDialog;

public abstract class GongGaoDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout gonggao_dialog_bg_click;
    public abstract void isOK();
    public abstract void isNot();
    private TextView content;
    private TextView title;
    private TextView btn_no;
    private TextView btn_ok;
    private LinearLayout btn_no_clcik;
    private LinearLayout btn_ok_click;
    private CountDownTimer timer;
    public GongGaoDialog(final Context context,String con,int type) {
        super(context);
        setContentView(R.layout.gonggao_dialog);
        gonggao_dialog_bg_click = (LinearLayout) findViewById(R.id.gonggao_dialog_bg_click);
        content = (TextView) findViewById(R.id.gonggao_dialog_tex);
        btn_no = (TextView) findViewById(R.id.gg_btn_no);
        btn_ok = (TextView) findViewById(R.id.gonggao_dialog_submit_text);
        btn_no_clcik = (LinearLayout) findViewById(R.id.gonggao_dialog_back_click);
        btn_ok_click = (LinearLayout) findViewById(R.id.buyit_dialog_submit_click);
        title = (TextView) findViewById(R.id.gonggao_dialog_title);
        btn_no_clcik.setOnClickListener(this);
        btn_ok_click.setOnClickListener(this);
        gonggao_dialog_bg_click.setOnClickListener(this);
        content.setText(con);
        switch (type) {
            case 1:
                title.setText("通知");
                btn_ok_click.setVisibility(View.GONE);
                btn_no.setText("知道了");
                break;
            case 2:
                title.setText("重要通知");
                btn_ok_click.setVisibility(View.GONE);

                // Counts 5000 ms in 1000 ms steps. Each tick disables the acknowledge area and
                // shows the remaining seconds in grey; onFinish re-enables it and restores the
                // plain label and the normal text colour.
                timer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btn_no_clcik.setEnabled(false);
                        // Integer division truncates, so for example 3,980 ms left shows "(3)".
                        btn_no.setText("知道了("+millisUntilFinished/1000+")");
                        btn_no.setTextColor(ContextCompat.getColor(context, R.color.colorGray_f0));
                    }

                    @Override
                    public void onFinish() {
                        btn_no_clcik.setEnabled(true);
                        btn_no.setText("知道了");
                        btn_no.setTextColor(ContextCompat.getColor(context, R.color.colorGray_33));
                    }
                }.start();
                break;
            case 3:
                title.setText("必要通知");
                btn_ok_click.setVisibility(View.VISIBLE);
                btn_no.setText("不同意");
                btn_ok.setText("同　意");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gonggao_dialog_bg_click:
                dismiss();
                break;
            case R.id.gonggao_dialog_back_click:
                isNot();
                break;
            case R.id.buyit_dialog_submit_click:
                isOK();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A timer is created only for type 2, so it is null for every other type.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consumes the first back press (repeat count 0) so it never reaches the default handling;
        // repeats and other keys are passed to super.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 || super.onKeyDown(keyCode, event);
    }
}
