/*
 * A two-button dialog with a title, an HTML message and custom button labels. The constructor sets
 * the layout, then looks up the views, fills the text and wires the clicks. The left and right
 * buttons pass the original message string to the subclass's doLeftClick or doRightClick.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseDialog;

public abstract class ShowTwoButtonDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout dlog_twobtn_back;
    private TextView dlog_twobtn_title;
    private TextView dlog_twobtn_msg;

    /**
     * The raw message is kept, not the HTML-parsed text, so both callbacks receive exactly the
     * string the caller passed in.
     */
    private String msg;

    private LinearLayout dlog_twobtn_left_btn;
    private TextView dlog_twobtn_left_tex;
    private LinearLayout dlog_twobtn_right_btn;
    private TextView dlog_twobtn_right_tex;

    public ShowTwoButtonDialog(Context context, String str, String title, String leftbutton, String rightbutton) {
        super(context);
        msg = str;
        // This must run before initView, because findViewById only finds views once the content is
        // set.
        setContentView(R.layout.dlog_twobtn_layout);

        initView();
        initTex(str, title, leftbutton, rightbutton);
        initClick();
    }

    private void initTex(String str, String title, String leftbutton, String rightbutton) {
        dlog_twobtn_title.setText(title);
        // Only the message goes through Html.fromHtml, so it can carry markup, while the title and
        // labels show as plain text.
        dlog_twobtn_msg.setText(Html.fromHtml(str));
        dlog_twobtn_left_tex.setText(leftbutton);
        dlog_twobtn_right_tex.setText(rightbutton);
    }

    private void initClick() {
        dlog_twobtn_back.setOnClickListener(this);
        dlog_twobtn_left_btn.setOnClickListener(this);
        dlog_twobtn_right_btn.setOnClickListener(this);
    }

    private void initView() {
        dlog_twobtn_back = (LinearLayout) findViewById(R.id.dlog_twobtn_back);
        dlog_twobtn_title = (TextView) findViewById(R.id.dlog_twobtn_title);
        dlog_twobtn_msg = (TextView) findViewById(R.id.dlog_twobtn_msg);
        dlog_twobtn_left_btn = (LinearLayout) findViewById(R.id.dlog_twobtn_left_btn);
        dlog_twobtn_left_tex = (TextView) findViewById(R.id.dlog_twobtn_left_tex);
        dlog_twobtn_right_btn = (LinearLayout) findViewById(R.id.dlog_twobtn_right_btn);
        dlog_twobtn_right_tex = (TextView) findViewById(R.id.dlog_twobtn_right_tex);
    }

    @Override
    public void onClick(View v) {
        // Only the background closes the dialog here. The left and right buttons do not dismiss
        // it, so each subclass decides in its callback.
        switch (v.getId()) {
            case R.id.dlog_twobtn_back:
                this.dismiss();
                break;
            case R.id.dlog_twobtn_left_btn:
                doLeftClick(msg);
                break;
            case R.id.dlog_twobtn_right_btn:
                doRightClick(msg);
                break;
            default:
                break;
        }
    }

    protected abstract void doLeftClick(String str);

    protected abstract void doRightClick(String str);

}
