/*
 * The tests drive the account screens through real clicks against a fresh server, then check both
 * what the screens show and the server's store. Helpers type into fields, wait for toasts and SMS
 * codes, and fake WeChat's reply intent. Because toast() and started() poll, each step waits for
 * the app's asynchronous request to come back before going on.
 */
package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lc.meiyouquan.login.CodeLoginActivity;
import com.lc.meiyouquan.login.ForgetActivity;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.login.RegisteredActivity;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.lc.meiyouquan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Register, password and SMS-code login, binding a mobile, forgotten password, QQ/WeChat, session end. */
public class AccountTest extends AppTestBase {

    /**
     * The text is set directly with no key events, so the screens see it only when a button reads
     * the field.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // Only the latest toast is checked, so if a second toast appears before this wait runs,
        // the first one can no longer be matched.
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for an SMS code from screen's code button and types what the server sent into codeField. */
    private static void smsCode(Activity screen, int mobileField, String mobile, int codeButton, int codeField) {
        type(screen, mobileField, mobile);
        click(screen.findViewById(codeButton));
        // The server holds the code as soon as it has handled the request, which can be before the
        // app gets the reply. The toast wait that follows makes sure the app has finished handling
        // the reply before the code is typed.
        waitFor("the SMS code for " + mobile, () -> server.lastSmsCode(mobile) != null);
        toast("验证码已发送");
        type(screen, codeField, server.lastSmsCode(mobile));
    }

    /** Hands WXEntryActivity a WeChat login response as the WeChat app's intent carries it. */
    private static WXEntryActivity weChatAnswers(String code) {
        return weChatAnswers(code, BaseResp.ErrCode.ERR_OK);
    }

    private static WXEntryActivity weChatAnswers(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // The response's fields go in as extras. The checksum extra is computed from the same
        // content, version 1 and package as the three extras beside it, so those four values must
        // change together.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        return launch(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm")));
    }

    private static Store.User user(String mobile) {
        // The registration test relies on this returning null for a mobile with no user.
        return server.store().userByMobile(mobile);
    }

    @Test
    public void registerWithMobileSmsCodeAndPassword() {
        RegisteredActivity reg = launchLoginAnd(R.id.login_regist_click, RegisteredActivity.class);
        String mobile = newMobile();
        // Five digits fail the number check before any request is made.
        type(reg, R.id.regist_mobile_edit, "12345");
        click(reg.findViewById(R.id.regist_code_click));
        toast("请输入正确的手机号码");
        smsCode(reg, R.id.regist_mobile_edit, mobile, R.id.regist_code_click, R.id.regist_code_edit);
        type(reg, R.id.regist_nn_edit, "Lily");
        type(reg, R.id.regist_opw_edit, "short");
        type(reg, R.id.regist_tpw_edit, "short");
        click(reg.findViewById(R.id.regist_agree_click));
        click(reg.findViewById(R.id.regist_submit_click));
        toast("密码为8-12位的数字或字母");
        // The 5-character password is refused and no user exists yet; "secret123" (9 characters)
        // is then accepted.
        assertNull(user(mobile));
        type(reg, R.id.regist_opw_edit, "secret123");
        type(reg, R.id.regist_tpw_edit, "secret123");
        click(reg.findViewById(R.id.regist_submit_click));
        toast("注册成功");
        assertTrue(reg.isFinishing());
        assertEquals("Lily", user(mobile).nickname);
        assertEquals("standin", user(mobile).channel);
    }

    private static <T extends Activity> T launchLoginAnd(int control, Class<T> next) {
        // A fresh login screen is launched each time, and the screen that the clicked control
        // starts is then opened.
        click(launch(LoginActivity.class).findViewById(control));
        return follow(next);
    }

    @Test
    public void passwordLoginOpensTheMainScreenAndTheDailyRecommendation() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_account_edit, "13800000001");
        // "12345" is one digit short and is refused; the seeded user 13800000001 logs in with
        // "123456".
        type(login, R.id.login_password_edit, "12345");
        click(login.findViewById(R.id.login_click));
        toast("密码位数不正确");
        type(login, R.id.login_password_edit, "123456");
        click(login.findViewById(R.id.login_click));
        // started() searches every queued start and removes only the match. That lets the main
        // screen be checked after the daily screen, whichever of the two the app starts first.
        RecommendDailyActivity daily = follow(RecommendDailyActivity.class);
        started(NavigationActivity.class);
        assertTrue(login.isFinishing());
        // The stored id is a string, hence the "" + id.
        assertEquals("" + user("13800000001").id, App.prAccess.readUserId());
        waitFor("the recommended models", () -> daily.findViewById(R.id.recommend_back_white).getVisibility() == View.GONE);
    }

    @Test
    public void smsCodeLoginAndBindingAMobileAfterAWeChatLogin() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.login_code_click));
        CodeLoginActivity sms = follow(CodeLoginActivity.class);
        String mobile = newMobile();
        // Replacing the leading 1 keeps the length, for example 13912345678 becomes 23912345678,
        // so only the first digit makes it invalid.
        type(sms, R.id.code_mobile_edit, "2" + mobile.substring(1));
        click(sms.findViewById(R.id.code_code_click));
        toast("请输入正确的手机号码");
        smsCode(sms, R.id.code_mobile_edit, mobile, R.id.code_code_click, R.id.code_code_edit);
        click(sms.findViewById(R.id.code_submit_click));
        started(RecommendDailyActivity.class);
        started(NavigationActivity.class);
        assertTrue(sms.isFinishing() && login.isFinishing());
        assertEquals("" + user(mobile).id, App.prAccess.readUserId());

        // The bound user's wxOpenid is expected to be "wx-" followed by the code sent here, as the
        // assertion below checks.
        weChatAnswers("wx-bind-" + mobile);
        CodeLoginActivity band = follow(CodeLoginActivity.class);
        String other = newMobile();
        smsCode(band, R.id.code_mobile_edit, other, R.id.code_code_click, R.id.code_code_edit);
        click(band.findViewById(R.id.code_submit_click));
        started(NavigationActivity.class);
        assertEquals("wx-wx-bind-" + mobile, user(other).wxOpenid);
    }

    @Test
    public void forgottenPasswordSetsANewOne() {
        String mobile = newMobile();
        // The user is created through the request classes, so only the forgotten-password flow
        // runs through the screens.
        signIn(mobile, "oldpass123");
        ForgetActivity forget = launchLoginAnd(R.id.login_forget_click, ForgetActivity.class);
        smsCode(forget, R.id.forget_mobile_edit, mobile, R.id.forget_code_click, R.id.forget_code_edit);
        type(forget, R.id.forget_opw_edit, "newpass123");
        // A confirmation that differs by one character must be refused before the password is
        // changed.
        type(forget, R.id.forget_tpw_edit, "newpass124");
        click(forget.findViewById(R.id.forget_submit_click));
        toast("两次密码输入不一致");
        type(forget, R.id.forget_tpw_edit, "newpass123");
        click(forget.findViewById(R.id.forget_submit_click));
        toast("成功");
        assertTrue(forget.isFinishing());
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_account_edit, mobile);
        type(login, R.id.login_password_edit, "oldpass123");
        click(login.findViewById(R.id.login_click));
        // The old password must now fail, which shows the change was stored on the server.
        toast("密码错误");
        type(login, R.id.login_password_edit, "newpass123");
        click(login.findViewById(R.id.login_click));
        started(NavigationActivity.class);
    }

    @Test
    public void qqIsMissingAndWeChatLoginReachesBindingANewUser() {
        int users = server.store().users.size();
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.login_qq_click));
        // QQ login is expected to start nothing and leave the login screen open.
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        click(login.findViewById(R.id.login_weixin_click));
        toast("您还未安装微信客户端");
        // Cancelled and denied replies finish the reply screen straight away, starting nothing.
        assertTrue(weChatAnswers(null, BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertTrue(weChatAnswers(null, BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());

        weChatAnswers("wx-code-" + newMobile());
        Intent band = started(CodeLoginActivity.class);
        assertEquals("band", band.getStringExtra("type"));
        // The binding screen gets type "band" and, as sessionId, the id of exactly one newly
        // created user who has no mobile yet.
        Store.User made = server.store().user(Integer.parseInt(band.getStringExtra("sessionId")));
        assertEquals(users + 1, server.store().users.size());
        assertEquals("standin", made.channel);
        assertEquals("", made.mobile);
    }

    @Test
    public void anUnknownSessionClosesEveryScreenAndOpensLogin() {
        // No user has this id. ForgetActivity is opened first so that closing a screen opened
        // earlier is checked as well as the main one.
        App.prAccess.saveUserId("999999");
        Activity forget = launch(ForgetActivity.class);
        Activity main = launch(NavigationActivity.class);
        started(LoginActivity.class);
        assertTrue(forget.isFinishing() && main.isFinishing());
    }
}
