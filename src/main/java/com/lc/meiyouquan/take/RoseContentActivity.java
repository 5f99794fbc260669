/*
 * Fetches the user's rose totals and shows them as three rows (gold, silver, red) in a
 * pull-to-refresh list, with title-bar entries for withdrawal records, the withdrawal password and
 * the withdrawal screen. Once the async layout is ready, onAsyLayoutInit binds the title and
 * clicks and then fires doPost. The RoseAsyPost callback either exits to login on code "600", or
 * stores the model in rcd, expands it into rows with initData and builds the list with initRecy.
 * roseContentDatas is shared with the adapter, and isShow mirrors the adapter's expand state for
 * the silver row, toggled through getPositon.
 */
package com.lc.meiyouquan.take;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.RoseAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.RoseContentData;
import com.lc.meiyouquan.model.RoseModel;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.UpImgsPop;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RoseContentActivity extends BaseActivity implements View.OnClickListener, OnTriggerListenInView {

    @BoundView(R.id.rosecon_status)
    private TextView rosecon_status;
    @BoundView(R.id.rosecon_left_click)
    private LinearLayout rosecon_left_click;
    @BoundView(R.id.rosecon_title_name)
    private TextView rosecon_title_name;
    @BoundView(R.id.rosecon_right_click)
    private LinearLayout rosecon_right_click;
    @BoundView(R.id.rosecon_top_tex)
    private TextView rosecon_top_tex;
    @BoundView(R.id.rosecon_xrecy)
    private XRecyclerView rosecon_xrecy;
    @BoundView(R.id.rosecon_rcord_click)
    private LinearLayout rosecon_rcord_click;
    /**
     * Rows handed to the adapter by reference; initData appends to it, and it is cleared only when
     * a refresh response arrives, so each refresh ends with three fresh rows.
     */
    private ArrayList<RoseContentData> roseContentDatas = new ArrayList<>();
    /**
     * Expand state of the silver row, flipped in getPositon and pushed to the adapter; it starts
     * false, so the row opens collapsed.
     */
    private boolean isShow;
    private RoseContentAdapter roseContentAdapter;
    /**
     * Set on pull-to-refresh so the next response drops old rows and ends the refresh spinner;
     * nothing shown resets it, so every later response also clears first.
     */
    private boolean isRef;
    /**
     * Latest server model, read by initData; null until the first successful response.
     */
    private RoseModel rcd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_rosecon_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        initClick();
        // Order matters: the title and click setup touch bound views, and doPost starts the
        // request whose callback fills and builds the list.
        doPost();
    }

    /**
     * Called after every successful response, so a new adapter is built over the same shared list
     * each time; load-more is switched off, leaving only pull-to-refresh.
     */
    private void initRecy() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rosecon_xrecy.setLayoutManager(llm);
        roseContentAdapter = new RoseContentAdapter(this, roseContentDatas, this);
        rosecon_xrecy.setAdapter(roseContentAdapter);
        rosecon_xrecy.setLoadingMoreEnabled(false);
        rosecon_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Marks the response as a refresh before reissuing the same request.
                isRef = true;
                doPost();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    private RoseAsyPost roseAsyPost = new RoseAsyPost(new AsyCallBack<RoseModel>() {
        @Override
        public void onSuccess(String toast, int type, RoseModel roseModel) throws Exception {
            // Code "600" closes all activities through AppManager and opens the login screen
            // instead of showing data.
            if (roseModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(context);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                // On refresh the old three rows are dropped first; otherwise each refresh would
                // add another three.
                if (isRef) {
                    roseContentDatas.clear();
                    rosecon_xrecy.refreshComplete();
                }
                rcd = roseModel;
                // initData must run before initRecy so the new adapter starts with the filled
                // list.
                initData();
                initRecy();
            }

        }
    });

    private void doPost() {
        // User id comes from the launching intent's "userid" extra and the token from
        // App.prAccess.
        roseAsyPost.sessionId = getIntent().getStringExtra("userid");
        roseAsyPost.token = App.prAccess.readToken();
        roseAsyPost.execute();
    }

    /**
     * Appends three rows in fixed order: gold, silver, red. Only the silver row takes source
     * counts (sliverMeizuan, sliverMember); gold and red set both to 0. Each row copies its left,
     * paid, cash and total fields from rcd, so rcd must be set before this runs.
     */
    private void initData() {
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    RoseContentData roseContentData1 = new RoseContentData();
                    roseContentData1.type = "金玫瑰";
                    roseContentData1.fromPic = 0;
                    roseContentData1.fromVIP = 0;
                    roseContentData1.noRcord = rcd.goldLeft;
                    roseContentData1.rcord = rcd.goldPay;
                    roseContentData1.rmb = rcd.goldCash;
                    roseContentData1.rosSum = rcd.goldSum;
                    roseContentDatas.add(roseContentData1);
                    break;
                case 1:
                    RoseContentData roseContentData2 = new RoseContentData();
                    roseContentData2.type = "银玫瑰";
                    roseContentData2.fromPic = rcd.sliverMeizuan;
                    roseContentData2.fromVIP = rcd.sliverMember;
                    roseContentData2.noRcord = rcd.silverLeft;
                    roseContentData2.rcord = rcd.silverPay;
                    roseContentData2.rmb = rcd.silverCash;
                    roseContentData2.rosSum = rcd.silverSum;
                    roseContentDatas.add(roseContentData2);
                    break;
                case 2:
                    RoseContentData roseContentData3 = new RoseContentData();
                    roseContentData3.type = "红玫瑰";
                    roseContentData3.fromPic = 0;
                    roseContentData3.fromVIP = 0;
                    roseContentData3.noRcord = rcd.redLeft;
                    roseContentData3.rcord = rcd.redPay;
                    roseContentData3.rmb = rcd.redCash;
                    roseContentData3.rosSum = rcd.redSum;
                    roseContentDatas.add(roseContentData3);
                    break;
            }
        }
    }

    private void initClick() {
        rosecon_left_click.setOnClickListener(this);
        rosecon_right_click.setOnClickListener(this);
        rosecon_rcord_click.setOnClickListener(this);
    }

    private void initTitle() {
        // The status-bar placeholder is sized to the real status bar height so the title sits
        // below it.
        rosecon_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        rosecon_title_name.setText(getIntent().getStringExtra("title"));
        // data is shown up to yesterday
        Date data = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String time = sdf.format(data);
        rosecon_top_tex.setText("截止到" + time + "的数据");
    }

    @Override
    public void onClick(View v) {
        // Back finishes; the right button drops a menu of 提现记录 and 提现密码 below itself, whose picks
        // come back through getPositon as "UpImgsItem"; the record button opens DrawalActivity for
        // a result under Code.TakeActivity.
        switch (v.getId()) {
            case R.id.rosecon_left_click:
                finish();
                break;
            case R.id.rosecon_right_click:
                ArrayList<String> list = new ArrayList<>();
                list.add("提现记录");
                list.add("提现密码");
                UpImgsPop imgsPop = new UpImgsPop(this, list, this);
                imgsPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                imgsPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                imgsPop.setBackgroundDrawable(new ColorDrawable());
                imgsPop.showAsDropDown(rosecon_right_click);
                break;
            case R.id.rosecon_rcord_click:
                Intent intent = new Intent(this, DrawalActivity.class);
                intent.putExtra("title", "提现");
                startActivityForResult(intent, Code.TakeActivity);
                break;
        }
    }

    @Override
    public void getPositon(int position, String type, Object object) {
        switch (type) {
            case "showItem":
                if (((RoseContentData) object).type.equals("银玫瑰")) {
                    isShow = !isShow;
                    roseContentAdapter.setShow(isShow);
                    roseContentAdapter.notifyDataSetChanged();
                }
                break;
            case "UpImgsItem":
                if (((String) object).equals("提现记录")) {
                    Intent recordIntent = new Intent();
                    recordIntent.putExtra("title", (String) object);
                    startVerifyActivity(TakeRecordActivity.class, recordIntent);
                } else if (((String) object).equals("提现密码")) {
                    Intent passWordIntent = new Intent();
                    passWordIntent.putExtra("title", "设置密码");
                    startVerifyActivity(TakePassWordActivity.class, passWordIntent);
                }
                break;
        }
    }
}
