/*
 * Popup that collects a six-character password through a hidden text field and reports actions to
 * the caller's OnTriggerListenInView. Typing updates six TextViews so that each entered character
 * shows as an asterisk, and tapping the entry area raises the soft keyboard on the field. The OK
 * button sends the password, hashed twice with MD5, under the key "passClick". The forget link
 * sends "forget" with an empty payload, and the back button only dismisses. The annotated fields
 * are read right after the super constructor returns, so they must already be bound by then.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BasePopup;
import com.sina.weibo.sdk.utils.MD5;
import com.fenrilio.helper.bound.BoundView;

public class PasswordPop extends BasePopup {
    @BoundView(R.id.pw_back_click)
    private LinearLayout pw_back_click;
    @BoundView(R.id.pw_edit_input)
    private EditText pw_edit_input;
    @BoundView(R.id.pw_edit_click)
    private LinearLayout pw_edit_click;
    @BoundView(R.id.pw_ok_click)
    private LinearLayout pw_ok_click;
    @BoundView(R.id.pw_forget_click)
    private TextView pw_forget_click;
    @BoundView(R.id.pw_edit_one)
    private TextView pw_edit_one;
    @BoundView(R.id.pw_edit_two)
    private TextView pw_edit_two;
    @BoundView(R.id.pw_edit_three)
    private TextView pw_edit_three;
    @BoundView(R.id.pw_edit_four)
    private TextView pw_edit_four;
    @BoundView(R.id.pw_edit_five)
    private TextView pw_edit_five;
    @BoundView(R.id.pw_edit_six)
    private TextView pw_edit_six;

    public PasswordPop(final Context context,final OnTriggerListenInView onTriggerListenInView) {
        super(context, R.layout.pop_password_layout);

        // Focusable lets the popup's EditText receive keyboard input, and outside touches are not
        // set to close the popup, so closing goes through the back button.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);

        pw_back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        pw_edit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the keyboard for the hidden field, then makes it focusable, including in
                // touch mode, so typed characters land there and drive the asterisk display.
                InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(pw_edit_input, 0);
                pw_edit_input.setFocusable(true);
                pw_edit_input.setFocusableInTouchMode(true);
            }
        });
        pw_ok_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an input of exactly six characters is sent, and any shorter input is
                // ignored with no message. For input s the payload is the MD5 hex of the MD5 hex
                // of s, so the listener never gets the plain text.
                if(pw_edit_input.getText().toString()!=null&&pw_edit_input.getText().toString().length()==6){
                    onTriggerListenInView.getPositon(1,"passClick", MD5.hexdigest(MD5.hexdigest(pw_edit_input.getText().toString())));
                }

            }
        });
        pw_forget_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same trigger index as the OK button but with the "forget" key and an
                // empty string, so the listener tells the two apart by the key alone.
                onTriggerListenInView.getPositon(1,"forget", "");
            }
        });
        pw_edit_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every box is blanked first, so any length with no matching case, such as 0 after
                // deleting everything or more than 6, leaves all six empty.
                pw_edit_six.setText("");
                pw_edit_five.setText("");
                pw_edit_four.setText("");
                pw_edit_three.setText("");
                pw_edit_two.setText("");
                pw_edit_one.setText("");
                // Boxes fill from one upward to match the length: for example, with three
                // characters typed, boxes one to three show "*" and boxes four to six stay blank.
                switch(s.toString().length()){
                    case 1:
                        pw_edit_six.setText("");
                        pw_edit_five.setText("");
                        pw_edit_four.setText("");
                        pw_edit_three.setText("");
                        pw_edit_two.setText("");
                        pw_edit_one.setText("*");
                        break;
                    case 2:
                        pw_edit_six.setText("");
                        pw_edit_five.setText("");
                        pw_edit_four.setText("");
                        pw_edit_three.setText("");
                        pw_edit_two.setText("*");
                        pw_edit_one.setText("*");
                        break;
                    case 3:
                        pw_edit_six.setText("");
                        pw_edit_five.setText("");
                        pw_edit_four.setText("");
                        pw_edit_three.setText("*");
                        pw_edit_two.setText("*");
                        pw_edit_one.setText("*");
                        break;
                    case 4:
                        pw_edit_six.setText("");
                        pw_edit_five.setText("");
                        pw_edit_four.setText("*");
                        pw_edit_three.setText("*");
                        pw_edit_two.setText("*");
                        pw_edit_one.setText("*");
                        break;
                    case 5:
                        pw_edit_six.setText("");
                        pw_edit_five.setText("*");
                        pw_edit_four.setText("*");
                        pw_edit_three.setText("*");
                        pw_edit_two.setText("*");
                        pw_edit_one.setText("*");
                        break;
                    case 6:
                        pw_edit_six.setText("*");
                        pw_edit_five.setText("*");
                        pw_edit_four.setText("*");
                        pw_edit_three.setText("*");
                        pw_edit_two.setText("*");
                        pw_edit_one.setText("*");
                        break;
                }
            }
        });
    }
}
