/*
 * Password-reset screen: the user enters a mobile number, requests a verification code, then
 * submits the code with a new password typed twice. Both buttons are wired in setOnClickInForget
 * once the layout has been inflated asynchronously in onAsyLayoutInit. Each button validates the
 * fields before filling and executing its own reusable request object. A 60-second CountDownTimer,
 * kept in the timer field, locks the code button between requests and is cancelled in finish. A
 * response of either request with code "600" exits the app's activities via AppManager and opens
 * LoginActivity.
 */
package com.lc.meiyouquan.login;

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
import com.lc.meiyouquan.conn.ForgetAsyPost;
import com.lc.meiyouquan.conn.GetCodeAsyPost;
import com.lc.meiyouquan.view.AppManager;
import com.sina.weibo.sdk.utils.MD5;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

/**
 * 忘记密码
 */

public class ForgetActivity extends BaseActivity {

    @BoundView(R.id.forget_mobile_edit)
    private EditText forget_mobile_edit;

    @BoundView(R.id.forget_code_edit)
    private EditText forget_code_edit;

    @BoundView(R.id.forget_code_click)
    private TextView forget_code_click;

    @BoundView(R.id.forget_opw_edit)
    private EditText forget_opw_edit;

    @BoundView(R.id.forget_tpw_edit)
    private EditText forget_tpw_edit;

    @BoundView(R.id.forget_submit_click)
    private LinearLayout forget_submit_click;

    private CountDownTimer timer;

    /**
     * On success with any code other than "600", the server's toast text is shown; with "600" the
     * app's activities are closed and the login screen is started.
     */
    private GetCodeAsyPost getCodeAsyPost = new GetCodeAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            }else {
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Besides the "600" handling shared with the code request, any other success shows a fixed
     * success toast and closes this screen.
     */
    private ForgetAsyPost forgetAsyPost = new ForgetAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            }else {
                UtilToast.show("成功");
                ForgetActivity.this.finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.forget_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setStautBarColor(R.color.main_color);
        // The title comes from the launching intent; LoginActivity passes it in the "title" extra.
        setTitleName(getIntent().getStringExtra("title"));
        setLeftImg(R.mipmap.top_return);

        setOnClickInForget();
    }

    /**
     * 获得验证码 提交数据
     */
    private void setOnClickInForget(){

        forget_code_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = forget_mobile_edit.getText().toString().trim();

                // A code is requested only for a non-empty number that passes
                // UtilMatches.checkMobile; otherwise a toast is shown and no timer starts.
                if (mobile.length() < 1 || mobile == null){
                    UtilToast.show("请输入手机号");
                }else if (!UtilMatches.checkMobile(mobile)){
                    UtilToast.show("请输入正确的手机号码");
                }else {
                    // The countdown starts before the request is sent and runs whatever the
                    // response. onTick shows whole seconds by integer division, e.g. 45999 ms left
                    // shows 45秒, and keeps the button disabled; onFinish re-enables it with retry
                    // text.
                    timer = new CountDownTimer(60000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            forget_code_click.setText(millisUntilFinished/1000 +"秒");
                            forget_code_click.setEnabled(false);
                            forget_code_click.setTextColor(ContextCompat.getColor(context, R.color.colorGray_66));
                        }

                        @Override
                        public void onFinish() {
                            forget_code_click.setText("重新获取验证码");
                            forget_code_click.setEnabled(true);
                            forget_code_click.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                        }
                    }.start();

                    // The same request object serves every click, so its fields are overwritten
                    // before each execute.
                    getCodeAsyPost.mobile = mobile;
                    getCodeAsyPost.token = App.prAccess.readToken();
                    getCodeAsyPost.execute(false);
                }
            }
        });

        forget_submit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = forget_mobile_edit.getText().toString().trim();
                String code = forget_code_edit.getText().toString().trim();
                String opw = forget_opw_edit.getText().toString().trim();
                String tpw = forget_tpw_edit.getText().toString().trim();

                // Checks run in order and stop at the first failure, so only one toast appears.
                // The new password is rejected below 8 characters and must equal the confirmation
                // exactly.
                if (mobile.length() < 1 || mobile == null){
                    UtilToast.show("请输入手机号");
                }else if (!UtilMatches.checkMobile(mobile)){
                    UtilToast.show("请输入正确的手机号码");
                }else if (code.length() < 1 || code == null){
                    UtilToast.show("请输入验证码");
                }else if (opw.length() < 1 || opw == null){
                    UtilToast.show("请输入新密码");
                }else if (opw.length() < 8){
                    UtilToast.show("密码为8-12位的数字或字母");
                }else if (tpw.length() < 1 || tpw == null){
                    UtilToast.show("请确认新密码");
                }else if (!tpw.equals(opw)){
                    UtilToast.show("两次密码输入不一致");
                }else {
                    forgetAsyPost.mobile = mobile;
                    forgetAsyPost.code = code;
                    // The password is sent as the MD5 hex digest of the MD5 hex digest of the
                    // entered text, the same double hashing LoginActivity applies to login
                    // passwords.
                    forgetAsyPost.password = MD5.hexdigest(MD5.hexdigest(opw));
                    forgetAsyPost.token = App.prAccess.readToken();
                    forgetAsyPost.execute();
                }
            }
        });
    }

    /**
     * Cancelling here stops the countdown from updating the button after the screen closes; timer
     * stays null if no code was ever requested.
     */
    @Override
    public void finish() {
        super.finish();

        if (timer != null){
            timer.cancel();
        }
    }
}
