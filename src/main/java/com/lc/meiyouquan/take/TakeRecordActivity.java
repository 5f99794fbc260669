/*
 * A paged history list: the first page loads when the layout is ready, and later pages come from
 * pull-to-refresh or load-more. The page and isRef fields record which request is in flight, and
 * the single response callback reads them to decide whether to replace or append rows in
 * roseDatas. That list is shared with TakeRecordAdapter, which is created on the first non-empty
 * result. initRecy is also where the refresh and load-more listener is attached. After each
 * answer, load-more is turned on or off by comparing the current page with the server's total page
 * count.
 */
package com.lc.meiyouquan.take;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.TakeHisListAsyPost;
import com.lc.meiyouquan.model.MainTakeModel;
import com.lc.meiyouquan.model.RoseData;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class TakeRecordActivity extends BaseActivity implements OnTriggerListenInView {

    @BoundView(R.id.take_record_recy)
    private XRecyclerView take_record_recy;
    @BoundView(R.id.take_record_nodata_layout)
    private LinearLayout take_record_nodata_layout;
    @BoundView(R.id.record_status)
    private TextView record_status;


    private TakeRecordAdapter takeRecordAdapter;
    /**
     * The adapter is given this same list object, so it must be changed in place with clear and
     * addAll, not replaced, for notifyDataSetChanged to show new rows.
     */
    private ArrayList<RoseData> roseDatas = new ArrayList<>();
    /**
     * Pages start at 1. Refresh resets this field and load-more increments it before the request
     * is built from it.
     */
    private int page = 1;
    /**
     * true for the first load and for pull-to-refresh, where the result replaces the rows; false
     * for load-more, where the result is appended.
     */
    private boolean isRef = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_record_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        // The first request uses page 1, and isRef is still true from its initial value, so the
        // result replaces the list.
        doPost(true);

    }

    private TakeHisListAsyPost takeHisListAsyPost = new TakeHisListAsyPost(new AsyCallBack<MainTakeModel>() {
        @Override
        public void onSuccess(String toast, int type, MainTakeModel mainTakeModel) throws Exception {

            if (isRef) {
                roseDatas.clear();
                roseDatas.addAll(mainTakeModel.row);
                take_record_recy.refreshComplete();
            } else {
                roseDatas.addAll(mainTakeModel.row);
                take_record_recy.loadMoreComplete();
            }

            // For example, page 3 with a total of 3 pages turns load-more off, while page 2 of 3
            // keeps it on.
            if (page >= mainTakeModel.getTotalPage()) {
                take_record_recy.setLoadingMoreEnabled(false);
            } else {
                take_record_recy.setLoadingMoreEnabled(true);
            }
            // The loading listener is attached only in initRecy, so refresh and load-more stay
            // unavailable until some answer brings at least one row.
            if (roseDatas.size() > 0) {
                // The list is set up once; later answers only tell its adapter, so it keeps its place.
                if (takeRecordAdapter == null) {
                    initRecy();
                } else {
                    takeRecordAdapter.notifyDataSetChanged();
                }
            } else {
                take_record_nodata_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (isRef) {
                take_record_recy.refreshComplete();
            } else {
                page = page - 1;
                take_record_recy.loadMoreComplete();
            }
        }
    });

    private void doPost(boolean isShow) {
        // The session id and token are read from storage on every call, so each request uses the
        // currently stored values.
        takeHisListAsyPost.sessionId = App.prAccess.readUserId();
        takeHisListAsyPost.page = page;
        takeHisListAsyPost.token = App.prAccess.readToken();
        takeHisListAsyPost.execute(isShow);
    }

    private void initRecy() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        take_record_recy.setLayoutManager(llm);
        takeRecordAdapter = new TakeRecordAdapter(this, this, roseDatas);
        take_record_recy.setAdapter(takeRecordAdapter);

        // Both callbacks set isRef and page before doPost, because the response callback reads
        // these fields to know what the answer belongs to.
        take_record_recy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRef = true;
                page = 1;
                doPost(false);
            }

            @Override
            public void onLoadMore() {
                isRef = false;
                // For example, page 2 becomes 3 for the request; if that request fails, onFail
                // takes it back to 2.
                page = page + 1;
                doPost(false);
            }
        });
    }

    private void intiData() {
        RoseData ro = new RoseData();
        ro.amount = "100";
        ro.rose_str = "60金玫瑰+40银玫瑰";
        ro.endTime = "2018-08-12";
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
        roseDatas.add(ro);
    }

    private void initTitle() {
        record_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        setLeftImg(R.mipmap.top_return);
        setTitleName(getIntent().getStringExtra("title"));
        // Also sets the title line's color, a step the password screen's title setup leaves out.
        setLineColor(R.color.colorGray_de);
    }

    @Override
    public void getPositon(int position, String type, Object object) {

    }
}
