/*
 * Screen where the user types a redemption code and submits it, with the stored user id, through
 * ExCodeAsyPost. The server's reply text is shown in an ExchangeDialog. A reply code of "600"
 * instead closes every activity through AppManager and opens LoginActivity. The one ExCodeAsyPost
 * instance is reused, with code and sessionId set before each execute.
 */
package com.lc.meiyouquan.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.ExCodeAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.ExchangeDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ExchangeRechActivity extends BaseActivity {

    @BoundView(R.id.exchange_edit)
    private EditText exchange_edit;
    @BoundView(R.id.exchange_submit_click)
    private LinearLayout exchange_submit_click;

    private ExCodeAsyPost exCodeAsyPost=new ExCodeAsyPost(new AsyCallBack<BaseModle>(){
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")){
                AppManager.getAppManager().AppExit(context);
                Intent intent=new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }else {
                // On success, the dialog's doSomeThing callback finishes this activity.
                new ExchangeDialog(ExchangeRechActivity.this,toast){
                    @Override
                    protected void doSomeThing() {
                        finish();
                    }
                }.show();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure, the dialog's callback does nothing, so the user stays on this screen and
            // can try again.
            new ExchangeDialog(ExchangeRechActivity.this,toast){
                @Override
                protected void doSomeThing() {
                }
            }.show();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is loaded through setContentViewAsy, and views and listeners are set up in
        // onAsyLayoutInit rather than here.
        setContentViewAsy(R.layout.exchangerech_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setLineGone();
        setStautBarColor(R.color.main_color);
        setTitleName("兑换充值");
        setLeftImg(R.mipmap.top_return);

        exchange_submit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed, so an entry of only spaces counts as
                // empty and shows the prompt toast instead of sending a request.
                String code=exchange_edit.getText().toString().trim();
                if (code!=null&&!code.equals("")) {
                    exCodeAsyPost.code=code;
                    exCodeAsyPost.sessionId= App.prAccess.readUserId();
                    exCodeAsyPost.execute();
                }else{
                    UtilToast.show("请输入兑换码");
                }
            }
        });
    }
}
