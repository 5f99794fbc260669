/*
 * Registration screen that collects a mobile number, verification code, nickname and a password
 * entered twice, checks them locally, and sends them through two asynchronous post objects held as
 * fields. Tapping the code button checks the mobile number, starts a 60-second countdown on that
 * button and sends the code request. Tapping submit requires the agreement toggle, checks each
 * field in turn, hashes the password and sends the registration request; a successful response
 * closes the screen. The timer field is shared between the code handler and finish(), which
 * cancels it.
 */
package com.lc.meiyouquan.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.base.WebViewShowActivity;
import com.lc.meiyouquan.conn.GetCodeAsyPost;
import com.lc.meiyouquan.conn.RegisteAsyPost;
import com.sina.weibo.sdk.utils.MD5;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

/**
 * 注册
 */
public class RegisteredActivity extends BaseActivity {

    @BoundView(R.id.regist_mobile_edit)
    private EditText regist_mobile_edit;
    @BoundView(R.id.regist_code_edit)
    private EditText regist_code_edit;
    @BoundView(R.id.regist_nn_edit)
    private EditText regist_nn_edit;
    @BoundView(R.id.regist_opw_edit)
    private EditText regist_opw_edit;
    @BoundView(R.id.regist_tpw_edit)
    private EditText regist_tpw_edit;
    @BoundView(R.id.regist_agree_img)
    private ImageView regist_agree_img;
    @BoundView(R.id.regist_agreement_click)
    private TextView regist_agreement_click;
    @BoundView(R.id.regist_agree_click)
    private LinearLayout regist_agree_click;
    @BoundView(R.id.regist_submit_click)
    private LinearLayout regist_submit_click;
    @BoundView(R.id.regist_code_click)
    private TextView regist_code_click;

    /**
     * Starts false and is flipped only by the agreement row; submit refuses to proceed until it is
     * true.
     */
    private boolean isAgree;
    /**
     * Null until the first accepted code request, then replaced by each new one; finish() cancels
     * whichever is current.
     */
    private CountDownTimer timer;

    /**
     * 获取验证码
     */
    private GetCodeAsyPost getCodeAsyPost = new GetCodeAsyPost(new AsyCallBack<BaseModle>(){
        // Only the server message is shown; the countdown keeps running whatever the outcome.
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failed request does not reset the countdown, so the button stays disabled until
            // the timer ends.
            UtilToast.show(toast);
        }
    });

    /**
     * 注册
     */
    private RegisteAsyPost registeAsyPost = new RegisteAsyPost(new AsyCallBack<BaseModle>(){
        @Override
        public void onSuccess(String toast, int type, Object o, BaseModle baseModle) throws Exception {
            UtilToast.show(toast);
            // Closing here also cancels the countdown through the overridden finish().
            RegisteredActivity.this.finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.regist_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setStautBarColor(R.color.main_color);
        setTitleName("注册");
        setLeftImg(R.mipmap.top_return);
        setOnClickInRegist();
    }

    /**
     * 点击事件
     */
    private void setOnClickInRegist(){
        regist_code_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = regist_mobile_edit.getText().toString().trim();
                // trim() never returns null, so in practice this is an emptiness check; an empty
                // field falls to the prompt below.
                if (mobile != null && mobile.length() >= 1){
                    if (!UtilMatches.checkMobile(mobile)){
                        UtilToast.show("请输入正确的手机号码");
                        return;
                    }
                    // Ticks arrive every 1000 ms over 60000 ms, and the label shows whole seconds
                    // left, e.g. 45300 ms becomes 45 followed by the seconds character; the button
                    // is disabled on every tick and re-enabled only in onFinish.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            regist_code_click.setText(millisUntilFinished / 1000 + "秒");
                            regist_code_click.setEnabled(false);
                            regist_code_click.setTextColor(ContextCompat.getColor(context, R.color.colorGray_66));
                        }

                        @Override
                        public void onFinish() {
                            regist_code_click.setText("重新获取验证码");
                            regist_code_click.setEnabled(true);
                            regist_code_click.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                        }
                    }.start();
                    // The number must be set on the request object before execute so the request
                    // carries it.
                    getCodeAsyPost.mobile = mobile;
                    getCodeAsyPost.execute(false);
                }else {
                    UtilToast.show("请输入手机号");
                    return;
                }
            }
        });

        regist_submit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agreement is checked before any field is read, so an unticked box hides every
                // field error.
                if (!isAgree){
                    UtilToast.show("您没有同意《同意注册协议》");
                    return;
                }
                String mobile = regist_mobile_edit.getText().toString().trim();
                String code = regist_code_edit.getText().toString().trim();
                String nickname = regist_nn_edit.getText().toString().trim();
                String opw = regist_opw_edit.getText().toString().trim();
                String tpw = regist_tpw_edit.getText().toString().trim();
                // Fields are checked in order (mobile, code, nickname, password, confirmation);
                // the first failure shows its toast and stops the submit.
                if (mobile != null && mobile.length() >= 1){
                    if (!UtilMatches.checkMobile(mobile)){
                        UtilToast.show("请输入正确的手机号码");
                        return;
                    }
                }else {
                    UtilToast.show("请输入手机号");
                    return;
                }
                if (code == null || code.length() < 1){
                    UtilToast.show("请输入验证码");
                    return;
                }
                if (nickname == null || nickname.length() < 1){
                    UtilToast.show("请输入昵称");
                    return;
                }
                if (opw == null || opw.length() < 1){
                    UtilToast.show("请输入登录密码");
                    return;
                }else if (opw.length() < 8){
                    UtilToast.show("密码为8-12位的数字或字母");
                    return;
                }else if (tpw == null || tpw.length() < 1){
                    UtilToast.show("请确认密码");
                    return;
                }else if (!tpw.equals(opw)){
                    UtilToast.show("两次密码输入不一致");
                    return;
                }
                try {
                    registeAsyPost.mobile = mobile;
                    // parseInt drops leading zeros ("0123" is sent as 123), and non-digit or
                    // out-of-range input throws, which the catch below only prints, so no request
                    // is sent and no toast appears.
                    registeAsyPost.code = Integer.parseInt(code);
                    registeAsyPost.nickname = nickname;
                    // The password is hashed twice: the MD5 hex digest of the first MD5 hex digest
                    // is what gets sent.
                    registeAsyPost.password = MD5.hexdigest(MD5.hexdigest(opw));
                    registeAsyPost.execute(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        regist_agreement_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看注册协议
                Intent intent = new Intent();
                // The web view screen reads the address and title from these two extras.
                intent.putExtra("url", "https://app.site.example/modelapp/public/index.php/index/huodong/login");
                intent.putExtra("title", "注册协议");
                startVerifyActivity(WebViewShowActivity.class, intent);
            }
        });

        regist_agree_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkmark's visibility follows the flag, so the image shows only while
                // agreement is on.
                isAgree = !isAgree;
                if (isAgree){
                    regist_agree_img.setVisibility(View.VISIBLE);
                }else {
                    regist_agree_img.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling stops pending ticks from updating the button after the screen closes; timer
        // is still null if no code was ever requested.
        if (timer != null)
            timer.cancel();
    }
}
