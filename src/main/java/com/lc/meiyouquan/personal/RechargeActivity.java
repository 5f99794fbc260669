/*
 * Shows the user's current points balance and offers rows that lead to the recharge screens. Each
 * resume requests the personal info again with the stored user id and token. The callback writes
 * the integral value into the points text, or goes to login on code "600". The VIP, points and
 * coin rows all open VIPRechActivity and are told apart by a "type" extra. The exchange row opens
 * ExchangeRechActivity, and the exchange and coin rows are hidden while App.isFirstTime is set.
 */
package com.lc.meiyouquan.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.PersonalInfoAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.PersonalModel;
import com.lc.meiyouquan.recharge.ExchangeRechActivity;
import com.lc.meiyouquan.recharge.VIPRechActivity;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

// 充值界面
public class RechargeActivity extends BaseActivity {

    /**
     * Shared by all click handlers; each one creates a new Intent before filling it.
     */
    private Intent intent;

    @BoundView(R.id.recharge_points)
    private TextView recharge_points;

    @BoundView(R.id.recharge_vip_click)
    private LinearLayout recharge_vip_click;
    @BoundView(R.id.recharge_points_click)
    private LinearLayout recharge_points_click;
    @BoundView(R.id.recharge_exchange_click)
    private LinearLayout recharge_exchange_click;
    @BoundView(R.id.recharge_coin_click)
    private LinearLayout recharge_coin_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.recharge_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setStautBarColor(R.color.tran_all);
        setTitleName("充值");
        setLineGone();
        setTitleNameColor(ContextCompat.getColor(this, R.color.colorWhite));
        // With App.isFirstTime set, only the VIP and points rows stay visible.
        if (App.isFirstTime) {
            recharge_exchange_click.setVisibility(View.GONE);
            recharge_coin_click.setVisibility(View.GONE);
        } else {
            recharge_exchange_click.setVisibility(View.VISIBLE);
            recharge_coin_click.setVisibility(View.VISIBLE);
        }
        setLeftImg(R.mipmap.white_return);
        setTitleBackColor(R.color.tran_all);

        setOnClickInRecharge();
    }

    private void setOnClickInRecharge() {
        recharge_vip_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                // The three VIPRechActivity entries differ only in their extras: type "vip",
                // "points" or "coin", each with its own title text.
                intent.putExtra("type", "vip");
                intent.putExtra("title", "会员充值");
                startVerifyActivity(VIPRechActivity.class, intent);
            }
        });

        recharge_points_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.putExtra("type", "points");
                intent.putExtra("title", "美钻充值");
                startVerifyActivity(VIPRechActivity.class, intent);
            }
        });

        recharge_exchange_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                // Only a title is passed here, with no type extra.
                intent.putExtra("title", "兑换券");
                startVerifyActivity(ExchangeRechActivity.class, intent);
            }
        });

        recharge_coin_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.putExtra("type", "coin");
                intent.putExtra("title", "美尤币充值");
                startVerifyActivity(VIPRechActivity.class, intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again after coming back from a recharge
        // screen.
        personalInfoAsyPost.sessionId = App.prAccess.readUserId();
        personalInfoAsyPost.token = App.prAccess.readToken();
        personalInfoAsyPost.execute(false);
    }

    private PersonalInfoAsyPost personalInfoAsyPost = new PersonalInfoAsyPost(new AsyCallBack<PersonalModel>() {
        @Override
        public void onSuccess(String toast, int type, PersonalModel personalModel) throws Exception {
            // Code "600" closes all activities and opens login instead of updating the balance.
            if (personalModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // A null integral leaves the previous text in place rather than clearing it.
                if (personalModel.row.integral != null)
                    recharge_points.setText(personalModel.row.integral);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failure only shows the toast and keeps the displayed balance.
            UtilToast.show(toast);
        }
    });
}
