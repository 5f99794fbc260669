/*
 * Shows a two-column, paged grid of BsnsAlData records that BsnsAlListAsyPost fetches for the
 * current user, with pull-to-refresh and load-more. The layout is set asynchronously, and
 * onAsyLayoutInit then sets up the title and the grid and sends the first request. The loading
 * listener and the response callback share the page and isRef fields: a refresh replaces the data
 * list and a load-more appends to it. Tapping a cell opens BsnsListActivity with the item's title,
 * id and userid, plus the type extra this screen received.
 */
package com.lc.meiyouquan.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.BsnsAlListAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.BsnsAlData;
import com.lc.meiyouquan.model.BsnsAlListModel;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.lc.meiyouquan.upimg.OnRecyclerItemClickListener;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class BsnsAlActivity extends BaseActivity implements OnTriggerListenInView {
    @BoundView(R.id.busal_xrecy)
    private XRecyclerView busal_xrecy;
    @BoundView(R.id.busal_status)
    private TextView busal_status;//状态条

    /**
     * Every adapter that setBsnsAlAdapter builds shares this list, and responses edit it in place.
     */
    private ArrayList<BsnsAlData> data = new ArrayList<>();
    private BsnsAlAdapter bsnsAlAdapter;
    /**
     * Tells the callback whether the pending response answers a refresh, which replaces the list,
     * or a load-more, which appends to it.
     */
    private boolean isRef = true;
    /**
     * One-based page number sent with each request. A refresh resets it to 1, and each load-more
     * raises it before sending.
     */
    private int page = 1;



    private void setBsnsAlAdapter() {
        // A new adapter is built over the same data list after each successful response, and this
        // also redraws the grid.
        bsnsAlAdapter = new BsnsAlAdapter(this, this, data);
        busal_xrecy.setAdapter(bsnsAlAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_busal_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        initXrecy();
        doPost();
    }

    private void initXrecy() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        busal_xrecy.setLayoutManager(manager);
        busal_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRef = true;
                page = 1;
                doPost();
            }

            @Override
            public void onLoadMore() {
                isRef = false;
                page++;
                doPost();
            }
        });
        busal_xrecy.addOnItemTouchListener(new OnRecyclerItemClickListener(busal_xrecy) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // adapter positions are offset by one for the XRecyclerView header
                Intent intent = new Intent();
                intent.putExtra("title",data.get(vh.getAdapterPosition()-1).title);
                intent.putExtra("id",""+data.get(vh.getAdapterPosition()-1).id);
                intent.putExtra("type",getIntent().getStringExtra("type"));
                intent.putExtra("userid",""+data.get(vh.getAdapterPosition()-1).userid);
                startVerifyActivity(BsnsListActivity.class,intent);
                // Items whose is_hot is 1 also start RecommendDailyActivity with the same extras,
                // after BsnsListActivity.
                if (data.get(vh.getAdapterPosition()-1).is_hot==1)
                startVerifyActivity(RecommendDailyActivity.class,intent);

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    /**
     * One request object is reused for every page. doPost sets its fields before each execute, so
     * each request carries the page that is current at that moment.
     */
    private BsnsAlListAsyPost bsnsAlListAsyPost = new BsnsAlListAsyPost(new AsyCallBack<BsnsAlListModel>() {
        @Override
        public void onSuccess(String toast, int type, BsnsAlListModel bsnsAlListModel) throws Exception {
            // A response code equal to the string "600" exits the app through AppManager and opens
            // LoginActivity instead of showing data.
            if (bsnsAlListModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                if (isRef) {
                    data.clear();
                    data.addAll(bsnsAlListModel.data);
                    busal_xrecy.refreshComplete();
                } else {
                    data.addAll(bsnsAlListModel.data);
                    busal_xrecy.loadMoreComplete();
                }
                // Load-more stays on only while pages remain: with a total of 3, loading page 3
                // gives 3 >= 3 and turns it off, while page 2 keeps it on.
                if (page >= bsnsAlListModel.getTotalPage()) {
                    busal_xrecy.setLoadingMoreEnabled(false);
                } else {
                    busal_xrecy.setLoadingMoreEnabled(true);
                }
                setBsnsAlAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (isRef) {
                busal_xrecy.refreshComplete();
            } else {
                page--;
                busal_xrecy.loadMoreComplete();
            }
        }
    });

    private void doPost() {
        // The user id is read again on each call, so every request uses the id stored at that
        // moment.
        bsnsAlListAsyPost.userid = App.prAccess.readUserId();
        bsnsAlListAsyPost.page = page;
        bsnsAlListAsyPost.execute();
    }


    private void initTitle() {
        // Errors in title setup are printed and caught, so onAsyLayoutInit still goes on to set up
        // the grid and send the first request.
        try {
            // Sizes the spacer view to the device's status bar height.
            busal_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
            setLeftImg(R.mipmap.top_return);
            setTitleName(getIntent().getStringExtra("title"));
            setTitleNameColor(ContextCompat.getColor(this, R.color.colorGray_33));
            setLineGone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty. The adapter on this screen reports no clicks, so taps reach the item touch
     * listener instead.
     */
    @Override
    public void getPositon(int position, String type, Object object) {

    }
}
