/*
 * Binds a payout account. The type intent extra picks the prompt text. The submit tap checks the
 * name and account fields, then sends them with the type, user id and token through
 * bindCardAsyPost. On success it shows the message, returns the account to the caller with result
 * code Code.AddCardActivity and closes; a "600" response instead calls AppExit and opens
 * LoginActivity. The title comes from the title extra.
 */
package com.lc.meiyouquan.take;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.BindCardAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class AddCardActivity extends BaseActivity {
    @BoundView(R.id.addcard_status)
    private TextView addcard_status;
    @BoundView(R.id.addcard_name_edit)
    private EditText addcard_name_edit;
    @BoundView(R.id.addcard_cardnum_edit)
    private EditText addcard_cardnum_edit;
    @BoundView(R.id.addcard_bt_tex)
    private TextView addcard_bt_tex;
    @BoundView(R.id.addcard_sub_click)
    private LinearLayout addcard_sub_click;


    /**
     * Both are refilled from the edit fields on every submit tap. The success callback reads
     * cardNum again to build the result intent.
     */
    private String name,cardNum;


    private BindCardAsyPost bindCardAsyPost = new BindCardAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
                Intent intent = new Intent();
                intent.putExtra("cardNum",cardNum);
                // The caller receives the bound account under the cardNum extra.
                AddCardActivity.this.setResult(Code.AddCardActivity,intent);
                AddCardActivity.this.finish();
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
        setContentViewAsy(R.layout.activity_addcard_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        initEdit();
    }

    private void initEdit() {
        // The type extra must be present, because switching on a null String throws. Values other
        // than "1", "2" and "3" leave the prompt text as the layout set it.
        switch (getIntent().getStringExtra("type")){
            case "1":
                addcard_bt_tex.setText("请绑定您的银行卡账号");
                break;
            case "2":
                addcard_bt_tex.setText("请绑定您的微信账号");
                break;
            case "3":
                addcard_bt_tex.setText("请绑定您的支付宝账号");
                break;
        }
        addcard_sub_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addcard_name_edit.getText().toString().trim() != null) {
                    name = addcard_name_edit.getText().toString().trim();
                }
                if (addcard_cardnum_edit.getText().toString().trim() != null) {
                    cardNum = addcard_cardnum_edit.getText().toString().trim();
                }
                // The name is checked before the account, so only the first empty field is
                // reported and nothing is sent.
                if (name == null || name.equals("")) {
                    UtilToast.show("请输入您的姓名");
                }else if(cardNum == null || cardNum.equals("")){
                    UtilToast.show("请输入要绑定的帐号");
                }else{
                    bindCardAsyPost.sessionId = App.prAccess.readUserId();
                    // The same type extra is parsed again here, so it must be numeric. "1" to "3"
                    // are the only values the prompt switch handles.
                    bindCardAsyPost.type = Integer.parseInt(getIntent().getStringExtra("type"));
                    bindCardAsyPost.account = cardNum;
                    bindCardAsyPost.realname = name;
                    bindCardAsyPost.token = App.prAccess.readToken();
                    bindCardAsyPost.execute();

                }

            }
        });
    }

    private void initTitle() {
        // The placeholder view takes the status bar height, read from StautBarUtils.
        addcard_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        setLeftImg(R.mipmap.top_return);
        setTitleName(getIntent().getStringExtra("title"));
        setTitleNameColor(ContextCompat.getColor(this, R.color.colorGray_33));
        setLineColor(R.color.colorGray_de);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
