/*
 * Shows a comment box in a popup, checks the trimmed input on submit, and hands an accepted
 * comment to the OnTriggerListenInView with ext "commentPop". Submitting does not close the popup.
 * Every dismiss clears the text, hides the soft keyboard and resets isShow.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BasePopup;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilToast;

public class CommentPop extends BasePopup {
    @BoundView(R.id.recommend_activity_edit)
    private EditText recommend_activity_edit;
    @BoundView(R.id.recommend_activity_click)
    private LinearLayout recommend_activity_click;
    @BoundView(R.id.comment_pop_click)
    private LinearLayout comment_pop_click;
    private OnTriggerListenInView onTriggerListenInView;
    private InputMethodManager imm;
    private String comment;
    public boolean isShow;

    public String getComment() {
        return comment;
    }

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public CommentPop(Context context, final OnTriggerListenInView onTriggerListenInView, InputMethodManager imm) {
        super(context, R.layout.comment_pop);
        this.onTriggerListenInView = onTriggerListenInView;
        this.imm = imm;
        // The popup must be focusable for the EditText inside it to take keyboard input.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);


        comment_pop_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recommend_activity_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows one toast, and 1 to 4 characters, such as "abcd", show another.
                // "abcde" or longer is stored in comment and sent with position 1.
                String content = recommend_activity_edit.getText().toString().trim();
                if (content.equals("") || content == null) {
                    UtilToast.show("请输入评论内容!");
                } else {
                    if (content.length() < 5){
                        UtilToast.show("评论字数限制为5-8个字");
                    }else {
                        comment = recommend_activity_edit.getText().toString().trim();
                        onTriggerListenInView.getPositon(1, "commentPop", comment);

                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        recommend_activity_edit.setText("");
        // Runs before super.dismiss, while the EditText still has the window token that
        // hideSoftInputFromWindow needs.
        imm.hideSoftInputFromWindow(recommend_activity_edit.getWindowToken(), 0);
        isShow = false;
        super.dismiss();
    }
}
