/*
 * A password reset screen: the user enters a mobile number, asks for a verification code, then
 * types a new six-character password twice and submits. Clicks on the code view and the submit
 * view pass through onClick to getCodePost or doSubPost. Each of those checks the input fields in
 * a fixed order and stops with a toast at the first check that fails. Asking for a code starts a
 * 60-second countdown on the code button and sends the number through getCodeAsyPost. Submitting
 * fills takePwResetAsyPost with the stored user id, the number, the code as an int and the
 * twice-hashed passwords, and the screen closes once the server reports success.
 */
package com.lc.meiyouquan.take;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.GetCodeAsyPost;
import com.lc.meiyouquan.conn.TakePwResetAsyPost;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.sina.weibo.sdk.utils.MD5;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

public class TakePassWordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.takepd_mobile_edit)
    private EditText takepd_mobile_edit;
    @BoundView(R.id.takepd_code_edit)
    private EditText takepd_code_edit;
    @BoundView(R.id.takepd_opw_edit)
    private EditText takepd_opw_edit;
    @BoundView(R.id.takepd_tpw_edit)
    private EditText takepd_tpw_edit;

    @BoundView(R.id.takepd_status)
    private TextView takepd_status;
    @BoundView(R.id.takepd_code_click)
    private TextView takepd_code_click;
    @BoundView(R.id.takepd_submit_click)
    private LinearLayout takepd_submit_click;

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is loaded through setContentViewAsy, and the title and click wiring are done
        // in onAsyLayoutInit rather than here.
        setContentViewAsy(R.layout.activity_takepd_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        initClick();
    }


    private void initClick() {

        takepd_submit_click.setOnClickListener(this);
        takepd_code_click.setOnClickListener(this);
    }

    private void initTitle() {

        // The spacer view is given the status bar's height, so the content below it starts under
        // the status bar.
        takepd_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        setLeftImg(R.mipmap.top_return);
        // The title text is whatever the caller put in the "title" intent extra.
        setTitleName(getIntent().getStringExtra("title"));
    }

    /**
     * 验证码Api
     */
    private GetCodeAsyPost getCodeAsyPost = new GetCodeAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * 重置密码Api
     */
    private TakePwResetAsyPost takePwResetAsyPost = new TakePwResetAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            UtilToast.show("成功");
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onClick(View v) {
        // Only the code view and the submit view are registered in initClick, so these two cases
        // cover every click that arrives here.
        switch (v.getId()) {

            case R.id.takepd_code_click:
                getCodePost();
                break;
            case R.id.takepd_submit_click:
                doSubPost();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCodePost() {

        String mobile_str = takepd_mobile_edit.getText().toString().trim();
        // The text was trimmed above, so a field holding only spaces counts as empty.
        if (mobile_str.length() < 1 || mobile_str == null) {
            UtilToast.show("请输入手机号");
            return;
        }
        // A number that fails checkMobile gets a prompt, and neither the countdown nor the request
        // starts.
        if (!UtilMatches.checkMobile(mobile_str)) {
            UtilToast.show("请输入正确的手机号码");
        } else {
            // The timer runs for 60000 ms and ticks every 1000 ms; with 59400 ms left, l / 1000
            // gives 59. Each tick keeps the button disabled and gray, and onFinish enables it
            // again in the main color, so a second request can't be sent during the countdown.
            timer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                public void onTick(long l) {
                    takepd_code_click.setText(l / 1000 + "秒");
                    takepd_code_click.setEnabled(false);
                    takepd_code_click.setTextColor(ContextCompat.getColor(context, R.color.colorGray_66));
                }

                @Override
                public void onFinish() {
                    takepd_code_click.setText("重新获取验证码");
                    takepd_code_click.setEnabled(true);
                    takepd_code_click.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                }
            }.start();
            // The number is set on the shared request object just before execute, so each request
            // carries the latest input.
            getCodeAsyPost.mobile = mobile_str;
            getCodeAsyPost.execute(false);
        }
    }

    /**
     * 提交事件
     */
    private void doSubPost() {

        String mobile_str = takepd_mobile_edit.getText().toString().trim();
        String take_code_str = takepd_code_edit.getText().toString().trim();
        String take_pw_str = takepd_opw_edit.getText().toString().trim();
        String take_pt_str = takepd_tpw_edit.getText().toString().trim();

        //-------------------------------基础判断
        if (mobile_str.length() < 1 || mobile_str == null) {
            UtilToast.show("请输入手机号");
            return;
        }
        if (!UtilMatches.checkMobile(mobile_str)) {
            UtilToast.show("请输入正确的手机号码");
            return;
        }
        if (take_code_str.length() < 1 || take_code_str == null) {
            UtilToast.show("请输入验证码");
            return;
        }
        if (take_pw_str.length() < 1 || take_pw_str == null) {
            UtilToast.show("请输入登录密码");
            return;
        }
        // Only the length is checked here, so a password of 5 or 7 characters stops at this point.
        if (take_pw_str.length() != 6) {
            UtilToast.show("密码为6位的数字");
            return;
        }

        if (take_pt_str == null || take_pt_str.length() < 1) {
            UtilToast.show("请确认密码");
            return;
        }
        // Both strings were trimmed, so the confirmation must match the password exactly apart
        // from outer spaces.
        if (!take_pt_str.equals(take_pw_str)) {
            UtilToast.show("两次密码输入不一致");
            return;
        }
        takePwResetAsyPost.sessionId = App.prAccess.readUserId();
        // The code is sent as an int; Integer.parseInt throws NumberFormatException on text that
        // isn't a decimal integer.
        takePwResetAsyPost.code = Integer.parseInt(take_code_str);
        takePwResetAsyPost.mobile = mobile_str;
        // Each password goes out as the MD5 hex digest of its own MD5 hex digest. The check above
        // made both fields equal, so password and repassword always carry the same hash.
        takePwResetAsyPost.password = MD5.hexdigest(MD5.hexdigest(take_pw_str));
        takePwResetAsyPost.repassword = MD5.hexdigest(MD5.hexdigest(take_pt_str));
        takePwResetAsyPost.execute();
    }
}
