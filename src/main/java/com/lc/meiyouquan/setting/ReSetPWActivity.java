/*
 * Lets the user change an existing password or set a first one, chosen by the isSet intent extra.
 * onAsyLayoutInit reads that extra, sets the title, hides the extra fields in set mode and sends
 * the submit tap to doReSetPost or doSetPost. Both methods check the input, hash it with MD5
 * twice, fill the shared resetPWAsyPost with the user id and token, and execute it. The request's
 * callback then handles the response.
 */
package com.lc.meiyouquan.setting;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.ResetPWAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.view.AppManager;
import com.sina.weibo.sdk.utils.MD5;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ReSetPWActivity extends BaseActivity {

    @BoundView(R.id.rpw_opw_edit)
    private EditText rpw_opw_edit;
    @BoundView(R.id.rpw_npw_edit)
    private EditText rpw_npw_edit;
    @BoundView(R.id.rpw_tpw_edit)
    private EditText rpw_tpw_edit;
    @BoundView(R.id.rpw_submit_click)
    private LinearLayout rpw_submit_click;

    boolean isSet; ////判断用户类型 true 重置密码 / false 是用户设置密码
    /**
     * One request object is reused for every submit, so each call overwrites all of its fields
     * before execute. On success, a "600" code calls AppManager's AppExit and opens LoginActivity.
     * Any other code shows the message and closes this screen.
     */
    private ResetPWAsyPost resetPWAsyPost = new ResetPWAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
                ReSetPWActivity.this.finish();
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
        setContentViewAsy(R.layout.activity_rpw_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // The extra must be present and numeric, because parseInt throws on null or non-numeric
        // text. "1" selects change mode and any other number selects set mode.
        String isSetStr = getIntent().getStringExtra("isSet");
        int isSetInt = Integer.parseInt(isSetStr);
        isSet = isSetInt == 1 ; //// 当isSetInt == 1 isSet = true是重置密码,
        initTitle();
        // In set mode only rpw_opw_edit stays visible, and doSetPost reads the new password from
        // it.
        if (!isSet) {
            rpw_npw_edit.setVisibility(View.GONE);
            rpw_tpw_edit.setVisibility(View.GONE);
        }
        rpw_submit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSet) {
                    doReSetPost();
                }else{
                    doSetPost();
                }
            }
        });
    }

    private void doSetPost() {
        String opw = rpw_opw_edit.getText().toString().trim();
        if (opw == null || opw.equals("")) {
            UtilToast.show("请输入密码");
        } else {
            // A user with no password sets one: no old password, the new one as new and repeat.
            resetPWAsyPost.userid = App.prAccess.readUserId();
            resetPWAsyPost.yuan_password = "";
            // The second MD5.hexdigest hashes the hex text returned by the first.
            resetPWAsyPost.xin_password = MD5.hexdigest(MD5.hexdigest(opw));
            resetPWAsyPost.chong_password = resetPWAsyPost.xin_password;
            resetPWAsyPost.token = App.prAccess.readToken();
            resetPWAsyPost.execute();
        }

    }

    private void doReSetPost() {
        String opw = rpw_opw_edit.getText().toString().trim();
        String  npw = rpw_npw_edit.getText().toString().trim();
        String  rnpw = rpw_tpw_edit.getText().toString().trim();
        // Checks run in the order old, new, repeat, so only the first empty field is reported. The
        // match check runs only after all three fields are filled.
        if (opw == null || opw.equals("")) {
            UtilToast.show("请输入原密码");
        }else if(npw == null || npw.equals("")){
            UtilToast.show("请输入新密码");
        }else if(rnpw == null || rnpw.equals("")){
            UtilToast.show("请确认新密码");
        }else {
            if (!rnpw.equals(npw)) {
                UtilToast.show("俩次密码输入不一致");
            }else{
                resetPWAsyPost.userid = App.prAccess.readUserId();
                // All three values go through the same double MD5 as in doSetPost, so the repeat
                // field is sent hashed even though it was already checked equal to the new one.
                resetPWAsyPost.yuan_password = MD5.hexdigest(MD5.hexdigest(opw));
                resetPWAsyPost.xin_password = MD5.hexdigest(MD5.hexdigest(npw));
                resetPWAsyPost.chong_password = MD5.hexdigest(MD5.hexdigest(rnpw));
                resetPWAsyPost.token = App.prAccess.readToken();
                resetPWAsyPost.execute();
            }

        }
    }

    private void initTitle() {
        setLineGone();
        setStautBarColor(R.color.main_color);
        setLeftImg(R.mipmap.top_return);
        setTitleName(isSet?"修改密码":"设置密码");
        setTitleNameColor(ContextCompat.getColor(this, R.color.colorGray_33));
    }
}
