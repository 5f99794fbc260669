/*
 * Builds the home tab as a pull-to-refresh list with three kinds of rows: a banner-and-columns
 * header, a rankings row, and a featured list (or an empty-data row). These rows are loaded page
 * by page through homeAsyPost. Each successful load rebuilds the rows and then starts a notice
 * chain: allShowAsyPost shows its notices as dialogs, and doPerShowPost then fetches a second set.
 * Scrolling shrinks or restores the title bar through a background thread that posts steps to
 * handler, which reads the shared scale field. Taps from the list and the side popup go through
 * OnClickInHome. Shares run shareInfoAsyPost, then Glide, then a share popup, then shareListenter
 * and shareAsyPost, and any answer with code "600" exits the app and opens login.
 */
package com.lc.meiyouquan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.WebViewShowActivity;
import com.lc.meiyouquan.business.BsnsAlActivity;
import com.lc.meiyouquan.business.BsnsListActivity;
import com.lc.meiyouquan.conn.AllShowAsyPost;
import com.lc.meiyouquan.conn.ChangeShowAsyPost;
import com.lc.meiyouquan.conn.HomeAsyPost;
import com.lc.meiyouquan.conn.PerShowAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.home.HomeFeathredItem;
import com.lc.meiyouquan.home.HomeFragmentAdapter;
import com.lc.meiyouquan.home.HomeRankItem;
import com.lc.meiyouquan.home.HomeTopItem;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.BannerData;
import com.lc.meiyouquan.model.ColumnModel;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.model.HomeData;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.RankData;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.model.ShowData;
import com.lc.meiyouquan.model.ShowModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.newest.NewestActivity;
import com.lc.meiyouquan.personal.IsBuyActivity;
import com.lc.meiyouquan.personal.MessageActivity;
import com.lc.meiyouquan.personal.RechargeActivity;
import com.lc.meiyouquan.personal.SettingActivity;
import com.lc.meiyouquan.personal.TaskActivity;
import com.lc.meiyouquan.photo.PhotoActivity;
import com.lc.meiyouquan.rank.RankActivity;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.lc.meiyouquan.search.SearchActivity;
import com.lc.meiyouquan.taotu.PicActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.lc.meiyouquan.view.GongGaoDialog;
import com.lc.meiyouquan.view.HomeLeftPop;
import com.lc.meiyouquan.view.UpdataDialog;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * onActivityCreated only wires the views and resets paging. The home request is sent from
 * onHiddenChanged when the fragment is shown, and from the list's refresh and load-more callbacks.
 */
public class HomeFragment extends AppV4Fragment {

    @BoundView(R.id.status_back)
    private LinearLayout status_back;     //状态栏
    @BoundView(R.id.home_left_click)
    private LinearLayout home_left_click;     //首页左侧点击区域
    @BoundView(R.id.home_right_click)
    private LinearLayout home_right_click;     //首页右侧点击区域
    @BoundView(R.id.home_left_img)
    private ImageView home_left_img;  //左侧标志
    @BoundView(R.id.home_right_img)
    private ImageView home_right_img;  //右侧标志
    @BoundView(R.id.home_title_click)
    private RelativeLayout home_title_click;     //主页title
    @BoundView(R.id.home_top_xrcy)
    private XRecyclerView home_top_xrcy;

    /**
     * Created in initContent and refilled by setHomeAdapter after every successful home answer.
     */
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Side popup opened from the left title button; its clicks go to a separate OnClickInHome
     * through the "pop" case.
     */
    private HomeLeftPop homeLeftPop;

    /**
     * Shared by every branch of OnClickInHome; each branch that passes extras makes a new Intent
     * before starting a screen.
     */
    private Intent intent;

    /**
     * Page last requested: set to 1 by a refresh or show, raised by one for load more, and lowered
     * again when a load-more fails.
     */
    private int pageNum = 1;
    /**
     * Replaced with the banner list of each successful answer and handed to the top row by
     * setHomeAdapter.
     */
    private ArrayList<BannerData> bannerModels = new ArrayList<>();
    private ArrayList<ColumnModel> columnModels = new ArrayList<>();
    /**
     * Holds exactly three entries after each successful answer, in the order share, new, sum,
     * which is the order the rank row receives them.
     */
    private ArrayList<RankData> rankDatas = new ArrayList<>();
    /**
     * Grows across load-more pages and starts over on a refresh, so it holds every featured entry
     * from page 1 up to pageNum.
     */
    private ArrayList<FeaturedData> featuredDatas = new ArrayList<>();

    /**
     * Last successful home answer; the list fields above are read out of it.
     */
    private HomeData data;

    /**
     * Callbacks for the home request; doType tells them whether the answer is a refresh of page 1
     * or an extra page.
     */
    private HomeAsyPost homeAsyPost = new HomeAsyPost(new AsyCallBack<HomeData>() {
        @Override
        public void onSuccess(String toast, int type, HomeData homeData) throws Exception {
            if (homeData.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                data = homeData;
                bannerModels = data.banner;
                columnModels = data.module;
                // The three rankings of this answer replace the last ones.
                rankDatas.clear();
                rankDatas.add(data.model.shareModel);
                rankDatas.add(data.model.newModel);
                rankDatas.add(data.model.sumModel);

                // With doType true, the list becomes this page's entries only. With false, they
                // are appended: 10 entries on page 1 plus 10 from page 2 give 20 rows of featured
                // data.
                if (doType) {
                    featuredDatas.clear();
                    featuredDatas = data.hotModel;
                    home_top_xrcy.refreshComplete();
                } else {
                    featuredDatas.addAll(data.hotModel);
                    home_top_xrcy.loadMoreComplete();
                }

                //设置尾布局
                if (pageNum >= homeData.getTotalPage()) {
                    // Load more is turned off once the page just loaded reaches the total. For
                    // example, pageNum 3 with 3 pages disables it, while pageNum 2 of 3 keeps it
                    // on.
                    home_top_xrcy.setLoadingMoreEnabled(false);
                } else {
                    home_top_xrcy.setLoadingMoreEnabled(true);
                }
                // Rows are rebuilt before the notice request goes out. The notice chain therefore
                // restarts after every successful load, load-more pages included.
                setHomeAdapter();
                //公告请求
                allShowAsyPost.token = App.prAccess.readToken();
                allShowAsyPost.sessionId = App.prAccess.readUserId();
                allShowAsyPost.execute(false);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Ends the header spinner whichever kind of request failed.
            home_top_xrcy.refreshComplete();
            // A failed load-more closes its footer and gives its page back for the next try.
            if (!doType) {
                home_top_xrcy.loadMoreComplete();
                // For example, a load-more that raised pageNum from 2 to 3 and failed sets it back
                // to 2, so the next load-more asks for page 3 again.
                pageNum--;
            }
        }
    });

    /**
     * Reports a handled notice by noiceId. Its answer is only checked for the "600" code, and a
     * failure is ignored.
     */
    private ChangeShowAsyPost changeShowAsyPost = new ChangeShowAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
        }
    });

    /**
     * True for a page-1 refresh and false for load more. It is set just before each home request
     * and read by that request's callbacks.
     */
    private boolean doType;

    /**
     * Full title height, taken from the screen helper for 100. The handler multiplies it by scale,
     * so 0.505 gives about half of it.
     */
    private int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(100);

    /**
     * Static, so the static shareListenter and onResume can send it. It shows the server's message
     * on success and on failure alike.
     */
    public static ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Sum of every dy since the listener was added. It only decides whether super.onScrolled is
     * called, once the total passes 1.
     */
    private int scrolled = 0;

    @Override
    protected int layoutId() {
        return R.layout.home_fragment_layout;
    }

    /**
     * If initTitle or initContent throws, the exception is printed and the remaining steps in the
     * try block are skipped.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initTitle();
            initContent();
            // The Tencent instance is made only once and shared through App; onDestroy releases
            // it.
            if (App.tencent == null)
                App.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
            // Makes the first request, whether from a show or a pull, a page-1 refresh that
            // replaces the list.
            doType = true;
            pageNum = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initContent() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        home_top_xrcy.setLayoutManager(lm);
        home_top_xrcy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        homeFragmentAdapter = new HomeFragmentAdapter(this, new OnClickInHome());
        home_top_xrcy.setAdapter(homeFragmentAdapter);
        // Stays off until a home answer reports more pages than pageNum.
        home_top_xrcy.setLoadingMoreEnabled(false);
        home_top_xrcy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                doType = true;
                pageNum = 1;
                homeAsyPost.token = App.prAccess.readToken();
                homeAsyPost.page = pageNum;
                homeAsyPost.token = App.prAccess.readToken();
                homeAsyPost.execute(false);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                doType = false;
                pageNum = pageNum + 1;
                homeAsyPost.page = pageNum;
                homeAsyPost.token = App.prAccess.readToken();
                homeAsyPost.execute(false);
            }
        });

        // Drives the title animation by comparing the list's scroll offset and range with the
        // values seen on the first scroll event.
        home_top_xrcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The baseline offset and range are taken once, on the first scroll event, and
                // never updated. Every later comparison uses those first values.
                if (!isDo) {
                    oldtop = home_top_xrcy.computeVerticalScrollOffset();
                    oldsec = home_top_xrcy.computeVerticalScrollRange();
                    isDo = true;
                }
                // Adds up every dy, including upward (negative) ones, so scrolling back up lowers
                // the total.
                scrolled += dy;
                if (scrolled > 1) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                // Shrinks only when the offset is past the baseline, the title is full size
                // (titleType false), and the scroll range still equals the baseline range. If the
                // range has changed, neither branch runs.
                if (home_top_xrcy.computeVerticalScrollOffset() > oldtop && !titleType && home_top_xrcy.computeVerticalScrollRange() == oldsec) {
                    // Pull-to-refresh stays off while the title shrinks. The thread turns it back
                    // on after its loop, and an interrupt also reaches that line through the
                    // break.
                    home_top_xrcy.setPullRefreshEnabled(false);
                    // Stopping both threads first keeps a single thread writing scale at a time.
                    if (shrinkThread != null) {
                        shrinkThread.interrupt();
                    }
                    if (restoreThread != null) {
                        restoreThread.interrupt();
                    }
                    shrinkThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 100 steps about 1 ms apart, taking scale from 200/200 = 1.0 at
                            // i = 0 down to 101/200 = 0.505 at i = 99.
                            for (int i = 0; i < 100; i++) {
                                try {
                                    Thread.sleep(1);
                                    scale = (float) (200 - i) / 200;
                                    Message msg = new Message();
                                    msg.obj = i;
                                    // Each step is posted to handler, which resizes the title on
                                    // the thread that created it. The handler does not read
                                    // msg.obj.
                                    handler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // Interrupted by the other animation, a hide or destroy.
                                    break;
                                }
                            }
                            // Runs on the animation thread after the loop, whether it finished or
                            // broke on an interrupt.
                            home_top_xrcy.setPullRefreshEnabled(true);
                        }
                    });
                    shrinkThread.start();
                    // Set right after start, so further scroll events do not start a second shrink
                    // while this one runs.
                    titleType = true;
                }

                // Restores when the offset is back at or above the baseline position (offset at or
                // below oldtop), the title is shrunk, and the range is unchanged.
                if (oldtop >= home_top_xrcy.computeVerticalScrollOffset() && titleType && home_top_xrcy.computeVerticalScrollRange() == oldsec) {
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
                                    // Takes scale from 1 - 100/200 = 0.5 at i = 0 to 1 - 1/200 =
                                    // 0.995 at i = 99. Because the handler shows the side buttons
                                    // only above 0.99, they reappear only at the last step, since
                                    // i = 98 gives exactly 0.99.
                                    scale = 1 - (float) (100 - i) / 200;
                                    Message msg = new Message();
                                    msg.obj = i;
                                    handler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // Interrupted by the other animation, a hide or destroy.
                                    break;
                                }
                            }

                        }
                    });
                    restoreThread.start();
                    // Cleared at start, so the next downward scroll past the baseline can shrink
                    // the title again.
                    titleType = false;
                }
            }
        });
    }

    /**
     * Sizes the status_back strip to the status bar height so the title sits below the bar.
     */
    private void initTitle() {
        ViewGroup.LayoutParams layoutParams = status_back.getLayoutParams();
        layoutParams.height = StautBarUtils.getInstense().getStatusBarHeight(getActivity().getBaseContext());
        status_back.setLayoutParams(layoutParams);
        home_left_img.setImageResource(R.mipmap.cebianlan);
        home_right_img.setImageResource(R.mipmap.sousuo);
        // The popup receives its own OnClickInHome, so its clicks arrive in the same switch under
        // the "pop" type.
        homeLeftPop = new HomeLeftPop(getContext(), new OnClickInHome());

        setHomeTitleClick();
    }

    private void setHomeTitleClick() {
        home_left_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup under the title only when its popupType flag is false, and sets
                // the flag so a second tap does not show it again.
                if (!homeLeftPop.popupType) {
                    homeLeftPop.setAnimationStyle(R.style.AnimationFade);
                    homeLeftPop.showAsDropDown(home_title_click);
                    homeLeftPop.popupType = true;
                }
            }
        });

        home_right_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(SearchActivity.class);
            }
        });
    }

    /**
     * Empties the adapter and adds rows in a fixed order: top, rank, then featured. The lists are
     * handed over as the same objects the fields hold.
     */
    private void setHomeAdapter() {
        homeFragmentAdapter.clear();
        homeFragmentAdapter.notifyDataSetChanged();
        HomeTopItem homeTopItem = new HomeTopItem();
        homeTopItem.bannerModels = bannerModels;
        homeTopItem.columnModels = columnModels;
        homeFragmentAdapter.addItem(homeTopItem);

        HomeRankItem homeRankItem = new HomeRankItem();
        homeRankItem.list = rankDatas;
        homeFragmentAdapter.addItem(homeRankItem);

        // An empty featured list, including a page that came back with no entries, shows a
        // NoDataItem row instead.
        if (featuredDatas.size() < 1) {
            NoDataItem noDataItem = new NoDataItem();
            homeFragmentAdapter.addItem(noDataItem);
        } else {
            HomeFeathredItem homeFeathredItem = new HomeFeathredItem();
            homeFeathredItem.list = featuredDatas;
            homeFragmentAdapter.addItem(homeFeathredItem);
        }
    }

    /**
     * Routes taps from the list and the side popup by a type string. A type matching no case does
     * nothing.
     */
    private class OnClickInHome implements OnTriggerListenInView {
        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type) {
                case "searchBar":
                    startVerifyActivity(SearchActivity.class);
                    break;
                case "banner":
                    // urlType 1 opens the picture screen with modelpic as its id, urlType 2 opens
                    // the web view on linkurl, and any other value only shows a toast.
                    switch (((BannerData) object).urlType) {
                        case 1:
                            intent = new Intent();
                            intent.putExtra("id", String.valueOf(((BannerData) object).modelpic));
                            startVerifyActivity(PicActivity.class, intent);
                            break;
                        case 2:
                            intent = new Intent();
                            intent.putExtra("url", ((BannerData) object).linkurl);
                            intent.putExtra("type", "activity");
                            intent.putExtra("title", "活动详情");
                            startVerifyActivity(WebViewShowActivity.class, intent);
                            break;
                        default:
                            UtilToast.show("什么都没有哦(๑•ᴗ•๑)");
                            break;
                    }
                    break;
                case "viewpager":
                    int i;
                    Log.e(TAG, "getPositon: " + object.toString());
                    // Maps column ids "1" to "6" onto 0 to 5. Any other id maps to -1, which
                    // reaches the default branch; for example, id "7" opens PhotoActivity with id
                    // "7".
                    switch (((ColumnModel) object).id) {
                        case "1":
                            i = 0;
                            break;
                        case "2":
                            i = 1;
                            break;
                        case "3":
                            i = 2;
                            break;
                        case "4":
                            i = 3;
                            break;
                        case "5":
                            i = 4;
                            break;
                        case "6":
                            i = 5;
                            break;
                        default:
                            i = -1;
                            break;
                    }

                    switch (i) {
                        case 0:
                            startVerifyActivity(NewestActivity.class);
                            break;
                        case 1:
                            intent = new Intent();
                            intent.putExtra("type", "model");
                            intent.putExtra("title", ((ColumnModel) object).title);
                            startVerifyActivity(IsBuyActivity.class, intent);
                            break;
                        case 2:
                            intent = new Intent();
                            intent.putExtra("title", "商务专区");
                            intent.putExtra("type", "business");
                            startVerifyActivity(BsnsAlActivity.class, intent);
                            break;
                        case 3:
                            intent = new Intent();
                            intent.putExtra("title", "女神自传");
                            intent.putExtra("type", "godness");
                            startVerifyActivity(BsnsListActivity.class, intent);
                            break;
                        case 4:
                            // Users who are not VIP get a dialog whose confirm button opens
                            // RechargeActivity; VIP users open IsBuyActivity with type "vip".
                            if (!Util.getInstense().checkIsVIP()) {
                                new UpdataDialog(getActivity(), "VIP专区只有VIP才能进入哦", "成为VIP") {
                                    @Override
                                    public void onAffirm() {
                                        startVerifyActivity(RechargeActivity.class);
                                        dismiss();
                                    }

                                    @Override
                                    public void onBack() {
                                        dismiss();
                                    }
                                }.show();
                            } else {
                                intent = new Intent();
                                intent.putExtra("type", "vip");
                                intent.putExtra("title", ((ColumnModel) object).title);
                                startVerifyActivity(IsBuyActivity.class, intent);
                            }
                            break;
                        case 5:
                            intent = new Intent();
                            intent.putExtra("type", "free");
                            intent.putExtra("title", ((ColumnModel) object).title);
                            startVerifyActivity(IsBuyActivity.class, intent);
                            break;
                        default:
                            intent = new Intent();
                            intent.putExtra("id", ((ColumnModel) object).id);
                            startVerifyActivity(PhotoActivity.class, intent);
                            break;
                    }
                    break;
                case "rank":
                    intent = new Intent();
                    intent.putExtra("classId", object.toString());
                    startVerifyActivity(RankActivity.class, intent);
                    break;
                case "share":
                    // isItem true makes the share use the tapped item's decrypted face picture in
                    // place of the picture the share-info answer returns.
                    isItem = true;
                    try {
                        shareImg = Util.getInstense().decrypt(((FeaturedData) object).facePic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty picId makes the later share report skip the parseInt step, so it
                    // sets no picId of its own.
                    picId = "";
                    shareInfoAsyPost.token = App.prAccess.readToken();
                    shareInfoAsyPost.execute(false);
                    break;
                case "feathred":
                    intent = new Intent();
                    intent.putExtra("modelId", String.valueOf(((FeaturedData) object).sessionId) == null ? "1" : String.valueOf(((FeaturedData) object).sessionId));
                    startVerifyActivity(ModelHomeActivity.class, intent);
                    break;
                case "pop":
                    switch (object.toString()) {
                        case "recommend":
                            intent = new Intent();
                            // Reads the tuijian value from the popup's personalData.
                            intent.putExtra("id", "" + homeLeftPop.personalData.tuijian);
                            startVerifyActivity(RecommendDailyActivity.class, intent);
                            break;
                        case "vip":
                            intent = new Intent();
                            // Treats a null or empty stored user id as not logged in.
                            if (App.prAccess.readUserId() == null || App.prAccess.readUserId().equals("")) {    //没有登录
                                UtilToast.show("您还没有登录!");
                            } else {
                                startVerifyActivity(RechargeActivity.class);
                            }
                            break;
                        case "share":
                            // The popup's share uses the server's picture (isItem false) and first
                            // requires checkLogin to pass.
                            isItem = false;
                            if (!Util.getInstense().checkLogin()) {
                                UtilToast.show("需要先登录哦");
                            } else {
                                picId = "";
                                shareInfoAsyPost.token = App.prAccess.readToken();
                                shareInfoAsyPost.execute(false);
                            }
                            break;
                        case "buy":
                            if (App.prAccess.readUserId() == null || App.prAccess.readUserId().equals("")) {    //没有登录
                                UtilToast.show("需要先登录哦");
                            } else {
                                intent = new Intent();
                                intent.putExtra("type", "isBuy");
                                intent.putExtra("title", "已购买的");
                                startVerifyActivity(IsBuyActivity.class, intent);
                            }
                            break;
                        case "msg":
                            startVerifyActivity(MessageActivity.class);
                            break;
                        case "task":
                            if (App.prAccess.readUserId() == null || App.prAccess.readUserId().equals("")) {    //没有登录
                                UtilToast.show("您还没有登录!");
                            } else {
                                startVerifyActivity(TaskActivity.class);
                            }
                            break;
                        case "help":
                            UtilToast.show("暂未开放");
                            break;
                        case "setting":
                            startVerifyActivity(SettingActivity.class);
                            break;
                        case "reLogin":

                            break;
                        case "login":
                            startVerifyActivity(LoginActivity.class);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * True while the title is shrunk or shrinking, and false while it is full size or restoring.
     */
    private boolean titleType;
    private Thread shrinkThread;
    private Thread restoreThread;
    /**
     * Written by the animation threads and by onHiddenChanged, and read by handler. A value of 1
     * means full size.
     */
    private float scale = 1;

    /**
     * Each message sets the title's height to height * scale and also scales the view by scale.
     * For example, a height of 100 px at 0.505 becomes 50 px.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) home_title_click.getLayoutParams();
            p.height = (int) (height * scale);
            home_title_click.setLayoutParams(p);
            // The side buttons are visible only near full size, above 0.99, and are removed from
            // layout at every smaller step.
            if (scale > 0.99) {
                home_left_click.setVisibility(View.VISIBLE);
                home_right_click.setVisibility(View.VISIBLE);
            } else {
                home_left_click.setVisibility(View.GONE);
                home_right_click.setVisibility(View.GONE);
            }
            home_title_click.setScaleY(1 * scale);
            home_title_click.setScaleX(1 * scale);
            // Returning false lets the Handler's own handleMessage run too, and a plain Handler
            // leaves that method empty.
            return false;
        }
    });

    private String shareImg;
    /**
     * Static so that the static share listener can read it. Every assignment in this class sets it
     * to "".
     */
    private static String picId;
    /**
     * Fetches share content. Its picture is decrypted, or replaced by shareImg when isItem is set,
     * then loaded and used to open the share popup.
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
                // The server's picurl is decrypted first. For an item share, that value is then
                // overwritten with shareImg.
                shareInfoData.picurl = Util.getInstense().decrypt(shareInfoData.picurl);
                if (isItem) {
                    shareInfoData.picurl = shareImg;
                }
                // Glide delivers the picture as a Bitmap to this target, and the popup opens only
                // after the image has loaded.
                Glide.with(getActivity()).load(shareInfoData.picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        int h = bitmap.getHeight();
                        int w = bitmap.getWidth();

                        // Crops to a centred square of the shorter side. A 300-wide, 500-high
                        // picture gives a 300 by 300 square starting at y = (500 - 300) / 2 = 100,
                        // and a square picture is kept as it is.
                        if (h > w) {
                            bitmap = Bitmap.createBitmap(bitmap,
                                    0, (h - w) / 2, w, w);
                        } else if (h < w) {
                            bitmap = Bitmap.createBitmap(bitmap,
                                    (w - h) / 2, 0, h, h);
                        }

                        // doIt records the chosen share target in the static shareType, which
                        // doComplete later uses to pick the label it reports.
                        OnCLickForFenXiang shareApp = new OnCLickForFenXiang(
                                Util.getInstense().initShareContent(shareInfoData, bitmap), getContext(), shareListenter) {
                            @Override
                            public void doIt(int share) {
                                shareType = share;
                            }
                        };
                        // A new popup is made for each share, so its popupType flag starts unset
                        // and the check lets it show.
                        fenxiang = new FenxiangPopWindow(getContext(), shareApp);
                        if (!fenxiang.popupType) {
                            fenxiang.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            fenxiang.popupType = true;
                        }
                    }
                });
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private FenxiangPopWindow fenxiang;
    /**
     * Static, because it is handed to the share helper and to Tencent.onActivityResultData and
     * reads only static fields.
     */
    public static IUiListener shareListenter = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A null response, or a JSON object with no keys, counts as a failed share and is not
            // reported.
            if (null == response) {
                UtilToast.show("分享失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                UtilToast.show("分享失败");
                return;
            }
            doComplete((JSONObject) response);
        }

        public void doComplete(JSONObject values) {
            String type = "";
            // Maps the chosen target to the label sent to the server. A shareType that matches no
            // case leaves the label empty.
            switch (shareType) {
                case R.integer.PYQ_SHARE:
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
                case R.integer.WX_SHARE:
                    type = "微信";
                    break;
            }
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            // picId is parsed only when it is non-empty; a non-numeric value would make parseInt
            // throw.
            if (picId != null && !picId.equals("")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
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

    /**
     * Static so the static listener can read what doIt stored.
     */
    private static int shareType;
    private ShareInfoData shareInfoData;
    /**
     * isDo marks that oldtop and oldsec, the baseline offset and range, have been taken from the
     * first scroll event.
     */
    boolean isDo = false;
    int oldtop;
    int oldsec;
    /**
     * Tells shareInfoAsyPost whether the share came from a list item (true) or from the side popup
     * (false).
     */
    private boolean isItem;

    /**
     * Only QQ share results are handed to the Tencent SDK, which reports them through
     * shareListenter. Every request code also reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    shareListenter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by both notice requests, each of which replaces it. Open dialogs read their entry
     * from it by index when tapped.
     */
    private ArrayList<ShowData> showData = new ArrayList<>();
    /**
     * First notice request, sent after each home load. Its last dialog, or an empty or failed
     * answer, leads on to doPerShowPost.
     */
    private AllShowAsyPost allShowAsyPost = new AllShowAsyPost(new AsyCallBack<ShowModel>() {
        @Override
        public void onSuccess(String toast, int type, ShowModel showModel) throws Exception {
            if (showModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                showData = showModel.row;
                if (showData.size() > 0) {
                    // Dialogs are created from the highest index down. With 3 notices, the order
                    // is 2, 1, 0, and only the dialog for index 2 starts doPerShowPost when
                    // handled.
                    for (int i = showData.size() - 1; i >= 0; i--) {
                        // A local copy of i so the anonymous dialog class can capture it.
                        int last = i;
                        new GongGaoDialog(getActivity(), showData.get(last).content, showData.get(last).noice_type) {
                            @Override
                            public void isNot() {
                                dismiss();
                                //强制退出
                                if (showData.get(last).noice_type == 3) {
                                    AppManager.getAppManager().AppExit(getActivity());
                                } else {
                                    //不在显示此公告
                                    changeShowAsyPost.sessionId = App.prAccess.readUserId();
                                    changeShowAsyPost.noiceId = showData.get(last).id;
                                    changeShowAsyPost.token = App.prAccess.readToken();
                                    changeShowAsyPost.execute(false);
                                    // Only the dialog for the highest index chains to the second
                                    // notice request.
                                    if (last == showData.size() - 1) {
                                        //获取公告
                                        doPerShowPost();
                                    }
                                }
                            }

                            @Override
                            public void isOK() {
                                dismiss();
                                //不在显示此公告
                                changeShowAsyPost.sessionId = App.prAccess.readUserId();
                                changeShowAsyPost.noiceId = showData.get(last).id;
                                changeShowAsyPost.token = App.prAccess.readToken();
                                changeShowAsyPost.execute(false);
                                if (last == showData.size() - 1) {
                                    //获取公告
                                    doPerShowPost();
                                }
                            }
                        }.show();
                    }
                } else {
                    //获取公告
                    doPerShowPost();
                }
            }
        }

        // Even when the first notice request fails, the second one is still sent.
        @Override
        public void onFail(String toast, int type) throws Exception {
            //获取公告
            doPerShowPost();
        }
    });

    /**
     * Sends the second notice request with the stored user id and token.
     */
    public void doPerShowPost() {
        perShowAsyPost.sessionId = App.prAccess.readUserId();
        perShowAsyPost.token = App.prAccess.readToken();
        perShowAsyPost.execute(false);
    }

    /**
     * Shows its notices as dialogs in index order and chains nothing further. An empty list shows
     * nothing.
     */
    PerShowAsyPost perShowAsyPost = new PerShowAsyPost(new AsyCallBack<ShowModel>() {
        @Override
        public void onSuccess(String toast, int type, ShowModel showModel) throws Exception {
            if (showModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                showData = showModel.row;
                if (showData.size() > 0) {
                    for (int i = 0; i < showData.size(); i++) {
                        int last = i;
                        new GongGaoDialog(getActivity(), showData.get(last).content, showData.get(last).noice_type) {
                            @Override
                            public void isNot() {
                                dismiss();
                                //强制退出
                                if (showData.get(last).noice_type == 3) {
                                    AppManager.getAppManager().AppExit(getActivity());
                                } else {
                                    //不在显示此公告
                                    changeShowAsyPost.sessionId = App.prAccess.readUserId();
                                    changeShowAsyPost.noiceId = showData.get(last).id;
                                    changeShowAsyPost.token = App.prAccess.readToken();
                                    changeShowAsyPost.execute(false);
                                }
                            }

                            @Override
                            public void isOK() {
                                //不在显示此公告
                                changeShowAsyPost.sessionId = App.prAccess.readUserId();
                                changeShowAsyPost.noiceId = showData.get(last).id;
                                changeShowAsyPost.token = App.prAccess.readToken();
                                changeShowAsyPost.execute(false);
                                dismiss();
                            }
                        }.show();
                    }
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
        }
    });

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the title animations. Showing sets the title to where they end and reloads
        // page one as a refresh.
        if (hidden) {
            if (shrinkThread != null) {
                shrinkThread.interrupt();
            }
            if (restoreThread != null) {
                restoreThread.interrupt();
            }
        } else {
            // A title animation cut short by the hide ends at its last step.
            if (shrinkThread != null || restoreThread != null) {
                // titleType true sets scale to 101/200 = 0.505, the end of a shrink, and false
                // sets 1 - 1/200 = 0.995, the end of a restore. The empty message makes handler
                // apply that value.
                scale = titleType ? (float) 101 / 200 : 1 - (float) 1 / 200;
                handler.sendMessage(new Message());
            }
            //请求数据
            doType = true;
            pageNum = 1;
            homeAsyPost.page = pageNum;
            homeAsyPost.token = App.prAccess.readToken();
            homeAsyPost.execute(false);
        }
    }

    /**
     * Interrupting the threads makes their loops break instead of posting more steps. The shared
     * Tencent instance is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shrinkThread != null) {
            shrinkThread.interrupt();
        }
        if (restoreThread != null) {
            restoreThread.interrupt();
        }
        if (App.tencent != null)
            App.tencent.releaseResource();
    }

    /**
     * Tag for the log line written in the "viewpager" case.
     */
    private static final String TAG = "HomeFragment";

    /**
     * When App.isShare is set, reports a share under a fixed label and clears the flag. If the
     * report throws first, the flag stays set and the report is tried again on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (App.isShare) {
            try {
                shareAsyPost.sessionId = App.prAccess.readUserId();
                shareAsyPost.share_type = "微博";
                shareAsyPost.token = App.prAccess.readToken();
                if (picId != null && !picId.equals("")) {
                    shareAsyPost.picId = Integer.parseInt(picId);
                }
                shareAsyPost.execute(false);
                App.isShare = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
