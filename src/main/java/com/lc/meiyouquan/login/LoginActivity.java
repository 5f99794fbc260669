/*
 * Login screen offering mobile-and-password login, QQ login, WeChat authorization, code login,
 * registration and password recovery, all wired in loginOnClick after the async layout init.
 * Password login validates the fields and sends NormalLoginAsyPost. QQ login goes through the
 * Tencent SDK: doQQlogin starts authorization, loginListener stores the token and openid, and
 * updateUserInfo fetches the QQ profile and sends QQLoginAsyPost. Both login callbacks store
 * session id, token and VIP type in App.prAccess before navigating. onActivityResult must forward
 * QQ results to the SDK for loginListener to fire.
 */
package com.lc.meiyouquan.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.NavigationActivity;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.NormalLoginAsyPost;
import com.lc.meiyouquan.conn.QQLoginAsyPost;
import com.lc.meiyouquan.model.LoginModel;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.lc.meiyouquan.utils.Util;
import com.sina.weibo.sdk.utils.MD5;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */

public class LoginActivity extends BaseActivity {

    /**
     * 登录业务相关
     */

    private final static String TAG = "LoginActivity:";

    // 用户信息对象
    private UserInfo mInfo;
    //QQ Server-Side 模式登录标记
    private static boolean isServerSideLogin = false;
    /**
     * Set by initOpenidAndToken and read when the QQ login request is built; being static, it
     * keeps the last authorized value across instances.
     */
    private static String openId;

    @BoundView(R.id.login_account_edit)
    private EditText login_account_edit;

    @BoundView(R.id.login_password_edit)
    private EditText login_password_edit;

    @BoundView(R.id.login_click)
    private LinearLayout login_click;

    @BoundView(R.id.login_forget_click)
    private TextView login_forget_click;

    @BoundView(R.id.login_regist_click)
    private TextView login_regist_click;

    @BoundView(R.id.login_qq_click)
    private LinearLayout login_qq_click;

    @BoundView(R.id.login_weixin_click)
    private LinearLayout login_weixin_click;

    @BoundView(R.id.login_code_click)
    private LinearLayout login_code_click;

    /**
     * A null or empty vip defaults to "0" before saving. NavigationActivity is started before
     * RecommendDailyActivity, so the daily page opens on top of it, and then this screen finishes.
     */
    private NormalLoginAsyPost loginAsyPost = new NormalLoginAsyPost(new AsyCallBack<LoginModel>() {
        @Override
        public void onSuccess(String toast, int type, LoginModel loginModel) throws Exception {
            App.prAccess.saveUserId(loginModel.sessionId);
            App.prAccess.saveToken(loginModel.token);
            if (loginModel.vip == null || loginModel.vip.equals("")){
                loginModel.vip = "0";
            }
            App.prAccess.saveVipType(loginModel.vip);

            startVerifyActivity(NavigationActivity.class);

            intent = new Intent();
            intent.putExtra("from","login");
            startVerifyActivity(RecommendDailyActivity.class,intent);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Unlike normal login, vip is saved as returned. An isBand of 3 opens CodeLoginActivity in
     * "band" mode with the session id; any other value follows the same navigation as normal
     * login.
     */
    private QQLoginAsyPost qqLoginAsyPost = new QQLoginAsyPost(new AsyCallBack<LoginModel>() {
        @Override
        public void onSuccess(String toast, int type, LoginModel loginModel) throws Exception {

            App.prAccess.saveUserId(loginModel.sessionId);
            App.prAccess.saveVipType(loginModel.vip);
            App.prAccess.saveToken(loginModel.token);

            if (loginModel.isBand != 3){
                startVerifyActivity(NavigationActivity.class);

                intent = new Intent();
                intent.putExtra("from","login");
                startVerifyActivity(RecommendDailyActivity.class,intent);
                finish();
            }else {
                intent = new Intent();
                intent.putExtra("type","band");
                intent.putExtra("sessionId",loginModel.sessionId);
                startVerifyActivity(CodeLoginActivity.class,intent);
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private Intent intent;
    /**
     * Set in onCreate to the most recently created login screen and returned by getInstense.
     */
    private static LoginActivity instance;//打开的登录页

    public static BaseActivity getInstense() {
        return instance;
    }

    /**
     * Filled from the QQ profile in updateUserInfo; if a key is missing, that field keeps its
     * previous value.
     */
    private String nickname,avatar,sex;  //QQ登陆传递参数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentViewAsy(R.layout.login_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        loginOnClick();
    }

    /**
     * 登录相关TextVIew 、button点击事件
     */

    private void loginOnClick(){

        login_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = login_account_edit.getText().toString().trim();
                String password = login_password_edit.getText().toString().trim();
                // The account must pass the mobile-number check and the password must have at
                // least 6 characters; validation stops at the first failure.
                if (account.equals("") || account == null){
                    UtilToast.show("请输入用户名");
                }else if (!UtilMatches.checkMobile(account)){
                    UtilToast.show("请输入正确的用户名");
                }else if (password.equals("") || password == null){
                    UtilToast.show("请输入密码");
                }else if (password.length() < 6){
                    UtilToast.show("密码位数不正确");
                }else {
                    loginAsyPost.mobile = account;
                    // Double MD5 hex hashing, matching what ForgetActivity sends when setting a
                    // new password.
                    loginAsyPost.password = MD5.hexdigest(MD5.hexdigest(password));
                    loginAsyPost.execute();

                }
            }
        });

        login_regist_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(RegisteredActivity.class);
            }
        });

        login_forget_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.putExtra("title","忘记密码");
                startVerifyActivity(ForgetActivity.class,intent);
            }
        });

        login_qq_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doQQlogin();
            }
        });

        login_weixin_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat login only sends an authorization request with state "login"; nothing in
                // this class handles the response.
                if (!App.api.isWXAppInstalled()){
                    UtilToast.show("您还未安装微信客户端");
                    return;
                }

                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                App.api.sendReq(req);
            }
        });

        login_code_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local Intent is used here, leaving the shared intent field untouched.
                Intent intent = new Intent();
                intent.putExtra("type","login");
                startVerifyActivity(CodeLoginActivity.class,intent);
            }
        });
    }

    /**
     * qq授权登录
     * @param jsonObject
     */

    public static void initOpenidAndToken(JSONObject jsonObject) {
        // A missing key makes getString throw, and the exception is ignored, so the SDK is left
        // unchanged. openId is assigned before the emptiness check, so it can change even when the
        // token is not applied.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                App.tencent.setAccessToken(token, expires);
                App.tencent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }

    /**
     * Reached only after BaseUiListener has rejected null or empty responses: stores the token
     * first, then fetches the profile.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            updateUserInfo();
        }
    };

    /**
     * With no valid session the SDK login UI is started, and because that branch does not return,
     * execution also reaches the logout and updateUserInfo calls at the end. With a valid session
     * and the server-side flag set, it logs out, logs in again and returns. With a valid session
     * otherwise, it logs out and then calls updateUserInfo.
     */
    private void doQQlogin() {

        if (!App.tencent.isSessionValid()) {
            App.tencent.login(this, "all", loginListener);
            isServerSideLogin = false;
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else if (isServerSideLogin) { // Server-Side 模式登陆, 先退出，再进行SSO登陆
            App.tencent.logout(this);
            App.tencent.login(this, "all", loginListener);
            isServerSideLogin = false;
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
            return;
        }
        App.tencent.logout(this);
        updateUserInfo();
    }


    private void updateUserInfo() {
        // Does nothing unless the SDK object exists and holds a valid session.
        if (App.tencent != null && App.tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onCancel() {
                }
                @Override
                public void onComplete(final Object response) {
                    try {
                        JSONObject json = (JSONObject) response;
                        try {
                            nickname = json.getString("nickname"); // 得到昵称
                            avatar = json.getString("figureurl_qq_2"); // 得到头像图片url
                            sex = json.getString("gender");// 得到性别
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        qqLoginAsyPost.avatar = avatar;
                        // Gender text maps to "1" for 男, "2" for 女 and "0" otherwise. If sex is
                        // still null here, the NullPointerException is caught below and no request
                        // is sent.
                        qqLoginAsyPost.sex = (sex.equals("男") ? "1" : ((sex.equals("女")) ? "2" : "0"));
                        qqLoginAsyPost.nickname = nickname;
                        qqLoginAsyPost.openid = openId;
                        qqLoginAsyPost.execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(UiError e) {
                }
            };
            // UserInfo is built from the SDK's current QQ token, so initOpenidAndToken must have
            // stored it first.
            mInfo = new UserInfo(this, App.tencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * Both onError and onCancel dismiss the dialog held by Util; onCancel also clears the
     * server-side flag.
     */
    private class BaseUiListener implements  IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                UtilToast.show("登陆失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // An empty JSON object counts as a failed login, just like a null response.
            if (jsonResponse != null && jsonResponse.length() == 0) {
                UtilToast.show("登陆失败");
                return;
            }
            UtilToast.show("登陆成功");
            doComplete((JSONObject)response);
        }

        /**
         * Empty hook that loginListener overrides to act on a successful authorization.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Util.getInstense().dismissDialog();
        }

        @Override
        public void onCancel() {
            Util.getInstense().dismissDialog();
            if (isServerSideLogin) {
                isServerSideLogin = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录回调的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // Hands the result to the SDK so that loginListener receives the authorization
            // response.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (App.tencent != null) {
            // Releases the SDK's resources when this screen is destroyed.
            App.tencent.releaseResource();
        }
    }
}
