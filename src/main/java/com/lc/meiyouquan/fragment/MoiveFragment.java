/*
 * A fragment that shows a paged, category-filtered video list and handles sharing. List requests
 * go through videoListAsyPost, and its callback rebuilds the adapter content in setMovieAdapter.
 * The adapter rows and the left popup report clicks to OnClickInMoive, which routes each one by a
 * type string. Scrolling shrinks or restores the title bar through two worker threads that write
 * the shared scale field and post to a Handler. A share click fetches share info, crops the
 * picture to a square and opens a share popup; once the share completes, shareAsyPost reports it.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.conn.VideoListAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.BannerData;
import com.lc.meiyouquan.model.BannerListData;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.model.VideoListModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.movie.MoiveContentActivity;
import com.lc.meiyouquan.movie.MovieClasslyItem;
import com.lc.meiyouquan.movie.MovieDada;
import com.lc.meiyouquan.movie.MovieFragmentAdapter;
import com.lc.meiyouquan.movie.MovieSubtitleItem;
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
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoiveFragment extends AppV4Fragment {
    private static final String TAG = "MoiveFragment:";
    private MovieFragmentAdapter movieFragmentAdapter;

    @BoundView(R.id.movie_xrecy)
    private XRecyclerView movie_xrecy;

    @BoundView(R.id.movie_left_click)
    private LinearLayout movie_left_click;
    @BoundView(R.id.movie_right_click)
    private LinearLayout movie_right_click;
    @BoundView(R.id.movie_title_click)
    private RelativeLayout movie_title_click;
    @BoundView(R.id.movie_title)
    private TextView movie_title;
    @BoundView(R.id.movie_left_img)
    private ImageView movie_left_img;
    @BoundView(R.id.movie_right_img)
    private ImageView movie_right_img;
    @BoundView(R.id.status_back)
    private LinearLayout status_back;

    @BoundView(R.id.movie_fragment_before)
    private LinearLayout movie_fragment_before;
    @BoundView(R.id.movie_fragment_loading)
    private ImageView movie_fragment_loading;

    /**
     * Each thread runs one pass of the title animation; starting either one interrupts both, so
     * only the newest pass keeps writing scale.
     */
    private Thread shrinkThread, restoreThread;
    /**
     * oldtop holds the scroll offset taken the first time scrolling passes the threshold; isDo
     * makes sure it is taken only once.
     */
    int oldtop;
    boolean isDo;
    /**
     * True when the pending list request is a refresh or page-1 reload, so the result replaces
     * movieDadas; false for a load-more, so the result is appended.
     */
    private boolean doType = true;
    /**
     * Page that was last requested; onLoadMore raises it before sending and the fail path lowers
     * it again.
     */
    private int pageNum = 1;
    private HomeLeftPop homeLeftPop;
    /**
     * Full title-bar height in scaled screen units; the Handler multiplies it by scale.
     */
    private int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(100);
    /**
     * True while the title bar is shrunk; it keeps each direction from starting a new animation on
     * every scroll event.
     */
    private boolean titleType;
    private int scrolled = 0;
    /**
     * Current title scale, written by the animation threads and read by the Handler when each
     * message is processed, so a message can see a newer value than the one set just before it was
     * sent.
     */
    private float scale = 1;
    private Intent intent;
    int oldsec;

    @Override
    protected int layoutId() {
        return R.layout.moive_fragment_layout;
    }

    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that creates the
     * fragment, and the worker threads never touch views themselves.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Sets the real layout height as well as the visual scale, so the list below moves up
            // as the bar shrinks.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) movie_title_click.getLayoutParams();
            p.height = (int) (height * scale);
            movie_title_click.setLayoutParams(p);

            // Worked through the loops: shrink step i=1 gives 0.995, so the side buttons stay
            // visible, and i=2 gives 0.99, which hides them. Restore step i=98 gives 0.99 (still
            // hidden) and the final step i=99 gives 0.995, which shows them again.
            if (scale > 0.99) {
                movie_left_click.setVisibility(View.VISIBLE);
                movie_right_click.setVisibility(View.VISIBLE);
            } else {
                movie_left_click.setVisibility(View.GONE);
                movie_right_click.setVisibility(View.GONE);
            }

            movie_title_click.setScaleY(1 * scale);
            movie_title_click.setScaleX(1 * scale);
            return false;
        }
    });

    private ArrayList<PhotoClasslyData> classlyDatas = new ArrayList<>();
    private ArrayList<MovieDada> movieDadas = new ArrayList<>();
    private ArrayList<BannerData> bannerDatas = new ArrayList<>();
    /**
     * One reusable request object; its typeId and page are set before each execute, and the
     * callback reads doType and pageNum to decide whether to replace or append.
     */
    private VideoListAsyPost videoListAsyPost = new VideoListAsyPost(new AsyCallBack<VideoListModel>() {
        @Override
        public void onSuccess(String toast, int type, VideoListModel videoListModel) throws Exception {
            // A "600" code exits the app through AppManager and opens the login screen; the same
            // check is in every callback in this class.
            if (videoListModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                // Banner and category lists are replaced on every successful page, including
                // load-more pages, and only the video list accumulates.
                bannerDatas = videoListModel.banner;
                classlyDatas = videoListModel.type;
                if (doType) {
                    movieDadas.clear();
                    movieDadas.addAll(videoListModel.videolist);
                    movie_xrecy.refreshComplete();
                } else {
                    movieDadas.addAll(videoListModel.videolist);
                    movie_xrecy.loadMoreComplete();
                }

                // Example: with a total of 3 pages, a load-more that reaches pageNum 3 disables
                // the footer, while pageNum 2 keeps it on.
                if (pageNum >= videoListModel.getTotalPage()) {
                    movie_xrecy.setLoadingMoreEnabled(false);
                } else {
                    movie_xrecy.setLoadingMoreEnabled(true);
                }

                // The whole adapter is rebuilt even for appended pages.
                setMovieAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // refreshComplete is called on every failure, because a failed refresh leaves doType
            // true and would otherwise keep the header spinning.
            movie_xrecy.refreshComplete();
            // A failed load-more closes its footer and gives its page back for the next try.
            if (!doType) {
                movie_xrecy.loadMoreComplete();
                pageNum--;
            }
        }
    });
    /**
     * index is the adapter position of the selected category and classId the type id sent with
     * list requests; both change together only in the "classly" branch.
     */
    private int index = 1;
    private int classId = 3;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The share handler is registered here so it exists before any share popup can open.
        super.onActivityCreated(savedInstanceState);
        shareHandler = new WbShareHandler(getActivity());
        shareHandler.registerApp();
        // The loading overlay with its animated GIF stays visible until the first setMovieAdapter
        // call hides it and clears the Glide request.
        movie_fragment_before.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(R.drawable.load_gray).asGif().into(movie_fragment_loading);
        // Sizes the status_back spacer to the status bar height so the title bar sits below it.
        ViewGroup.LayoutParams layoutParams1 = status_back.getLayoutParams();
        layoutParams1.height = StautBarUtils.getInstense().getStatusBarHeight(getActivity().getBaseContext());
        status_back.setLayoutParams(layoutParams1);
        movie_left_img.setImageResource(R.mipmap.cebianlan);
        movie_right_img.setImageResource(R.mipmap.sousuo);
        // The popup and the adapter each get their own OnClickInMoive; both write to the same
        // fragment fields.
        homeLeftPop = new HomeLeftPop(getContext(), new OnClickInMoive());
        setMovieTitleClick();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        movie_xrecy.setLayoutManager(layoutManager);

        // Scroll direction is judged against the first offset taken (oldtop), not against the
        // previous event, so the bar stays shrunk while the list is anywhere below that point.
        movie_xrecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is summed so the logic starts only after the list has moved more than one
                // pixel in total; scrolling back up reduces the sum again.
                scrolled += dy;
                if (scrolled > 1) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!isDo) {
                        oldtop = movie_xrecy.computeVerticalScrollOffset();
                        isDo = true;
                    }
                    if (movie_xrecy.computeVerticalScrollOffset() > oldtop) {
                        if (!titleType) {
                            //执行缩小动画
                            movie_xrecy.setPullRefreshEnabled(false);
                            // Both threads are interrupted before a new one starts; the catch
                            // breaks the loop, so an interrupted pass stops at whatever scale it
                            // had reached.
                            if (shrinkThread != null) {
                                shrinkThread.interrupt();
                            }
                            if (restoreThread != null) {
                                restoreThread.interrupt();
                            }
                            // Sends 100 messages about 1 ms apart, with scale going from 1.0 at
                            // i=0 to 0.505 at i=99, so the bar ends at roughly half height.
                            shrinkThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < 100; i++) {
                                        try {
                                            Thread.sleep(1);
                                            scale = (float) (200 - i) / 200;
                                            Message msg = new Message();
                                            msg.obj = i;
                                            handler.sendMessage(msg);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            // Interrupted by the other animation.
                                            break;
                                        }
                                    }
                                    // Runs after the loop whether it finished or was interrupted,
                                    // so pull-to-refresh is turned back on in both cases.
                                    movie_xrecy.setPullRefreshEnabled(true);
                                }
                            });
                            shrinkThread.start();
                            // Set right after start rather than when the pass ends, so a reverse
                            // scroll during the pass starts the restore at once.
                            titleType = true;
                        }

                    }
                    // The check is done again rather than using an else; since the first branch
                    // never changes the offset, at most one direction runs per event.
                    if (movie_xrecy.computeVerticalScrollOffset() <= oldtop) {
                        if (titleType) {
                            //执行放大动画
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
                                            // Goes from 0.5 at i=0 up to 0.995 at i=99; the
                                            // restore always starts from half height, even if an
                                            // interrupted shrink stopped at a larger scale.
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
            }
        });

        // setIndex marks the selected category row before any data arrives.
        movieFragmentAdapter = new MovieFragmentAdapter(getContext(), new OnClickInMoive());
        movieFragmentAdapter.setIndex(index);
        movie_xrecy.setAdapter(movieFragmentAdapter);
        // Load-more stays off until the first response compares pageNum with the total page count.
        movie_xrecy.setLoadingMoreEnabled(false);
        movie_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull refresh always reloads page 1 of the current classId.
                doType = true;
                pageNum = 1;
                videoListAsyPost.typeId = classId;
                videoListAsyPost.page = pageNum;
                videoListAsyPost.execute(false);
            }

            @Override
            public void onLoadMore() {
                // pageNum is raised before the request; if it fails, onFail lowers it again, so a
                // retry asks for the same page.
                doType = false;
                pageNum++;
                videoListAsyPost.typeId = classId;
                videoListAsyPost.page = pageNum;
                videoListAsyPost.execute(false);
            }
        });
    }

    /**
     * Wires the title bar's two side buttons: the left one opens the menu popup and the right one
     * opens search.
     */
    private void setMovieTitleClick() {
        movie_left_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupType keeps a second tap from showing the popup again while it is marked
                // open.
                if (!homeLeftPop.popupType) {
                    homeLeftPop.setAnimationStyle(R.style.AnimationFade);
                    homeLeftPop.showAsDropDown(movie_title);
                    homeLeftPop.popupType = true;
                }
            }
        });

        movie_right_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(SearchActivity.class);
            }
        });
    }

    private ShareInfoData shareInfoData;
    private FenxiangPopWindow fenxiang;
    private String shareImg;
    /**
     * picId is static, so the id from the last share click is kept across fragment instances and
     * read later by doComplete and onResume.
     */
    private static String picId;
    /**
     * Registered in onActivityCreated; needed for the share popup.
     */
    WbShareHandler shareHandler;
    /**
     * Fetches the content to share; the picture source depends on isItem, which is set by the
     * click that started the request.
     */
    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {
        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            if (shareInfoModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                // The model row is used directly, so its picurl field is overwritten.
                shareInfoData = null;
                shareInfoData = shareInfoModel.row;
                // Item shares use the list item's already-decrypted picture; popup shares decrypt
                // the picture URL sent back by the server.
                if (isItem) {
                    shareInfoData.picurl = shareImg;
                } else {
                    shareInfoData.picurl = Util.getInstense().decrypt(shareInfoModel.row.picurl);
                }
                // The picture is loaded as a Bitmap so it can be cropped before it goes into the
                // share content.
                Glide.with(getActivity()).load(shareInfoData.picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        int h = bitmap.getHeight();
                        int w = bitmap.getWidth();

                        // Center-crops to a square on the shorter side; for example, w=600 and
                        // h=800 keeps rows 100 to 699 as a 600x600 image, and a square bitmap is
                        // left as it is.
                        if (h > w) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
                        } else if (h < w) {
                            bitmap = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
                        }
                        // doIt stores the channel chosen in the popup in the static shareType,
                        // which doComplete later uses to label the report.
                        OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, bitmap), getContext(), shareListenter) {
                            @Override
                            public void doIt(int share) {
                                shareType = share;
                            }
                        };
                        // A new popup is built for every share response.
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
    /**
     * Set true by an item share click and false by the popup share entry, before the share info
     * request is sent.
     */
    private boolean isItem;
    /**
     * Reports a finished share to the server and shows the server's toast on success.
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
     * Static, so the chosen channel is kept until the listener's callback arrives, even across
     * fragment instances.
     */
    private static int shareType;
    /**
     * Passed into every OnCLickForFenXiang instance; it gets the share SDK result.
     */
    public IUiListener shareListenter = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Log.e(TAG, "onComplete: ");
            // A null response or an empty JSON object counts as a failed share, and nothing is
            // reported.
            if (null == response) {
                UtilToast.show("分享失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // The cast is done before this check, so a non-JSONObject response would throw a
            // ClassCastException here.
            if (null != jsonResponse && jsonResponse.length() == 0) {
                UtilToast.show("分享失败");
                return;
            }
            doComplete((JSONObject) response);
        }

        // Maps the stored channel to a label; the two channels in each pair share one label, and
        // any other value leaves type as an empty string.
        public void doComplete(JSONObject values) {
            String type = "";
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
            // The user id is read at report time, not when the share started.
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            // An empty picId, as set by the popup share entry, keeps the previous
            // shareAsyPost.picId value, because the field is only assigned when picId is
            // non-empty.
            if (picId != null && !picId.equals("")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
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
     * The adapter is cleared and notified first, so nothing from the old rows is left before the
     * items are added again in a fixed order.
     */
    private void setMovieAdapter() {
        // Order: banner row, then the category row, then either a subtitle and all videos or a
        // single no-data row.
        movieFragmentAdapter.clear();
        movieFragmentAdapter.notifyDataSetChanged();
        BannerListData bannerListData = new BannerListData();
        bannerListData.banner = bannerDatas;
        movieFragmentAdapter.addItem(bannerListData);
        // The banner row is always added, even with an empty list, but the category row only when
        // categories exist.
        if (classlyDatas.size() > 0) {
            MovieClasslyItem classlyItem = new MovieClasslyItem();
            classlyItem.photoClasslyDatas = classlyDatas;
            movieFragmentAdapter.addItem(classlyItem);
        }

        // An empty video list after a category switch shows the no-data row below the banner and
        // categories.
        if (movieDadas.size() > 0) {
            MovieSubtitleItem subtitleItem = new MovieSubtitleItem();
            subtitleItem.title = "精选推荐";
            movieFragmentAdapter.addItem(subtitleItem);
            movieFragmentAdapter.addList(movieDadas);
        } else {
            NoDataItem noDataItem = new NoDataItem();
            movieFragmentAdapter.addItem(noDataItem);
        }
        // Hides the first-load overlay; this runs on every rebuild but only matters the first
        // time.
        movie_fragment_before.setVisibility(View.GONE);
        Glide.clear(movie_fragment_loading);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, page 1 of the current category is
        // requested as a refresh.
        if (!hidden) {
            doType = true;
            pageNum = 1;
            videoListAsyPost.page = pageNum;
            videoListAsyPost.typeId = classId;
            videoListAsyPost.execute(false);
        }
    }

    /**
     * Routes clicks by type string; in the "pop" branch the object's toString picks the action.
     * Unmatched types or actions do nothing.
     */
    private class OnClickInMoive implements OnTriggerListenInView {
        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type) {
                // Actions come from the left popup; "reLogin" is matched but does nothing.
                case "pop":
                    //弹出框部分点击
                    switch (object.toString()) {
                        case "reLogin":
                            break;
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
                            // The field intent is reused for every launch; each branch creates a
                            // new Intent before filling it.
                            intent = new Intent();
                            intent.putExtra("id", "" + homeLeftPop.personalData.tuijian);
                            startVerifyActivity(RecommendDailyActivity.class, intent);
                            break;
                        case "msg":
                            startVerifyActivity(MessageActivity.class);
                            break;
                        case "share":
                            // A popup share has no item picture; picId is set to empty so
                            // doComplete and onResume keep the previous report id.
                            isItem = false;
                            if (!Util.getInstense().checkLogin()) {
                                UtilToast.show("需要先登录哦");
                                return;
                            }
                            // Skipped when not logged in, because the early return comes before
                            // it.
                            picId = "";
                            App.prAccess.savePicId(picId);
                            shareInfoAsyPost.execute(false);
                            break;
                        case "buy":
                            intent = new Intent();
                            intent.putExtra("type", "isBuy");
                            intent.putExtra("title", "已购买的");
                            startVerifyActivity(IsBuyActivity.class, intent);
                            break;
                    }
                    break;
                case "classly":
                    // Tapping the category that is already selected does nothing; a new one moves
                    // the highlight and reloads page 1.
                    if (index != position) {
                        index = position;
                        classId = ((PhotoClasslyData) object).id;
                        movieFragmentAdapter.setIndex(index);
                        movieFragmentAdapter.notifyDataSetChanged();
                        doType = true;
                        pageNum = 1;
                        videoListAsyPost.page = pageNum;
                        // Same value as classId, which was just set above.
                        videoListAsyPost.typeId = ((PhotoClasslyData) object).id;
                        videoListAsyPost.execute(false);
                    }
                    break;
                case "movie":
                    // Opens the video page with the item id; the "head" branch below opens the
                    // model page with the item's sessionId.
                    intent = new Intent();
                    intent.putExtra("id", ((MovieDada) object).id);
                    startVerifyActivity(MoiveContentActivity.class,intent);
                    break;
                case "head":
                    //点击头像
                    intent = new Intent();
                    intent.putExtra("modelId", ((MovieDada) object).sessionId);
                    startVerifyActivity(ModelHomeActivity.class, intent);
                    break;
                case "banner":
                    //点击banner图
                    String title;
                    // A null banner title becomes an empty string before it is sent; the id extra
                    // is always a string, built from modelpic.
                    if (((BannerData) object).title == null) {
                        title = "";
                    } else {
                        title = ((BannerData) object).title;
                    }
                    intent = new Intent();
                    intent.putExtra("title", title);
                    intent.putExtra("id", "" + ((BannerData) object).modelpic);
                    startVerifyActivity(MoiveContentActivity.class, intent);
                    break;
                case "share":
                    //分享点击
                    isItem = true;
                    // Any exception from decrypting or saving is caught and only logged, so no
                    // request is sent and no toast is shown.
                    try {
                        if (!Util.getInstense().checkLogin()) {
                            UtilToast.show("需要先登录哦");
                            return;
                        }
                        // shareImg and picId are set before the request, because its callback and
                        // the later share report read them.
                        shareImg = Util.getInstense().decrypt(((MovieDada) object).picurl);
                        picId = ((MovieDada) object).id;
                        App.prAccess.savePicId(picId);
                        shareInfoAsyPost.execute(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // App.isShare is set outside this fragment; when it is set on resume, a share is reported
        // using the label doComplete uses for WB_SHARE.
        if (App.isShare) {
            try {
                shareAsyPost.sessionId = App.prAccess.readUserId();
                shareAsyPost.share_type = "微博";
                if (picId != null && !picId.equals("")) {
                    shareAsyPost.picId = Integer.parseInt(picId);
                }
                shareAsyPost.execute(false);
                // Cleared only after execute returns; if an exception is thrown first, the flag
                // stays set and the report is tried again on the next resume.
                App.isShare = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
