/*
 * A single-choice gender dialog: it shows a title, preselects one of two radio buttons, and on
 * confirm passes "男" (male) or "女" (female) to the subclass's onAffirm. Every click except a
 * confirm with nothing checked closes the dialog.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseDialog;
import com.fenrilio.helper.util.UtilToast;

/*
    单选弹框
 */
public abstract class RadioDialog extends BaseDialog implements View.OnClickListener {
    public String tex;

    /**
     * When type equals "1", the man button starts checked; any other value checks the woman
     * button. A null type throws.
     */
    public RadioDialog(Context context, String msg, String type) {
        super(context);
        setContentView(R.layout.dialog_radio);
        ((LinearLayout) findViewById(R.id.radio_bg_click)).setOnClickListener(this);
        ((TextView) findViewById(R.id.radio_title)).setText(msg);
        ((RadioGroup) findViewById(R.id.sex_rg)).check(type.equals("1") ? R.id.man_rb : R.id.woman_rb);
        findViewById(R.id.radio_affirm).setOnClickListener(this);
        findViewById(R.id.radio_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has a case. Background and cancel clicks skip the switch and
        // reach dismiss directly.
        switch (v.getId()) {

            case R.id.radio_affirm:
                if (((RadioButton) findViewById(R.id.man_rb)).isChecked()) {
                    tex = "男";
                } else if (((RadioButton) findViewById(R.id.woman_rb)).isChecked()) {
                    tex = "女";
                } else {
                    UtilToast.show("您还没有选择性别");
                    // Returning here keeps the dialog open so the user can still choose after the
                    // toast.
                    return;
                }
                onAffirm(tex);
                break;
        }
        dismiss();
    }

    public abstract void onAffirm(String tex);

}
