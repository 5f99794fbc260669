/*
 * Sign-in screen with a 7-column grid of day cells (SignActivityAdapter) and a list of rule texts
 * (SignAdapter). onAsyLayoutInit sets up both lists and fires signAsyPost. The submit button fires
 * toSignAsyPost, and its success fires signAsyPost again, so every update passes through the same
 * callback. That callback trims the day statuses into signStatus, keeps the rule strings in body
 * and the signed flag in isSign, then updates the button and calls setSignAdapter, which rebuilds
 * list and signRuleDatas through initData and refills both adapters. A response code of "600" in
 * either callback exits the app and opens the login screen.
 */
package com.lc.meiyouquan.qiandao;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.SignAsyPost;
import com.lc.meiyouquan.conn.ToSignAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.SignData;
import com.lc.meiyouquan.model.SignModel;
import com.lc.meiyouquan.model.SignRuleData;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到页面
 */
public class SignActivity extends BaseActivity {
    @BoundView(value = R.id.sign_cgv)
    private RecyclerView sign_cgv;
    @BoundView(value = R.id.sign_recy)
    private RecyclerView sign_recy;

    @BoundView(value = R.id.sign_sumbit_click)
    private TextView sign_sumbit_click;
    @BoundView(R.id.sign_tilte_left_click)
    private LinearLayout sign_tilte_left_click;
    @BoundView(R.id.sign_title_in)
    private LinearLayout sign_title_in;
    private SignAdapter signAdapter;
    private SignActivityAdapter signActivityAdapter;
    private SignData signData = new SignData();
    private ArrayList<SignData> list = new ArrayList<>();
    private boolean isFirstDay;
    private SignRuleData signRuleData;
    private ArrayList<SignRuleData> signRuleDatas = new ArrayList<>();
    private ArrayList<Integer> signStatus = new ArrayList<>();
    private SignModel data;
    private ArrayList<String> body = new ArrayList<>();
    private boolean isSign = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.sign_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setStautBarColor(R.color.tran_all);
        setOnClickInSign();
        // Rule texts go in a vertical list, and the day cells go in a grid of 7 columns, so a full
        // set of 7 cells fills one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        sign_recy.setLayoutManager(layoutManager);
        signAdapter = new SignAdapter(this, new OnClickInSign());
        sign_recy.setAdapter(signAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        sign_cgv.setLayoutManager(gridLayoutManager);
        signActivityAdapter = new SignActivityAdapter(context);
        sign_cgv.setAdapter(signActivityAdapter);
        //请求网络数据
        signAsyPost.sessionId = App.prAccess.readUserId();
        signAsyPost.token = App.prAccess.readToken();
        signAsyPost.execute();

    }

    //事件管理中心
    private void setOnClickInSign() {
        sign_tilte_left_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignActivity.this.finish();
            }
        });

        //签到
        sign_sumbit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends the sign request; the button is only disabled after a later fetch
                // reports sign_state 1.
                toSignAsyPost.sessionId = App.prAccess.readUserId();
                toSignAsyPost.token = App.prAccess.readToken();
                toSignAsyPost.execute(false);
            }
        });
    }

    private ToSignAsyPost toSignAsyPost = new ToSignAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
                //获取数据
                signAsyPost.sessionId = App.prAccess.readUserId();
                signAsyPost.token = App.prAccess.readToken();
                signAsyPost.execute(false);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private SignAsyPost signAsyPost = new SignAsyPost(new AsyCallBack<SignModel>() {
        @Override
        public void onSuccess(String toast, int type, SignModel signModel) throws Exception {
            if (signModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // Reset here so the trimming loop below runs on every response.
                isFirstDay = false;
                data = signModel;
                signStatus.clear();
                signStatus.addAll(data.sign_date);
                /**
                 * 跳过开头状态为2的日期
                 */
                while (!isFirstDay) {
                    if (signStatus.size() > 0) {
                        if (signStatus.get(0) == 2) {
                            signStatus.remove(0);
                        } else
                            isFirstDay = true;
                    } else {
                        isFirstDay = true;
                    }
                }
                // Saves sign_state as a string through prAccess; any sign_state other than 1
                // leaves isSign false.
                App.prAccess.saveIsSign(data.sign_state + "");
                // body refers to the response's rule list, and initData turns each string in it
                // into a SignRuleData row.
                body = data.rule;
                if (signModel.sign_state == 1)
                    isSign = true;
                else {
                    isSign = false;
                }
                setSubmitBotton();
                setSignAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * This only greys out and disables the button; when isSign is false the button is left as it
     * is.
     */
    private void setSubmitBotton() {
        if (isSign) {
            sign_sumbit_click.setBackgroundResource(R.drawable.shape_sign_click_gray);
            sign_sumbit_click.setEnabled(false);
        }
    }


    /**
     * A listener given to SignAdapter that ignores every callback.
     */
    private class OnClickInSign implements OnTriggerListenInView {

        @Override
        public void getPositon(int position, String type, Object object) {

        }
    }

    //接口数据更新
    private void setSignAdapter() {
        // initData has to run first, because it rebuilds list and signRuleDatas from signStatus
        // and body; the raw List casts let the typed lists go to addList.
        initData();
        signActivityAdapter.clear();
        signActivityAdapter.notifyDataSetChanged();
        signActivityAdapter.addList((List) list);
        signAdapter.clear();
        signAdapter.notifyDataSetChanged();
        signAdapter.addList((List) signRuleDatas);
    }

    private void initData() {
        signRuleDatas.clear();
        list.clear();
        // Makes one cell for each remaining status, labelled with its 1-based position and
        // carrying the status as isSign.
        for (int j = 0; j < signStatus.size(); j++) {
            signData = new SignData();
            //为1的时候为正常签到过
            signData.day = "第" + (j + 1) + "天";
            signData.isSign = signStatus.get(j);
            list.add(signData);
        }
        // Pads the grid to 7 cells with isSign -1. Statuses [1, 0] give 2 real cells plus 5
        // padding cells labelled 3 to 7; with 7 or more statuses nothing is added.
        for (int i = 0; i < 7 - signStatus.size(); i++) {
            signData = new SignData();
            signData.day = "第" + (signStatus.size() + i + 1) + "天";
            signData.isSign = -1;
            list.add(signData);
        }
        for (String s : body) {
            signRuleData = new SignRuleData();
            signRuleData.q = s;
            signRuleDatas.add(signRuleData);
        }
    }
}
