/*
 * Shows a paged two-column grid of items and lets the user open an item's home page or share its
 * image. The list comes from one of two endpoints, chosen by the "type" intent extra. onCreate
 * sets the layout asynchronously, and onAsyLayoutInit then reads the extras, sets up Weibo sharing
 * and the refresh listener, and sends the first request. Both list callbacks share data, page and
 * isRef: a refresh replaces the list, a load-more appends to it, and totalPage decides whether
 * more can load. Sharing runs from a share click to a share-info request, then a Glide load and
 * square crop, then a popup; the QQ result or onResume's App.isShare flag then reports the share
 * to the server.
 */
package com.lc.meiyouquan.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.BsnsListAsyPost;
import com.lc.meiyouquan.conn.GodnessListAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.BsnsData;
import com.lc.meiyouquan.model.BsnsModel;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONObject;

public class BsnsListActivity extends BaseActivity implements OnTriggerListenInView {

    @BoundView(R.id.bsnslist_xrecy)
    private XRecyclerView bsnslist_xrecy;
    @BoundView(R.id.bsnslist_status)
    private TextView bsnslist_status;

    /**
     * Backing list for the adapter, filled by both list callbacks; only a refresh clears it.
     */
    private ArrayList<BsnsData> data = new ArrayList<>();
    private BsnsAdapter bsnsAdapter;
    /**
     * 1-based page number sent with each list request; onRefresh resets it to 1 and onLoadMore
     * increments it before posting.
     */
    private int page = 1;
    /**
     * Tells the list callbacks whether to replace or append. It starts false, so the first
     * doPost(true) appends into the empty list and ends with loadMoreComplete.
     */
    private boolean isRef;

    /**
     * Read from the "type" extra in initTitle; only "business" and "godness" send a request in
     * doPost, and any other value sends none.
     */
    private String from;

    //微博分享
    private WbShareHandler shareHandler;

    /**
     * Handles the business list response. Code "600" exits the app and opens login; any other code
     * merges the page into data.
     */
    private BsnsListAsyPost bsnsListAsyPost = new BsnsListAsyPost(new AsyCallBack<BsnsModel>() {
        @Override
        public void onSuccess(String toast, int type, BsnsModel bsnsModel) throws Exception {
            if (bsnsModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                if (isRef) {
                    data.clear();
                    data.addAll(bsnsModel.data);
                    bsnslist_xrecy.refreshComplete();
                } else {
                    data.addAll(bsnsModel.data);
                    bsnslist_xrecy.loadMoreComplete();
                }

                // Example: page 3 with getTotalPage() 3 turns load-more off, while page 2 of 3
                // leaves it on.
                if (page >= bsnsModel.getTotalPage()) {
                    bsnslist_xrecy.setLoadingMoreEnabled(false);
                } else {
                    bsnslist_xrecy.setLoadingMoreEnabled(true);
                }

                // Builds a new adapter over the whole list on every response instead of notifying
                // the old one.
                setBsnsAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Same handling as the business callback, for the list that doPost requests without an id.
     */
    private GodnessListAsyPost godnessListAsyPost = new GodnessListAsyPost(new AsyCallBack<BsnsModel>() {
        @Override
        public void onSuccess(String toast, int type, BsnsModel bsnsModel) throws Exception {
            if (bsnsModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                if (isRef) {
                    data.clear();
                    data.addAll(bsnsModel.data);
                    bsnslist_xrecy.refreshComplete();
                } else {
                    data.addAll(bsnsModel.data);
                    bsnslist_xrecy.loadMoreComplete();
                }

                if (page >= bsnsModel.getTotalPage()) {
                    bsnslist_xrecy.setLoadingMoreEnabled(false);
                } else {
                    bsnslist_xrecy.setLoadingMoreEnabled(true);
                }

                setBsnsAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_bsnslist_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        initWBShare();
        initXrecy();
        // The first load passes true to execute, while refresh and load-more pass false. initTitle
        // must run before this call because it sets from.
        doPost(true);

    }

    private void initXrecy() {
        // Two items per row.
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        bsnslist_xrecy.setLayoutManager(glm);

        bsnslist_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRef = true;
                page = 1;
                doPost(false);
            }

            @Override
            public void onLoadMore() {
                isRef = false;
                page++;
                doPost(false);
            }
        });
    }

    private void doPost(boolean isShow) {
        Log.e("doPost: ", from);
        if (from.equals("business")) {
            // Only the business request carries the "id" extra from the launching intent.
            bsnsListAsyPost.id = getIntent().getStringExtra("id");
            bsnsListAsyPost.userid = App.prAccess.readUserId();
            bsnsListAsyPost.token= App.prAccess.readToken();
            bsnsListAsyPost.page = page;
            bsnsListAsyPost.execute(isShow);
        } else if (from.equals("godness")) {
            godnessListAsyPost.userid = App.prAccess.readUserId();
            godnessListAsyPost.page = page;
            godnessListAsyPost.token=App.prAccess.readToken();
            godnessListAsyPost.execute(isShow);
        }
    }

    private void initTitle() {
        // Must run before the first doPost, which reads from.
        from = getIntent().getStringExtra("type");
        // Sizes the spacer view to the status bar height.
        bsnslist_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        setLeftImg(R.mipmap.top_return);
        setTitleName(getIntent().getStringExtra("title"));
        setTitleNameColor(ContextCompat.getColor(this, R.color.colorGray_33));
        setLineGone();
    }

    private void setBsnsAdapter() {
        bsnsAdapter = new BsnsAdapter(this, this, data);
        bsnsAdapter.setFrom(from);
        bsnslist_xrecy.setAdapter(bsnsAdapter);
    }


    /**
     * Callback from BsnsAdapter; the type string "itemClick" opens the home page and "share"
     * starts sharing.
     */
    @Override
    public void getPositon(int position, String type, Object object) {
        switch (type) {
            case "itemClick":
                Intent intent = new Intent();
                intent.putExtra("modelId", "" + ((BsnsData) object).userid);
                intent.putExtra("userid", "" + ((BsnsData) object).modelId);
                // ModelHomeActivity receives "bsns" or "gods" instead of this screen's from value.
                intent.putExtra("from", from.equals("business") ? "bsns" : "gods");
                startVerifyActivity(ModelHomeActivity.class, intent);
                break;
            case "share":
                // Business items share picurl and the others share thumb. picId is kept in a
                // static field for the later share report.
                shareImg = from.equals("business") ? ((BsnsData) object).picurl : ((BsnsData) object).thumb;
                picId = "" + ((BsnsData) object).id;
                shareInfoAsyPost.token=App.prAccess.readToken();
                shareInfoAsyPost.execute(false);
                break;
        }
    }


    /**
     * Loads share text for the chosen item, then builds the share popup around that item's image.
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
                // The stored image address is passed through Util's decrypt before Glide loads it.
                shareInfoData.picurl = Util.getInstense().decrypt(shareImg);
                Glide.with(BsnsListActivity.this).load(shareInfoData.picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        int h = bitmap.getHeight();
                        int w = bitmap.getWidth();
                        // Center-crops to a square. For example, w=400 and h=600 give a 400x400
                        // crop starting at y=100, and w=600 and h=400 give a 400x400 crop starting
                        // at x=100.
                        if (h > w) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
                        } else if (h < w) {
                            bitmap = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
                        }
                        OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense()
                                .initShareContent(shareInfoData, bitmap),
                                context, shareListenter) {
                            @Override
                            public void doIt(int share) {
                                // Records the platform the user picked, so doComplete can label
                                // the share report.
                                shareType = share;
                            }
                        };
                        fenxiang = new FenxiangPopWindow(context, shareApp);
                        // Shows the new window only while its popupType is false, then marks it
                        // shown.
                        if (!fenxiang.popupType) {
                            fenxiang.showAtLocation(getWindow()
                                    .getDecorView(), Gravity.BOTTOM, 0, 0);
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


    private String shareImg;
    /**
     * picId and shareType are static, so they are shared by all instances of this activity and
     * outlive any one of them.
     */
    private static String picId;
    private ShareInfoData shareInfoData;
    private FenxiangPopWindow fenxiang;
    private static int shareType;

    /**
     * Handles the QQ result forwarded from onActivityResult; it is also passed to the share
     * helper.
     */
    public IUiListener shareListenter = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                UtilToast.show("分享失败");
            } else {
                JSONObject jsonResponse = (JSONObject) response;
                // A non-null but empty JSON object counts as a failure, like a null response.
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    UtilToast.show("分享失败");
                } else {
                    doComplete((JSONObject) response);
                }
            }
        }

        public void doComplete(JSONObject values) {
            String type = "";
            // Maps the picked platform id to the label sent to the server. QQ and Qzone both send
            // "qq", and WeChat and Moments both send "微信"; an unmatched id sends an empty string.
            switch (shareType) {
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
                case R.integer.PYQ_SHARE:
                    type = "微信";
                    break;
            }
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            // picId is built as "" + an item id, so it parses as an int here.
            shareAsyPost.picId = Integer.parseInt(picId);
            shareAsyPost.token=App.prAccess.readToken();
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
     * Reports a completed share to the server. Code "600" logs out like the other callbacks;
     * otherwise it shows a success toast.
     */
    public ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show("分享成功");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private void initWBShare() {
        // Registers Weibo sharing once when the layout is ready.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ share result
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            // Only the QQ share request code goes to Tencent with shareListenter; every result
            // still reaches super.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListenter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When App.isShare is set on return, this reports a Weibo share and then clears the flag,
        // so each share is reported once.
        if (App.isShare) {
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = "微博";
            shareAsyPost.token=App.prAccess.readToken();
            // If picId is null or "-1", the picId already on shareAsyPost is sent unchanged.
            if (picId != null && !picId.equals("-1")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
            shareAsyPost.execute(false);
            App.isShare = false;
        }
    }


}
