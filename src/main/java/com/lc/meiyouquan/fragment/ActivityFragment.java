/*
 * Shows a paged list of activity entries under a banner, loaded through activityAsyPost and
 * rebuilt into activityFragmentAdapter after each successful response. Refresh, load-more and
 * re-showing the fragment set doType and pageNum before each request, and onSuccess and onFail
 * read both to decide whether rows replace or extend the list. Scrolling past a recorded baseline
 * starts a worker thread that steps the shared scale field and posts to handler, which shrinks or
 * restores the title bar. Side-popup and list clicks go through OnClickInActivity; the share entry
 * fetches share content, shows FenxiangPopWindow, and shareListenter reports a finished share
 * through shareAsyPost.
 */
package com.lc.meiyouquan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.activity.ActivityFragmentAdapter;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.WebViewShowActivity;
import com.lc.meiyouquan.conn.ActivityAsyPost;
import com.lc.meiyouquan.conn.CollectAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.ActivityListData;
import com.lc.meiyouquan.model.ActivityModel;
import com.lc.meiyouquan.model.BannerData;
import com.lc.meiyouquan.model.BannerListData;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.personal.IsBuyActivity;
import com.lc.meiyouquan.personal.MessageActivity;
import com.lc.meiyouquan.personal.RechargeActivity;
import com.lc.meiyouquan.personal.TaskActivity;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.lc.meiyouquan.search.SearchActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.lc.meiyouquan.view.HomeLeftPop;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 活动的fragment
 */
public class ActivityFragment extends AppV4Fragment {

    /**
     * Log tag used by shareListenter.onComplete.
     */
    private static final String TAG = "ActivityFragment:";
    /**
     * Loading overlay, made visible in onActivityCreated and hidden again by setActivityAdapter
     * once data has been placed.
     */
    @BoundView(R.id.act_fragment_before)
    private LinearLayout act_fragment_before;
    @BoundView(R.id.act_fragment_loading)
    private ImageView act_fragment_loading;
    //标题栏高度
    private int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(100);
    //滑动的距离
    private int scrolled = 0;
    //控件的比例
    private float scale = 1f;
    //定义线程变量来控制线程;
    private Thread shrinkThread;
    /**
     * At most one animation thread should run at a time: before a new shrink or restore thread
     * starts, both of these references are interrupted.
     */
    private Thread restoreThread;
    //更新ui的handler
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs for every message the animation threads send. The message's obj is never read; only
        // the current value of the shared scale field is applied.
        @Override
        public boolean handleMessage(Message msg) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) activity_title_click.getLayoutParams();
            // The title's layout height follows scale: with scale 0.5 the bar gets half of the
            // base height.
            p.height = (int) (height * scale);
            activity_title_click.setLayoutParams(p);
            // The side buttons show only near full size. On shrink, step 0 (1.0) and step 1
            // (0.995) keep them visible, and step 2 (0.99) hides them. On restore, only the last
            // step (0.995) passes the test.
            if (scale > 0.99) {
                activity_left_click.setVisibility(View.VISIBLE);
                activity_right_click.setVisibility(View.VISIBLE);
            } else {
                activity_left_click.setVisibility(View.GONE);
                activity_right_click.setVisibility(View.GONE);
            }
            // The view is also scaled visually on both axes on top of the smaller layout height,
            // so its contents shrink with the bar.
            activity_title_click.setScaleY(scale * 1f);
            activity_title_click.setScaleX(scale * 1f);
            return false;
        }
    });
    //是否已记录初始滚动偏移
    boolean isDo = false;
    //下拉刷新后最大滑动的距离oldTop
    int oldtop;
    //判断头部的变化
    private boolean titleType;
    //返回的状态栏
    @BoundView(R.id.status_back)
    private TextView status_back;
    /**
     * Title bar whose height and scale the scroll animation changes; the left and right click
     * areas sit inside it.
     */
    @BoundView(R.id.activity_title_click)
    private RelativeLayout activity_title_click;
    @BoundView(R.id.activity_left_click)
    private LinearLayout activity_left_click;
    @BoundView(R.id.activity_left_img)
    private ImageView activity_left_img;
    @BoundView(R.id.activity_title)
    private TextView activity_title;
    @BoundView(R.id.activity_right_click)
    private LinearLayout activity_right_click;
    @BoundView(R.id.activity_right_img)
    private ImageView activity_right_img;
    /**
     * List that holds the banner item followed by the activity rows or a no-data item; it supplies
     * both pull-to-refresh and load-more.
     */
    @BoundView(R.id.activity_xrecy)
    private XRecyclerView activity_xrecy;
    //掉接口
    private int pageNum = 1;
    /**
     * True when the current request should replace the rows (first load, refresh, re-show) and
     * false when it should append them (load-more). The callbacks read it after the response
     * arrives.
     */
    private boolean doType = true;
    /**
     * Replaced by each response's banner list and wrapped in a BannerListData item by
     * setActivityAdapter.
     */
    private ArrayList<BannerData> bannerDatas = new ArrayList<>();
    /**
     * Rows built up across pages; cleared only when a replacing response succeeds.
     */
    private ArrayList<ActivityListData> activityListDatas = new ArrayList<>();
    //各种弹窗
    private HomeLeftPop homeLeftPop;
    //各种intent
    private Intent intent;
    //分享的弹窗
    private ShareInfoData shareInfoData;
    /**
     * Share popup, built anew for each share-info response and dismissed once the user picks a
     * channel.
     */
    private FenxiangPopWindow fenxiang;
    /**
     * Channel the user last picked in the share popup, read later by doComplete to name the
     * channel sent to the server.
     */
    private static int shareType;
    //封装的adapter
    private ActivityFragmentAdapter activityFragmentAdapter;
    //各种网络请求的封装
    private ActivityAsyPost activityAsyPost = new ActivityAsyPost(new AsyCallBack<ActivityModel>() {
        @Override
        public void onSuccess(String toast, int type, ActivityModel activityModel) throws Exception {
            // Code "600" closes the app's activities and opens login instead of showing data. Each
            // request callback here handles it the same way.
            if (activityModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                bannerDatas.clear();
                // The field now points at the response's own banner list, so the next response's
                // clear() empties that list before it is replaced.
                bannerDatas = activityModel.banner;
                // A replacing load swaps all rows and ends the pull-refresh header. An appending
                // load adds to the rows and ends the load-more footer.
                if (doType) {
                    activityListDatas.clear();
                    activityListDatas.addAll(activityModel.row);
                    activity_xrecy.refreshComplete();
                } else {
                    activityListDatas.addAll(activityModel.row);
                    activity_xrecy.loadMoreComplete();
                }
                // For example, pageNum 3 with totalPage 3 turns load-more off, while pageNum 2
                // with totalPage 3 keeps it on.
                if (pageNum >= activityModel.getTotalPage()) {
                    activity_xrecy.setLoadingMoreEnabled(false);
                } else {
                    activity_xrecy.setLoadingMoreEnabled(true);
                }
                // The adapter is rebuilt from the full row list after every successful page, not
                // only from the new rows.
                setActivityAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // The refresh header is ended on every failure, whichever kind of request failed.
            activity_xrecy.refreshComplete();
            // A failed load-more closes its footer and gives its page back for the next try.
            if (!doType) {
                activity_xrecy.loadMoreComplete();
                pageNum--;
            }
        }
    });
    /**
     * Collect request: on success it only shows a confirmation toast, with the same code-600
     * handling as the others.
     */
    public CollectAsyPost collectionAsyPost = new CollectAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show("收藏成功");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Share-info request: its response supplies the content and image URL that the share popup
     * uses.
     */
    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {


        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            if (shareInfoModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                shareInfoData = null;
                shareInfoData = shareInfoModel.row;
                // The image URL arrives encoded and is decrypted in place before the share content
                // is built from it.
                shareInfoData.picurl = Util.getInstense().decrypt(shareInfoData.picurl);
                // The app logo bitmap is decoded for every response and passed, together with the
                // share data, to initShareContent.
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                // The click handler carries shareListenter as the SDK callback. doIt saves the
                // chosen channel in shareType before closing the popup, so doComplete can read it
                // later.
                OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, bm), getContext(), shareListenter) {
                    @Override
                    public void doIt(int share) {
                        shareType = share;
                        if (fenxiang != null) {
                            fenxiang.dismiss();
                        }
                    }
                };
                fenxiang = new FenxiangPopWindow(getContext(), shareApp);
                // popupType guards against showing the share popup twice. It is set right after
                // the first show.
                if (!fenxiang.popupType) {
                    fenxiang.showAtLocation(getActivity().getWindow()
                                    .getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                    fenxiang.popupType = true;
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Reports a completed share to the server with the user id, token and channel name, then shows
     * the server's toast.
     */
    public ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Tencent SDK share callback. Only a non-empty JSON response counts as success and triggers
     * the server report.
     */
    public IUiListener shareListenter = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Log.e(TAG, "onComplete: ");
            if (response == null) {
                UtilToast.show("分享失败");
            } else {
                JSONObject jsonResponse = (JSONObject) response;
                // A null response or a JSON object with no keys is reported as a failed share
                // rather than sent to doComplete.
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    UtilToast.show("分享失败");
                } else {
                    doComplete((JSONObject) response);
                }
            }
        }

        // Maps shareType to a channel name. Moments and WeChat give 微信, QQ and Qzone give qq, and
        // Weibo gives 微博. The cases compare against the R.integer resource IDs themselves, so doIt
        // must receive those IDs; any other value matches no case.
        public void doComplete(JSONObject values) {
            String type = "";
            switch (shareType) {
                case R.integer.PYQ_SHARE:
                    type = "微信";
                    break;
                case R.integer.WX_SHARE:
                    type = "微信";
                    break;
                case R.integer.QQ_SHARE:
                    type = "qq";
                    break;
                case R.integer.QZONE_SHARE:
                    type = "qq";
                    break;
                case R.integer.WB_SHARE:
                    type = "微博";
                    break;
            }
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            shareAsyPost.token = App.prAccess.readToken();
            shareAsyPost.execute(false);

        }

        @Override
        public void onError(UiError e) {
            UtilToast.show("分享失败");
        }

        @Override
        public void onCancel() {
            UtilToast.show("分享取消");
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_fragment_layout;
    }

    /**
     * Sets up the views, the popup, the list and its listeners in that order, then issues the
     * first data request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置返回块的高度
        ViewGroup.LayoutParams layoutParams = status_back.getLayoutParams();
        // The status_back spacer is sized to the status bar height so the title bar sits just
        // below the status bar.
        layoutParams.height = StautBarUtils.getInstense().getStatusBarHeight(getActivity().getBaseContext());
        status_back.setLayoutParams(layoutParams);
        //设置标题栏的初始化
        activity_left_img.setImageResource(R.mipmap.cebianlan);
        activity_right_img.setImageResource(R.mipmap.sousuo);
        act_fragment_before.setVisibility(View.VISIBLE);
        // Plays an animated loading GIF in the overlay until setActivityAdapter clears it.
        Glide.with(getActivity()).load(R.drawable.load_gray).asGif().into(act_fragment_loading);
        //左边弹窗的封装
        homeLeftPop = new HomeLeftPop(getContext(), new OnClickInActivity());
        //设置标题栏的点击事件
        setActivitTitleClick();
        //设置xRecycle和adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        activity_xrecy.setLayoutManager(layoutManager);
        // The adapter and the side popup each get their own OnClickInActivity; both route clicks
        // through the same switch.
        activityFragmentAdapter = new ActivityFragmentAdapter(getActivity(), new OnClickInActivity());
        activity_xrecy.setAdapter(activityFragmentAdapter);
        // Load-more stays off until a response reports more pages than the current one.
        activity_xrecy.setLoadingMoreEnabled(false);
        //设置刷新的监听事件
        activity_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page one in replace mode.
                doType = true;
                pageNum = 1;
                activityAsyPost.token = App.prAccess.readToken();
                activityAsyPost.page = pageNum;
                activityAsyPost.token = App.prAccess.readToken();
                activityAsyPost.execute(false);
            }

            @Override
            public void onLoadMore() {
                doType = false;
                // The page is advanced before the request, and onFail steps it back if the request
                // fails.
                pageNum++;
                activityAsyPost.page = pageNum;
                activityAsyPost.token = App.prAccess.readToken();
                activityAsyPost.execute(false);
            }
        });
        activity_xrecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrolled sums every dy, and nothing reacts until that total exceeds 1 pixel.
                scrolled = scrolled + dy;
                if (scrolled > 1) {
                    super.onScrolled(recyclerView, dx, dy);
                    //对下拉刷新进行记录
                    if (!isDo) {
                        // The first qualifying scroll records the list's offset as the baseline.
                        // Later offsets above it shrink the title, and offsets at or below it
                        // restore the title.
                        oldtop = activity_xrecy.computeVerticalScrollOffset();
                        isDo = true;
                    }
                    // This runs only while the title is full size (titleType false), so the shrink
                    // starts once per move past the baseline. Pull-to-refresh is turned off while
                    // it runs.
                    if (activity_xrecy.computeVerticalScrollOffset() > oldtop && !titleType) {
                        activity_xrecy.setPullRefreshEnabled(false);
                        if (shrinkThread != null) {
                            shrinkThread.interrupt();
                        }
                        if (restoreThread != null) {
                            restoreThread.interrupt();
                        }
                        shrinkThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 100 steps about 1 ms apart. scale goes (200 - i) / 200, from 1.0
                                // at i=0 down to 0.505 at i=99.
                                for (int i = 0; i < 100; i++) {
                                    try {
                                        Thread.sleep(1);
                                        scale = (float) (200 - i) / 200;
                                        Message msg = new Message();
                                        msg.obj = i;
                                        // handler was made with the fragment, so the view changes
                                        // in handleMessage run on that thread rather than on this
                                        // worker.
                                        handler.sendMessage(msg);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        // Interrupted by the other animation.
                                        break;
                                    }
                                }
                                // Reached both when the loop finishes and when an interrupt breaks
                                // it, so pull-to-refresh comes back either way.
                                activity_xrecy.setPullRefreshEnabled(true);
                            }
                        });
                        shrinkThread.start();
                        // Marks the title as shrunk so the restore branch becomes eligible.
                        titleType = true;
                    }
                    // Back at or above the baseline while shrunk: any running animation is
                    // interrupted and a restore starts.
                    if (activity_xrecy.computeVerticalScrollOffset() <= oldtop && titleType) {
                        if (shrinkThread != null) {
                            shrinkThread.interrupt();
                        }
                        if (restoreThread != null) {
                            restoreThread.interrupt();
                        }
                        restoreThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < 100; i++) {
                                    try {
                                        Thread.sleep(1);
                                        // scale goes 1 - (100 - i) / 200, from 0.5 at i=0 to 0.995
                                        // at i=99. It never quite reaches 1.0, but its last step
                                        // passes handleMessage's 0.99 test.
                                        scale = 1 - (float) (100 - i) / 200;
                                        Message msg = new Message();
                                        msg.obj = i;
                                        handler.sendMessage(msg);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        // Interrupted by the other animation.
                                        break;
                                    }
                                }
                            }
                        });
                        restoreThread.start();
                        titleType = false;
                    }
                }
            }
        });
        //请求数据
        activityAsyPost.token = App.prAccess.readToken();
        // The first load runs with doType still at its initial true, so its result replaces the
        // empty list.
        activityAsyPost.execute(false);
    }

    //给xrecycle设置adapter
    private void setActivityAdapter() {
        // The adapter is emptied and redrawn, then filled again: the banner item always comes
        // first.
        activityFragmentAdapter.clear();
        activityFragmentAdapter.notifyDataSetChanged();
        BannerListData bd = new BannerListData();
        bd.banner = bannerDatas;
        activityFragmentAdapter.addItem(bd);
        // With no rows, a single NoDataItem follows the banner so the list is never just the
        // banner.
        if (activityListDatas.size() < 1) {
            NoDataItem noDataItem = new NoDataItem();
            activityFragmentAdapter.addItem(noDataItem);
        } else {
            activityFragmentAdapter.addList(activityListDatas);
        }
        // Every fill hides the overlay and stops the GIF, including fills after a refresh.
        act_fragment_before.setVisibility(View.GONE);
        Glide.clear(act_fragment_loading);
    }

    //标题栏点击事件
    private void setActivitTitleClick() {
        activity_left_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The side popup opens below the title only when it is not already flagged as
                // showing.
                if (!homeLeftPop.popupType) {
                    homeLeftPop.setAnimationStyle(R.style.AnimationFade);
                    homeLeftPop.showAsDropDown(activity_title);
                    homeLeftPop.popupType = true;
                }
            }
        });
        activity_right_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyActivity(SearchActivity.class);
            }
        });
    }

    //给弹窗，列表封装点击事件
    private class OnClickInActivity implements OnTriggerListenInView {
        /**
         * Handles three kinds of click. "pop" uses the object's string form as the side-popup key,
         * while "list" and "banner" open the item's linkurl in WebViewShowActivity. Unknown types
         * or keys do nothing.
         */
        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type) {
                case "pop":
                    switch (object.toString()) {
                        case "login":
                            startVerifyActivity(LoginActivity.class);
                            break;
                        case "vip":
                            startVerifyActivity(RechargeActivity.class);
                            break;
                        case "task":
                            startVerifyActivity(TaskActivity.class);
                            break;
                        case "recommend":
                            intent = new Intent();
                            // The recommendation value from the popup's personal data is passed as
                            // a string extra.
                            intent.putExtra("id", homeLeftPop.personalData.tuijian + "");
                            startVerifyActivity(RecommendDailyActivity.class, intent);
                            break;
                        case "msg":
                            startVerifyActivity(MessageActivity.class);
                            break;
                        case "share":
                            // Sharing needs a logged-in user; otherwise only a toast is shown and
                            // no request is sent.
                            if (!Util.getInstense().checkLogin()) {
                                UtilToast.show("需要先登录哦");
                            } else {
                                shareInfoAsyPost.token = App.prAccess.readToken();
                                shareInfoAsyPost.execute(false);
                            }
                            break;
                        case "buy":
                            intent = new Intent();
                            intent.putExtra("type", "isBuy");
                            intent.putExtra("title", "已购买的");
                            startVerifyActivity(IsBuyActivity.class, intent);
                            break;
                    }
                    break;
                case "list":
                    intent = new Intent();
                    intent.putExtra("url", ((ActivityListData) object).linkurl);
                    intent.putExtra("type", "activity");
                    intent.putExtra("title", "活动详情");
                    startVerifyActivity(WebViewShowActivity.class, intent);
                    break;
                case "banner":
                    intent = new Intent();
                    intent.putExtra("url", ((BannerData) object).linkurl);
                    intent.putExtra("type", "activity");
                    intent.putExtra("title", "活动详情");
                    startVerifyActivity(WebViewShowActivity.class, intent);
                    break;
            }
        }
    }

    //刷新activity
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list reloads from page one, replacing
        // the current rows.
        if (!hidden) {
            // Showing the fragment again reloads from page one as a refresh.
            doType = true;
            pageNum = 1;
            activityAsyPost.page = pageNum;
            activityAsyPost.token = App.prAccess.readToken();
            activityAsyPost.execute(false);
        }
    }

    //分享的回掉
    @Override
    public void onResume() {
        super.onResume();
        // When App.isShare is set, one share is reported with channel 微博 and the flag is cleared,
        // so it is reported once per setting.
        if (App.isShare) {
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = "微博";
            shareAsyPost.token = App.prAccess.readToken();
            shareAsyPost.execute(false);
            App.isShare = false;
        }
    }
}
