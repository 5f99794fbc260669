/*
 * Shows a paged list of items with two tabs, for one of five page kinds chosen by the "type"
 * intent extra: model, vip, isBuy, collection or free. The page kind decides which request object
 * doExecute fills and sends. Each list callback merges the returned rows into featuredDatas,
 * replacing them on refresh and appending them on load-more. It then calls xrecyController to end
 * the spinner, loadMoreController to switch paging against the total page count, and
 * setIsBuyAdapter to redraw the tabs and whichever list is visible. doType, pageNum and
 * classlyIndex are shared by the request builder and the callbacks, so they must be set before
 * doExecute runs. Sharing chains an info request, a Glide bitmap load, a popup, the Tencent
 * listener result and a final report request.
 */
package com.lc.meiyouquan.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.conn.CollectionAsyPost;
import com.lc.meiyouquan.conn.DeleteCollectionAsyPost;
import com.lc.meiyouquan.conn.HotModelAsyPost;
import com.lc.meiyouquan.conn.IsBuyAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.conn.VIPAsyPost;
import com.lc.meiyouquan.isbuy.IsBuyClasslyAdapter;
import com.lc.meiyouquan.isbuy.IsBuyContentAdapter;
import com.lc.meiyouquan.isbuy.IsBuyVideoAdapter;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.model.HotModelModel;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.model.VIPModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.movie.MoiveContentActivity;
import com.lc.meiyouquan.taotu.PicActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The layout is inflated through setContentViewAsy in onCreate, and all view setup waits for
 * onAsyLayoutInit, so the bound views below are only used from there on.
 */
public class IsBuyActivity extends BaseActivity {

    @BoundView(R.id.isbuy_recy)
    private RecyclerView isbuy_recy;

    @BoundView(R.id.isbuy_xrecy)
    private XRecyclerView isbuy_xrecy;

    @BoundView(R.id.isbuy_video_xrecy)
    private XRecyclerView isbuy_video_xrecy;

    @BoundView(R.id.isbuy_fragment_before)
    private LinearLayout isbuy_fragment_before;

    @BoundView(R.id.isbuy_fragment_loading)
    private ImageView isbuy_fragment_loading;

    @BoundView(R.id.isbuy_nodata_view)
    private LinearLayout isbuy_nodata_view;

    /**
     * True only on collection pages, as set in initTitle. It is passed to both content adapters
     * through setShow.
     */
    private boolean isShow = true;

    private GridLayoutManager gridManager;

    private LinearLayoutManager linearLayoutManager;

    private IsBuyClasslyAdapter isBuyClasslyAdapter;

    private IsBuyContentAdapter isBuyContentAdapter;

    private IsBuyVideoAdapter isBuyVideoAdapter;

    /**
     * Set from the "type" intent extra. Both doExecute and setIsBuyAdapter switch on it.
     */
    private String pageType = "";
    /**
     * Starts as the "title" intent extra. The model and vip/free callbacks overwrite it with the
     * server's title. The isBuy and collection callbacks keep it as it is.
     */
    private String title = "";

    /**
     * Selected tab, 0 or 1, taken from the tab adapter's click position. Requests send
     * classlyIndex + 1, so tab 0 asks for type 1 and tab 1 asks for type 2. Model pages start on
     * tab 1.
     */
    private int classlyIndex = 0;

    /**
     * One-based page counter. doExecute sets it to 1 on refresh and adds one on load-more, and a
     * failed load-more takes it back.
     */
    private int pageNum = 1;

    /**
     * True means the next reply replaces the rows (refresh). False means it appends them
     * (load-more). xrecyController sets it back to true once a load-more finishes, so later
     * requests default to refresh.
     */
    private boolean doType = true;

    private PhotoClasslyData photoClasslyData;

    /**
     * Holds the two tab entries built by initClassData. Its size also sets the column count of the
     * tab strip.
     */
    private ArrayList<PhotoClasslyData> classlyDatas = new ArrayList<>();

    private ShareInfoData shareInfoData;

    /**
     * The one row list shared by every list callback. It is handed to the grid adapter or the
     * video adapter depending on page kind and tab.
     */
    private ArrayList<FeaturedData> featuredDatas = new ArrayList<>();

    /**
     * Request for model pages. A reply code of "600" exits the app and opens the login screen, the
     * same as in every callback's onSuccess below.
     */
    private HotModelAsyPost hotModelAsyPost = new HotModelAsyPost(new AsyCallBack<HotModelModel>() {


        @Override
        public void onSuccess(String toast, int type, HotModelModel hotModelModel) throws Exception {
            if (hotModelModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                title = hotModelModel.title;
                if (doType) {
                    featuredDatas.clear();
                    featuredDatas.addAll(hotModelModel.rows);
                } else {
                    featuredDatas.addAll(hotModelModel.rows);
                }
                xrecyController();
                loadMoreController(hotModelModel.getTotalPage());
                setTitleName(title);
                setIsBuyAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (!doType) {
                pageNum--;
            }
            xrecyController();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Only the grid's refresh is ended here. The video list's spinner is ended by
            // xrecyController.
            isbuy_xrecy.refreshComplete();
        }
    });

    /**
     * Shared by the vip and free pages, which differ only in the moduleId that doExecute sets (5
     * or 6). The reply's rows are read from the rows field.
     */
    private VIPAsyPost vipAsyPost = new VIPAsyPost(new AsyCallBack<VIPModel>() {

        @Override
        public void onSuccess(String toast, int type, VIPModel vipModel) throws Exception {
            if (vipModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                title = vipModel.title;
                if (doType) {
                    featuredDatas.clear();
                    featuredDatas.addAll(vipModel.rows);
                } else {
                    featuredDatas.addAll(vipModel.rows);

                }
                xrecyController();
                loadMoreController(vipModel.getTotalPage());
                setTitleName(title);
                setIsBuyAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (!doType) {
                pageNum--;
            }
            xrecyController();
        }
    });

    /**
     * Request for purchased items. Unlike the model and vip callbacks, this one reads rows from
     * the row field and leaves the title unchanged.
     */
    private IsBuyAsyPost isBuyAsyPost = new IsBuyAsyPost(new AsyCallBack<VIPModel>() {

        @Override
        public void onSuccess(String toast, int type, VIPModel vipModel) throws Exception {
            if (vipModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                if (doType) {
                    featuredDatas.clear();
                    featuredDatas.addAll(vipModel.row);
                } else {
                    featuredDatas.addAll(vipModel.row);
                }
                xrecyController();
                loadMoreController(vipModel.getTotalPage());
                setTitleName(title);
                setIsBuyAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (!doType) {
                pageNum--;
            }
            xrecyController();
        }
    });

    /**
     * Request for collected items. Besides merging the rows, it switches list visibility itself
     * before setIsBuyAdapter runs.
     */
    private CollectionAsyPost collectionAsyPost = new CollectionAsyPost(new AsyCallBack<VIPModel>() {

        @Override
        public void onSuccess(String toast, int type, VIPModel vipModel) throws Exception {
            if (vipModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // The video list is shown on tab 1 of non-model pages, and the grid is shown
                // otherwise (setIsBuyAdapter does the same for the other pages).
                if (classlyIndex == 1 && !pageType.equals("model")) {
                    isbuy_video_xrecy.setVisibility(View.VISIBLE);
                    isbuy_xrecy.setVisibility(View.GONE);
                } else {
                    isbuy_video_xrecy.setVisibility(View.GONE);
                    isbuy_xrecy.setVisibility(View.VISIBLE);
                }
                if (doType) {
                    featuredDatas.clear();
                    featuredDatas.addAll(vipModel.row);
                } else {
                    featuredDatas.addAll(vipModel.row);
                }
                xrecyController();
                loadMoreController(vipModel.getTotalPage());
                setTitleName(title);
                setIsBuyAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (!doType) {
                pageNum--;
            }
            xrecyController();
        }
    });

    /**
     * Removes one collected item. On success it re-requests the collection with the current tab
     * and pageNum. The "collection" click sets pageNum to 1 before sending the delete, so the
     * first page is fetched again, and with doType true the reply replaces the list.
     */
    private DeleteCollectionAsyPost deleteCollectionAsyPost = new DeleteCollectionAsyPost(new AsyCallBack<BaseModle>() {

        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
                collectionAsyPost.sessionId = App.prAccess.readUserId();
                collectionAsyPost.type = classlyIndex + 1;
                collectionAsyPost.token = App.prAccess.readToken();
                collectionAsyPost.page = pageNum;
                collectionAsyPost.execute(false);

            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    /**
     * Both lists get the completion call because either one can have started the refresh or
     * load-more. Example: a load-more on the video list ends both lists' load-more state and sets
     * doType back to true.
     */
    private void xrecyController() {
        if (doType) {
            isbuy_xrecy.refreshComplete();
            isbuy_video_xrecy.refreshComplete();
        } else {
            isbuy_xrecy.loadMoreComplete();
            isbuy_video_xrecy.loadMoreComplete();
            doType = true;
        }
    }

    /**
     * Turns paging off once the current page reaches the total. Example: total 3 with pageNum 3
     * turns it off, while pageNum 2 turns it on. A total of 0 or 1 with pageNum 1 also turns it
     * off.
     */
    private void loadMoreController(int total) {
        if (pageNum >= total) {
            isbuy_xrecy.setLoadingMoreEnabled(false);
            isbuy_video_xrecy.setLoadingMoreEnabled(false);
        } else {
            isbuy_video_xrecy.setLoadingMoreEnabled(true);
            isbuy_xrecy.setLoadingMoreEnabled(true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.isbuy_activity_layout);

    }

    /**
     * Runs once the asynchronously set layout is ready, so the bound views can be used here.
     */
    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        try {

            // The order matters. initTitle sets pageType and classlyIndex, which the next three
            // steps read. initClassData must fill classlyDatas before initContentData uses its
            // size as a column count. If the "type" extra is missing, pageType is null, initTitle
            // throws, and the later steps are skipped by the catch.
            initTitle();
            initClassData();
            initContentData();
            doExecute();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initContentData() {
        // The column count equals the tab count (2), so both tabs sit side by side in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, classlyDatas.size());
        isbuy_recy.setLayoutManager(layoutManager);
        // Each adapter gets its own OnClickInIsBuy, but all of them act on the activity's shared
        // state.
        isBuyClasslyAdapter = new IsBuyClasslyAdapter(context, new OnClickInIsBuy());
        isBuyClasslyAdapter.setIndex(classlyIndex);
        isbuy_recy.setAdapter(isBuyClasslyAdapter);


        // Photo rows show in a two-column grid. Video rows use the linear list set up below.
        gridManager = new GridLayoutManager(context, 2);
        isbuy_xrecy.setLayoutManager(gridManager);

        isBuyContentAdapter = new IsBuyContentAdapter(context, new OnClickInIsBuy(), pageType);
        isBuyContentAdapter.setShow(isShow);
        isbuy_xrecy.setAdapter(isBuyContentAdapter);
        // Pull-to-refresh reloads page 1 and load-more asks for the next page. The video list gets
        // the same listener, so paging works the same whichever list is visible.
        isbuy_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                doType = true;
                doExecute();
            }

            @Override
            public void onLoadMore() {
                doType = false;
                doExecute();
            }
        });

        linearLayoutManager = new LinearLayoutManager(context);
        isbuy_video_xrecy.setLayoutManager(linearLayoutManager);
        isBuyVideoAdapter = new IsBuyVideoAdapter(context, new OnClickInIsBuy(), pageType);
        isBuyVideoAdapter.setShow(isShow);
        isbuy_video_xrecy.setAdapter(isBuyVideoAdapter);
        isbuy_video_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                doType = true;
                doExecute();
            }

            @Override
            public void onLoadMore() {
                doType = false;
                doExecute();
            }
        });


    }

    private void initTitle() {
        // Model pages start on tab 1. This happens before initContentData so the tab adapter is
        // highlighted to match.
        title = getIntent().getStringExtra("title");
        pageType = getIntent().getStringExtra("type");
        isShow = pageType.equals("collection");
        setLeftImg(R.mipmap.top_return);
        setStautBarColor(R.color.main_color);
        if (pageType.equals("model")) {
            classlyIndex = 1;
        }
        // The loading overlay with its animated gif stays up until a successful list reply reaches
        // setIsBuyAdapter, which hides it.
        isbuy_fragment_before.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.load_gray).asGif().into(isbuy_fragment_loading);
        setTitleName(title);
        setTitleNameColor(ContextCompat.getColor(this, R.color.colorGray_33));
    }


    /**
     * Works out the page, then fills and sends the request for the current page kind. Example: a
     * refresh sets pageNum to 1, and a load-more from page 2 sets it to 3. A type not in the
     * switch sends nothing.
     */
    private void doExecute() {
        if (doType) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        switch (pageType) {
            case "model":
                hotModelAsyPost.typeid = (classlyIndex + 1);
                hotModelAsyPost.page = pageNum;
                hotModelAsyPost.token = App.prAccess.readToken();
                hotModelAsyPost.execute(false);
                break;
            case "vip":
                // vip and free use the same request object and differ only in the moduleId set
                // here and at the "free" case.
                vipAsyPost.moduleId = 5;
                vipAsyPost.typeid = (classlyIndex + 1);
                vipAsyPost.page = pageNum;
                vipAsyPost.token = App.prAccess.readToken();
                vipAsyPost.execute(false);
                break;
            case "isBuy":
                // isBuy and collection pages need a login. Without one, a toast is shown and no
                // request is sent.
                if (Util.getInstense().checkLogin()) {
                    isBuyAsyPost.sessionId = App.prAccess.readUserId();
                    isBuyAsyPost.type = classlyIndex + 1;
                    isBuyAsyPost.token = App.prAccess.readToken();
                    isBuyAsyPost.page = pageNum;
                    isBuyAsyPost.execute(false);
                } else {
                    UtilToast.show("\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55");
                }
                break;
            case "collection":
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("\u8bf7\u5148\u767b\u5f55");
                } else {
                    collectionAsyPost.sessionId = App.prAccess.readUserId();
                    collectionAsyPost.type = classlyIndex + 1;
                    collectionAsyPost.page = pageNum;
                    collectionAsyPost.token = App.prAccess.readToken();
                    collectionAsyPost.execute(false);
                }
                break;
            case "free":
                vipAsyPost.moduleId = 6;
                vipAsyPost.typeid = (classlyIndex + 1);
                vipAsyPost.page = pageNum;
                vipAsyPost.token = App.prAccess.readToken();
                vipAsyPost.execute(false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the two tab entries with ids 1 and 2. Model pages use one pair of titles and all
     * other pages use another.
     */
    private void initClassData() {
        if (pageType.equals("model")) {
            photoClasslyData = new PhotoClasslyData();
            photoClasslyData.title = "\u6700\u65b0";
            photoClasslyData.id = 1;
            classlyDatas.add(photoClasslyData);

            photoClasslyData = new PhotoClasslyData();
            photoClasslyData.title = "\u6700\u70ed";
            photoClasslyData.id = 2;
            classlyDatas.add(photoClasslyData);
        } else {
            photoClasslyData = new PhotoClasslyData();
            photoClasslyData.title = "\u79c1\u7167";
            photoClasslyData.id = 1;
            classlyDatas.add(photoClasslyData);

            photoClasslyData = new PhotoClasslyData();
            photoClasslyData.title = "\u89c6\u9891";
            photoClasslyData.id = 2;
            classlyDatas.add(photoClasslyData);
        }
    }

    /**
     * Rebuilds the tab strip on each reply, then loads featuredDatas into the right list. Model
     * pages always use the grid and add a NoDataItem row when there are no rows. Other pages pick
     * the list by tab, show isbuy_nodata_view when there are no rows, and empty the adapter of the
     * hidden list.
     */
    private void setIsBuyAdapter() {
        isBuyClasslyAdapter.clear();
        isBuyClasslyAdapter.notifyDataSetChanged();
        isBuyClasslyAdapter.addList(classlyDatas);
        switch (pageType) {
            case "model":
                isBuyContentAdapter.clear();
                isBuyContentAdapter.notifyDataSetChanged();
                if (featuredDatas.size() > 0) {
                    isBuyContentAdapter.addList(featuredDatas);
                } else {
                    NoDataItem noDataItem = new NoDataItem();
                    noDataItem.string = "\u6682\u65e0\u6a21\u7279";
                    isBuyContentAdapter.addItem(noDataItem);
                }


                // Model pages never show video rows, so the video adapter is kept empty.
                isBuyVideoAdapter.clear();
                isBuyVideoAdapter.notifyDataSetChanged();
                break;
            default:
                // Tab 1 shows the video list and any other tab shows the grid.
                isbuy_video_xrecy.setVisibility(classlyIndex == 1 ? View.VISIBLE : View.GONE);
                isbuy_xrecy.setVisibility(classlyIndex == 1 ? View.GONE : View.VISIBLE);
                if (classlyIndex == 0) {
                    isBuyContentAdapter.clear();
                    isBuyContentAdapter.notifyDataSetChanged();
                    if (featuredDatas.size() < 1) {
                        isbuy_nodata_view.setVisibility(View.VISIBLE);
                    } else {
                        isbuy_nodata_view.setVisibility(View.GONE);
                        isBuyContentAdapter.addList(featuredDatas);
                    }


                    isBuyVideoAdapter.clear();
                    isBuyVideoAdapter.notifyDataSetChanged();

                } else if (classlyIndex == 1) {
                    isBuyVideoAdapter.clear();
                    isBuyVideoAdapter.notifyDataSetChanged();
                    if (featuredDatas.size() < 1) {
                        isbuy_nodata_view.setVisibility(View.VISIBLE);
                    } else {
                        isbuy_nodata_view.setVisibility(View.GONE);
                        isBuyVideoAdapter.addList(featuredDatas);
                    }

                    isBuyContentAdapter.clear();
                    isBuyContentAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Whichever branch ran, the first load is done at this point, so the overlay is hidden and
        // the gif load is cleared.
        isbuy_fragment_before.setVisibility(View.GONE);
        Glide.clear(isbuy_fragment_loading);
    }

    /**
     * Handles clicks from all three adapters, switching on the type string that the adapter passes
     * with the position and row.
     */
    private class OnClickInIsBuy implements OnTriggerListenInView {

        Intent intent;

        @Override
        public void getPositon(int position, String type, Object object) {
            // A tab click updates the highlight first. The switch below then reloads page 1 for
            // the new tab.
            if (type.equals("classly")) {
                classlyIndex = position;
                isBuyClasslyAdapter.setIndex(classlyIndex);
                isBuyClasslyAdapter.notifyDataSetChanged();
            }
            switch (type) {
                case "classly":
                    doType = true;
                    doExecute();
                    break;
                case "feathred":
                    // On model pages a card opens the model's home screen by sessionId. On other
                    // pages it opens the picture screen by item id.
                    if (pageType.equals("model")) {
                        intent = new Intent();
                        intent.putExtra("modelId", "" + ((FeaturedData) object).sessionId);
                        intent.putExtra("from", "first");
                        intent.putExtra("from", "first");
                        startVerifyActivity(ModelHomeActivity.class, intent);
                    } else {
                        intent = new Intent();
                        intent.putExtra("id", "" + ((FeaturedData) object).id);
                        startVerifyActivity(PicActivity.class, intent);
                    }
                    break;
                case "movie":
                    intent = new Intent();
                    intent.putExtra("id", "" + ((FeaturedData) object).id);
                    startVerifyActivity(MoiveContentActivity.class, intent);
                    break;
                case "share":
                    try {
                        // The share image is facePic on tab 0 of model pages and picurl everywhere
                        // else. It is decrypted here and loaded later in the share-info callback.
                        if ("model".equals(pageType) && classlyIndex == 0) {
                            picUrl = Util.getInstense().decrypt(((FeaturedData) object).facePic);
                        } else {
                            picUrl = Util.getInstense().decrypt(((FeaturedData) object).picurl);
                        }
                        picId = "" + ((FeaturedData) object).id;
                        // picId is kept in a static field and also saved through prAccess.
                        // doComplete and onResume read the static field to report the share.
                        App.prAccess.savePicId(picId);
                        shareInfoAsyPost.token = App.prAccess.readToken();
                        shareInfoAsyPost.execute(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "collection":
                    if (!Util.getInstense().checkLogin()) {
                        UtilToast.show("\u8bf7\u5148\u767b\u5f55");
                    } else {
                        // Resetting pageNum here makes the reload after a successful delete fetch
                        // page 1.
                        pageNum = 1;
                        deleteCollectionAsyPost.sessionId = App.prAccess.readUserId();
                        deleteCollectionAsyPost.id = ((FeaturedData) object).id;
                        deleteCollectionAsyPost.token = App.prAccess.readToken();
                        deleteCollectionAsyPost.execute(false);
                    }
                    break;
                case "head":
                    intent = new Intent();
                    intent.putExtra("modelId", "" + ((FeaturedData) object).sessionId);
                    intent.putExtra("from", "first");
                    intent.putExtra("from", "first");
                    startVerifyActivity(ModelHomeActivity.class, intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilt for each share inside the share-info callback, because it needs the newly cropped
     * bitmap.
     */
    private OnCLickForFenXiang shareApp;

    /**
     * Static, so it is shared by all instances of this activity and is still there when onResume
     * runs after returning from a share target.
     */
    private static String picId;

    private String picUrl;

    /**
     * Gets the share text for the current item, decrypts its picurl, then loads the clicked item's
     * picUrl as a bitmap to use as the thumbnail. The popup opens only when that bitmap is ready.
     */
    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {
        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            if (shareInfoModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                shareInfoData = null;
                shareInfoData = shareInfoModel.row;
                shareInfoData.picurl = Util.getInstense().decrypt(shareInfoData.picurl);
                Glide.with(IsBuyActivity.this).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bm, GlideAnimation<? super Bitmap> glideAnimation) {
                        // crop the centre square of the image for the share thumbnail
                        int h = bm.getHeight();
                        int w = bm.getWidth();
                        // Example: a 400 by 600 image becomes the 400 by 400 square starting 100
                        // pixels down, and an 800 by 500 image becomes the 500 by 500 square
                        // starting 150 pixels across. A square image is kept as it is.
                        if (h > w) {
                            bm = Bitmap.createBitmap(bm, 0, (h - w) / 2, w, w);
                        } else if (h < w) {
                            bm = Bitmap.createBitmap(bm, (w - h) / 2, 0, h, h);
                        }
                        shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, bm), context, shareListenter) {
                            @Override
                            public void doIt(int share) {
                                // Stores the platform the user picked, so that doComplete can
                                // label the share report.
                                IsBuyActivity.shareType = share;
                            }
                        };
                        fenxiang = new FenxiangPopWindow(context, shareApp);
                        // popupType is set once the popup has been shown, so a second ready bitmap
                        // does not show it again.
                        if (!fenxiang.popupType) {
                            fenxiang.showAtLocation(IsBuyActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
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
     * Reports a completed share. It is sent from doComplete and from onResume.
     */
    public ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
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
     * Gets Tencent SDK share results. A null response or an empty JSON object counts as a failure,
     * and any other response is reported through doComplete.
     */
    public IUiListener shareListenter = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                UtilToast.show("\u5206\u4eab\u5931\u8d25");
            } else {
                JSONObject jsonResponse = (JSONObject) response;
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    UtilToast.show("\u5206\u4eab\u5931\u8d25");
                } else {
                    doComplete((JSONObject) response);
                }
            }
        }

        public void doComplete(JSONObject values) {
            String type = "";
            // Maps the stored platform to the label that is sent. PYQ and WX share one label, and
            // QQ and QZONE share another. Any other value leaves type unchanged.
            switch (shareType) {
                case R.integer.PYQ_SHARE:
                    type = "\u5fae\u4fe1";
                    break;
                case R.integer.QQ_SHARE:
                    type = "qq";
                    break;
                case R.integer.QZONE_SHARE:
                    type = "qq";
                    break;
                case R.integer.WB_SHARE:
                    type = "\u5fae\u535a";
                    break;
                case R.integer.WX_SHARE:
                    type = "\u5fae\u4fe1";
                    break;
            }
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            // Uses the picId saved by the "share" click.
            shareAsyPost.picId = Integer.parseInt(picId);
            shareAsyPost.token = App.prAccess.readToken();
            shareAsyPost.execute(false);
        }

        @Override
        public void onError(UiError e) {
            UtilToast.show("\u5206\u4eab\u5931\u8d25");
        }

        @Override
        public void onCancel() {
            UtilToast.show("\u5206\u4eab\u53d6\u6d88");
        }
    };

    private static final String TAG = "IsBuyActivity:";


    private FenxiangPopWindow fenxiang;

    private static int shareType;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ share results are passed to the Tencent SDK. The SDK then calls shareListenter
        // with the outcome.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            App.tencent.onActivityResultData(requestCode, resultCode, data, shareListenter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Bitmap bm;

    @Override
    protected void onResume() {
        super.onResume();
        // When App.isShare is set, a share with a fixed platform label is reported on return to
        // this screen. The flag is then cleared so that one share is reported only once.
        if (App.isShare) {
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = "\u5fae\u535a";
            shareAsyPost.token = App.prAccess.readToken();
            // When picId is null or "-1", it is not parsed, and the request keeps whatever picId
            // it held before.
            if (picId != null && !picId.equals("-1")) {

                shareAsyPost.picId = Integer.parseInt(picId);
            }

            shareAsyPost.execute(false);
            App.isShare = false;
        }
    }
}
