/*
 * Fetches the user's gold, silver and red totals plus a list of recent records, and links to
 * withdrawing, withdrawal records, the withdrawal password and the per-type rose breakdown.
 * onAsyLayoutInit sets up the title and clicks, then calls doPost. The MainTakeAsyPost callback
 * either sends code "600" to login, or fills the totals and switches between the record list and
 * an empty-state layout. Returning from DrawalActivity with the expected codes calls doPost again,
 * and the "userid" extra is forwarded to RoseContentActivity.
 */
package com.lc.meiyouquan.take;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.MainTakeAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.MainTakeModel;
import com.lc.meiyouquan.model.RoseData;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.UpImgsPop;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

/**
 * 收玫瑰主页
 */

public class TakeActivity extends BaseActivity implements View.OnClickListener, OnTriggerListenInView {
    @BoundView(R.id.take_title_view)
    private RelativeLayout take_title_view;
    @BoundView(R.id.take_left_click)
    private LinearLayout take_left_click;
    @BoundView(R.id.take_title_name)
    private TextView take_title_name;
    @BoundView(R.id.take_right_click)
    private LinearLayout take_right_click;
    @BoundView(R.id.take_rose_click)
    private LinearLayout take_rose_click;
    @BoundView(R.id.take_drawal_click)
    private LinearLayout take_drawal_click;
    @BoundView(R.id.take_top_goldrose_tex)
    private TextView take_top_goldrose_tex;
    @BoundView(R.id.take_top_silverose_tex)
    private TextView take_top_silverose_tex;
    @BoundView(R.id.take_top_redrose_tex)
    private TextView take_top_redrose_tex;
    @BoundView(R.id.take_record_recy)
    private RecyclerView take_record_recy;
    @BoundView(R.id.take_more_click)
    private LinearLayout take_more_click;
    @BoundView(R.id.take_nodata_layout)
    private LinearLayout take_nodata_layout;
    /**
     * Rebuilt by initRecy on every non-empty response.
     */
    private TakeRecordAdapter takeRecordAdapter;
    /**
     * Replaced, not filled, by each response: the callback assigns mainTakeModel.row, so a new
     * adapter is needed to see new data.
     */
    private ArrayList<RoseData> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_take_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        initClick();
        doPost();
    }

    private void initRecy() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        take_record_recy.setLayoutManager(llm);
        takeRecordAdapter = new TakeRecordAdapter(this, this, list);
        take_record_recy.setAdapter(takeRecordAdapter);
    }

    private MainTakeAsyPost mainTakeAsyPost = new MainTakeAsyPost(new AsyCallBack<MainTakeModel>() {
        @Override
        public void onSuccess(String toast, int type, MainTakeModel mainTakeModel) throws Exception {
            if (mainTakeModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(context);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                // The field now points at the server's list, and initRecy below hands that same
                // list to a new adapter.
                list = mainTakeModel.row;
                // Appending "" turns each total into a String; if it were an int, passing it bare
                // would make setText treat it as a resource id.
                take_top_goldrose_tex.setText(mainTakeModel.gold + "");
                take_top_silverose_tex.setText(mainTakeModel.silver + "");
                take_top_redrose_tex.setText(mainTakeModel.red + "");
                // Non-empty: build the list and show it with the more button, hiding the empty
                // state. Empty: the reverse, with any earlier adapter left in place but hidden.
                if (list.size() > 0) {
                    initRecy();
                    take_nodata_layout.setVisibility(View.GONE);
                    take_more_click.setVisibility(View.VISIBLE);
                    take_record_recy.setVisibility(View.VISIBLE);
                } else {
                    take_nodata_layout.setVisibility(View.VISIBLE);
                    take_more_click.setVisibility(View.GONE);
                    take_record_recy.setVisibility(View.GONE);
                }
            }

        }
    });

    private void doPost() {
        // Same request fields as RoseContentActivity: user id from the "userid" extra, token from
        // App.prAccess.
        mainTakeAsyPost.sessionId = getIntent().getStringExtra("userid");
        mainTakeAsyPost.token = App.prAccess.readToken();
        mainTakeAsyPost.execute();
    }

    private void initClick() {
        take_drawal_click.setOnClickListener(this);
        take_left_click.setOnClickListener(this);
        take_more_click.setOnClickListener(this);
        take_right_click.setOnClickListener(this);
        take_rose_click.setOnClickListener(this);
    }

    private void initTitle() {
        // Top padding equal to the status bar height keeps the title content below the status bar.
        take_title_view.setPadding(0, StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()), 0, 0);
        take_title_name.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the totals only when DrawalActivity, started with request code
        // Code.TakeActivity, returns result code Code.DrawalActivity; any other result leaves the
        // screen unchanged.
        if (requestCode == Code.TakeActivity && resultCode == Code.DrawalActivity) {
            doPost();
        }
    }

    @Override
    public void onClick(View v) {
        // Drawal opens DrawalActivity for a result; more opens the record list titled 提现记录; right
        // drops the same two-item menu as RoseContentActivity; rose opens RoseContentActivity
        // titled 提现.
        switch (v.getId()) {
            case R.id.take_drawal_click:
                Intent intent = new Intent(this, DrawalActivity.class);
                intent.putExtra("title", "提现");
                startActivityForResult(intent, Code.TakeActivity);
                break;
            case R.id.take_left_click:
                finish();
                break;
            case R.id.take_more_click:
                Intent moreIntent = new Intent();
                moreIntent.putExtra("title", "提现记录");
                startVerifyActivity(TakeRecordActivity.class, moreIntent);
                break;
            case R.id.take_right_click:
                ArrayList<String> list = new ArrayList<>();
                list.add("提现记录");
                list.add("提现密码");
                UpImgsPop upImgsPop = new UpImgsPop(this, list, this);
                upImgsPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                upImgsPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                upImgsPop.setBackgroundDrawable(new ColorDrawable());
                upImgsPop.showAsDropDown(take_right_click);
                break;
            case R.id.take_rose_click:
                Intent roseCont = new Intent();
                roseCont.putExtra("title", "提现");
                // Forwarding the extra lets RoseContentActivity's doPost read it; without it,
                // getStringExtra there would return null for the session id.
                roseCont.putExtra("userid",getIntent().getStringExtra("userid"));
                startVerifyActivity(RoseContentActivity.class, roseCont);
                break;
        }
    }

    @Override
    public void getPositon(int position, String type, Object object) {
        switch (type) {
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
