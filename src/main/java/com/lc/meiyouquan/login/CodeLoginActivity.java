/*
 * Drives an SMS-code screen in three modes, chosen by the "type" extra: "login", "band" and
 * "change". The get-code button checks the number, starts a 60-second countdown and sends a code
 * request. Submit checks number and code, then sends the one request that matches the mode. The
 * request objects are fields built with their callbacks and reused on each tap. Their success
 * handlers store the session, move between screens or finish. A response code of "600" closes all
 * screens and returns to LoginActivity. finish() stops the countdown.
 */
package com.lc.meiyouquan.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.NavigationActivity;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.BandMobileAsyPost;
import com.lc.meiyouquan.conn.ChangeMobileAsyPost;
import com.lc.meiyouquan.conn.GetCodeAsyPost;
import com.lc.meiyouquan.conn.MsgLoginAsyPost;
import com.lc.meiyouquan.model.LoginModel;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

public class CodeLoginActivity extends BaseActivity {
    /**
     * Replaced in onAsyLayoutInit by the "type" extra. getStringExtra returns null when the extra
     * is absent, and the type.equals calls then throw, so callers must always send it.
     */
    private String type = "";
    private String title;
    @BoundView(R.id.code_mobile_edit)
    private EditText code_mobile_edit;
    @BoundView(R.id.code_code_edit)
    private EditText code_code_edit;
    @BoundView(R.id.code_code_click)
    private TextView code_code_click;
    @BoundView(R.id.code_submit_click)
    private LinearLayout code_submit_click;
    @BoundView(R.id.code_no_bar)
    private TextView code_no_bar;

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.codelogin_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // "login" and "band" each get their own title; any other value, "change" included, gets
        // the change-number title.
        title = type.equals("login") ? "短信验证登录" : type.equals("band") ? "绑定手机号" : "修改手机号";
        // The extra bar under the form is shown only in bind mode.
        if(type.equals("band")){
            code_no_bar.setVisibility(View.VISIBLE);
        }else{
            code_no_bar.setVisibility(View.GONE);
        }
        setStautBarColor(R.color.main_color);
        setTitleName(title);
        setLeftImg(R.mipmap.top_return);
        setOnClickInCodeLogin();
    }

    @Override
    public void onLeftClick(View v) {
        // In bind mode, unless the "from" extra is "renzheng", going back opens NavigationActivity
        // and closes this screen instead of returning to the previous one. onBackPressed applies
        // the same rule.
        if(type.equals("band")&&!"renzheng".equals(getIntent().getStringExtra("from"))){
            startVerifyActivity(NavigationActivity.class);
            finish();
        }else{
            super.onLeftClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        if(type.equals("band")&&!"renzheng".equals(getIntent().getStringExtra("from"))){
            startVerifyActivity(NavigationActivity.class);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    private void setOnClickInCodeLogin(){
        code_code_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = code_mobile_edit.getText().toString().trim();
                // An empty number is rejected before the format check, so checkMobile only ever
                // sees non-empty input.
                if(mobile.length()<1||mobile==null){
                    UtilToast.show("请输入手机号");
                }else if(!UtilMatches.checkMobile(mobile)){
                    UtilToast.show("请输入正确的手机号码");
                }else{
                    // The countdown runs 60000 ms with 1000 ms ticks. Each tick shows the
                    // remaining whole seconds, e.g. 42500 ms shows "42秒", and keeps the button
                    // disabled. onFinish enables it again for a resend. The countdown starts
                    // before the request, so it runs even if the request fails.
                    timer = new CountDownTimer(60000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            code_code_click.setText(millisUntilFinished/1000+"秒");
                            code_code_click.setEnabled(false);
                            code_code_click.setTextColor(ContextCompat.getColor(context,R.color.colorGray_66));
                        }

                        @Override
                        public void onFinish() {
                            code_code_click.setText("重新获取验证码");
                            code_code_click.setEnabled(true);
                            code_code_click.setTextColor(ContextCompat.getColor(context,R.color.main_color));
                        }
                    }.start();
                    // The shared request object gets its fields just before execute, so each tap
                    // sends the number typed at that moment.
                    getCodeAsyPost.mobile = mobile;
                    getCodeAsyPost.token = App.prAccess.readToken();
                    getCodeAsyPost.execute(false);
                }
            }
        });

        code_submit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = code_mobile_edit.getText().toString().trim();
                String code = code_code_edit.getText().toString().trim();
                if(mobile.length()<1||mobile==null){
                    UtilToast.show("请输入手机号");
                }else if(!UtilMatches.checkMobile(mobile)){
                    UtilToast.show("请输入正确的手机号码");
                }else if(code.length()<1||code==null){
                    UtilToast.show("请输入验证码");
                }else{
                    // Bind mode sends the sessionId passed in the intent. Change mode sends the
                    // stored user id as its sessionId. Any type other than the three values sends
                    // nothing.
                    if(type.equals("login")){
                        msgLoginAsyPost.mobile = mobile;
                        msgLoginAsyPost.code = code;
                        msgLoginAsyPost.token = App.prAccess.readToken();
                        msgLoginAsyPost.execute(false);
                    }else if(type.equals("band")){
                        try {
                            bandMobileAsyPost.sessionId = getIntent().getStringExtra("sessionId");
                            bandMobileAsyPost.mobile = mobile;
                            bandMobileAsyPost.code = code;
                            bandMobileAsyPost.token = App.prAccess.readToken();
                            bandMobileAsyPost.execute(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(type.equals("change")){
                        changeMobileAsyPost.sessionId = App.prAccess.readUserId();
                        changeMobileAsyPost.code = code;
                        changeMobileAsyPost.token = App.prAccess.readToken();
                        changeMobileAsyPost.mobile = mobile;
                        changeMobileAsyPost.execute(false);
                    }
                }
            }
        });
    }

    private GetCodeAsyPost getCodeAsyPost = new GetCodeAsyPost(new AsyCallBack<BaseModle>(){

        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            // A "600" code ends every open activity through AppManager and opens LoginActivity
            // again; any other code only shows the server's message.
            if(baseModle.getCode().equals("600")){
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

    private MsgLoginAsyPost msgLoginAsyPost = new MsgLoginAsyPost(new AsyCallBack<LoginModel>(){

        @Override
        public void onSuccess(String toast, int type, LoginModel loginModel) throws Exception {
            // The session id, vip type, bind flag (turned into a string) and token are saved
            // before any screen starts, so the next screens can read them.
            App.prAccess.saveUserId(loginModel.sessionId);
            App.prAccess.saveVipType(loginModel.vip);
            App.prAccess.saveIsBind(loginModel.isBand+"");
            App.prAccess.saveToken(loginModel.token);
            startVerifyActivity(NavigationActivity.class);
            Intent intent = new Intent();
            intent.putExtra("from","login");
            // RecommendDailyActivity is started after NavigationActivity and gets from=login. Then
            // both this screen and the LoginActivity instance are finished.
            startVerifyActivity(RecommendDailyActivity.class,intent);
            finish();
            LoginActivity.getInstense().finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private BandMobileAsyPost bandMobileAsyPost = new BandMobileAsyPost(new AsyCallBack<BaseModle>(){
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if(baseModle.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            }else{
                // When there is no "from" extra, NavigationActivity is opened before closing.
                // Otherwise the screen just closes back to its caller.
                if (getIntent().getStringExtra("from") == null) {
                    startVerifyActivity(NavigationActivity.class);
                }
                finish();
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private ChangeMobileAsyPost changeMobileAsyPost = new ChangeMobileAsyPost(new AsyCallBack<BaseModle>(){
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if(baseModle.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            }else{
                UtilToast.show(toast);
                // Both inputs are cleared, then the screen closes after the success message.
                code_mobile_edit.setText("");
                code_code_edit.setText("");
                finish();
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void finish() {
        super.finish();
        // timer stays null until a code is first requested. Cancelling it stops onTick and
        // onFinish from changing the button after the screen has closed.
        if(timer != null){
            timer.cancel();
        }
    }
}
