/*
 * Shows a paged feed of items in a pull-to-refresh list and lets the user open an item's owner
 * page, its pictures or its video, collect it, or share it. One NewestAsyPost serves every list
 * request, with page and token set before each execute. Its callback replaces or appends rows
 * according to xrecyType, turns load-more on or off against the total page count, and rebuilds the
 * adapter. Row taps arrive through OnClickInNewest keyed by a type string. Sharing runs in stages:
 * fetch share info, load and square-crop the first thumbnail, open the share popup, and after a
 * completed share report the platform and picId to the server.
 */
package com.lc.meiyouquan.newest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.conn.CollectAsyPost;
import com.lc.meiyouquan.conn.NewestAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.ModelItemData;
import com.lc.meiyouquan.model.NewestModel;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.movie.MoiveContentActivity;
import com.lc.meiyouquan.taotu.PicActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewestActivity extends BaseActivity {
    private static final String TAG = "NewestActivity:";

    /**
     * Page last requested: it starts at 1, refresh and a successful collect reset it to 1,
     * load-more increments it, and a failed load-more decrements it again.
     */
    int pagenum = 1;
    private NewestAdapter newestAdapter;
    @BoundView(R.id.newest_xrecy)
    private XRecyclerView newest_xrecy;
    /**
     * True means the next list result replaces modelItemDatas; false means it is appended.
     * Load-more sets it to false, and the success and failure callbacks set it back to true.
     */
    private boolean xrecyType = true;
    /**
     * Rows currently shown, in server order; each page callback either clears and refills this
     * list or appends to it, and setNewestAdapter copies it into the adapter.
     */
    private ArrayList<ModelItemData> modelItemDatas = new ArrayList<>();
    private Intent intent;
    private OnCLickForFenXiang shareApp;
    @BoundView(R.id.newest_fragment_before)
    private LinearLayout newest_fragment_before;
    @BoundView(R.id.newest_fragment_loading)
    private ImageView newest_fragment_loading;
    private ShareInfoData shareInfoData;
    private FenxiangPopWindow fenxiang;
    private Bitmap bm;
    /**
     * Id of the item last chosen for sharing, kept as a string; being static, it is shared by
     * every instance of this activity, and doComplete parses it to an int when it is non-empty.
     */
    private static String picId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.newest_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // The first page is requested while xrecyType is still true, so its rows replace the empty
        // list.
        newestAsyPost.page = pagenum;
        newestAsyPost.token = App.prAccess.readToken();
        newestAsyPost.execute(false);

        setStautBarColor(R.color.main_color);

        setTitleBackColor(R.color.colorWhite);
        setTitleName("最新");
        setTitleNameColor(ContextCompat.getColor(context, R.color.colorGray_33));
        setLeftImg(R.mipmap.top_return);

        // The loading panel with its animated gif is hidden again, and its Glide load cleared, by
        // setNewestAdapter.
        newest_fragment_before.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.drawable.load_gray)
                .asGif()
                .into(newest_fragment_loading);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        newest_xrecy.setLayoutManager(layoutManager);
        newestAdapter = new NewestAdapter(this, new OnClickInNewest());
        newest_xrecy.setAdapter(newestAdapter);
        newest_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 in replace mode.
                xrecyType = true;
                pagenum = 1;
                newestAsyPost.page = pagenum;
                newestAsyPost.token = App.prAccess.readToken();
                newestAsyPost.execute(false);
            }

            @Override
            public void onLoadMore() {
                // For example, with pages 1 and 2 shown, pagenum becomes 3 and the rows of page 3
                // are appended to the list.
                xrecyType = false;
                pagenum++;
                newestAsyPost.page = pagenum;
                newestAsyPost.token = App.prAccess.readToken();
                newestAsyPost.execute(false);
            }
        });

    }

    /**
     * Dispatches row events by their type string; object is cast to ModelItemData in every case,
     * and a type matching no case does nothing.
     */
    private class OnClickInNewest implements OnTriggerListenInView {

        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type) {
                case "head":
                    intent = new Intent();
                    // The owner page receives the row's sessionId as modelId, plus a fixed "from"
                    // value.
                    intent.putExtra("modelId", ((ModelItemData) object).sessionId);
                    intent.putExtra("from", "first");
                    startVerifyActivity(ModelHomeActivity.class, intent);
                    break;
                case "gv":
                    intent = new Intent();
                    // Ids are passed as strings, built by concatenating the int id with an empty
                    // string.
                    intent.putExtra("id", "" + ((ModelItemData) object).id);
                    startVerifyActivity(PicActivity.class, intent);
                    break;
                case "video":
                    intent = new Intent();
                    intent.putExtra("id", "" + ((ModelItemData) object).id);
                    startVerifyActivity(MoiveContentActivity.class, intent);
                    break;
                case "fx":
                    // Sharing and collecting need a logged-in user; otherwise only a toast is
                    // shown and no request is sent.
                    if (!Util.getInstense().checkLogin()) {
                        UtilToast.show("需要先登录哦");
                        break;
                    }
                    // The first thumbnail becomes the share image. With none there is no image to
                    // load, and the share menu does not open.
                    shareImg = ((ModelItemData) object).thumb_picarr.isEmpty() ? null : ((ModelItemData) object).thumb_picarr.get(0);
                    picId = "" + ((ModelItemData) object).id;
                    // The id is stored both in preferences and in the static picId, which
                    // doComplete reads once the share completes.
                    App.prAccess.savePicId("");
                    App.prAccess.savePicId(picId);
                    // Only the token is set on the request; the share image and id saved above are
                    // read later by its callback and by shareListenter.
                    shareInfoAsyPost.token = App.prAccess.readToken();
                    shareInfoAsyPost.execute(false);
                    break;
                case "sc":
                    if (!Util.getInstense().checkLogin()) {
                        UtilToast.show("请先登录");
                        break;
                    }
                    // Collect sends the user id, the row id and the token; its success callback
                    // reloads the list from page 1.
                    collectionAsyPost.sessionId = App.prAccess.readUserId();
                    collectionAsyPost.picId = String.valueOf(((ModelItemData) object).id);
                    collectionAsyPost.token = App.prAccess.readToken();
                    collectionAsyPost.execute(false);
                    break;
            }
        }
    }

    /**
     * Rebuilds the adapter from modelItemDatas: it clears it, then adds either one NoDataItem
     * placeholder when the list is empty or all rows, and finally hides the loading panel.
     */
    public void setNewestAdapter() {
        newestAdapter.clear();
        newestAdapter.notifyDataSetChanged();
        if (modelItemDatas.size() < 1) {
            NoDataItem dataItem = new NoDataItem();
            newestAdapter.addItem(dataItem);
        } else {
            newestAdapter.addList(modelItemDatas);
        }

        newest_fragment_before.setVisibility(View.GONE);
        Glide.clear(newest_fragment_loading);
    }

    /**
     * Shared by the first load, refresh, load-more and the collect callback, so each caller sets
     * page and token right before execute.
     */
    private NewestAsyPost newestAsyPost = new NewestAsyPost(new AsyCallBack<NewestModel>() {
        @Override
        public void onSuccess(String toast, int type, NewestModel newestModel) throws Exception {
            // On code "600" the rows are neither changed nor shown and neither refreshComplete nor
            // loadMoreComplete is called; the app exits through AppManager and LoginActivity is
            // opened.
            if (newestModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                if (xrecyType == true) {
                    modelItemDatas.clear();
                    modelItemDatas.addAll(newestModel.rows);
                    newest_xrecy.refreshComplete();
                } else {
                    modelItemDatas.addAll(newestModel.rows);
                    newest_xrecy.loadMoreComplete();
                    xrecyType = true;
                }

                // Load-more stays enabled only while pagenum is below the total page count; for
                // example, page 3 of 3 disables it and page 2 of 3 enables it.
                if (pagenum >= newestModel.getTotalPage()) {
                    newest_xrecy.setLoadingMoreEnabled(false);
                } else {
                    newest_xrecy.setLoadingMoreEnabled(true);
                }

                setNewestAdapter();
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (xrecyType == true) {
                newest_xrecy.refreshComplete();
            } else {
                pagenum--;
                newest_xrecy.loadMoreComplete();
                xrecyType = true;
            }
        }
    });

    public CollectAsyPost collectionAsyPost = new CollectAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // After a successful collect, the list is requested again from page 1, which
                // replaces it as a refresh does.
                pagenum = 1;
                newestAsyPost.page = pagenum;
                newestAsyPost.token = App.prAccess.readToken();
                newestAsyPost.execute(false);
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private String shareImg;
    /**
     * On success the reply's row becomes shareInfoData, its picurl is replaced with the decrypted
     * shareImg, and that url is loaded as a bitmap to build the share popup.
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
                // shareImg was set in the "fx" branch just before this request was sent.
                shareInfoData.picurl = Util.getInstense().decrypt(shareImg);

                Glide.with(context)
                        .load(shareInfoData.picurl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                                // The bitmap is cut to a centred square of its shorter side; for
                                // example, 600 high by 400 wide keeps rows 100 to 499, while a
                                // square bitmap is used unchanged.
                                int h = bitmap.getHeight();
                                int w = bitmap.getWidth();
                                if (h > w) {
                                    bitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
                                } else if (h < w) {
                                    bitmap = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
                                }

                                // This local OnCLickForFenXiang, not the field of the same name,
                                // carries the share content; its doIt stores the chosen platform
                                // in the static shareType, which doComplete later maps to a name.
                                OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, bitmap),
                                        context,shareListenter
                                ) {
                                    @Override
                                    public void doIt(int share) {
                                        shareType = share;
                                    }
                                };

                                fenxiang = new FenxiangPopWindow(context, shareApp);

                                // The popup is shown at the bottom of the window only while its
                                // popupType flag is false, and the flag is set once it is shown.
                                if (!fenxiang.popupType) {
                                    fenxiang.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); //初始化位置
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
     * Platform id from the last doIt call, compared against the R.integer share ids in doComplete.
     */
    private static int shareType;
    /**
     * Passed to each share handler and to Tencent.onActivityResultData; a null or empty JSON
     * response counts as a failed share, and any other response is reported to the server.
     */
    public IUiListener shareListenter = new IUiListener() {
        @Override
        public void onComplete(Object response) {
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
            // QQ and Qzone both report "qq", Moments and WeChat both report 微信, and Weibo reports
            // 微博; an id matching none leaves share_type empty.
            switch (shareType) {
                case R.integer.QQ_SHARE:
                case R.integer.QZONE_SHARE:
                    type = "qq";
                    break;
                case R.integer.WB_SHARE:
                    type = "微博";
                    break;
                case R.integer.PYQ_SHARE:
                case R.integer.WX_SHARE:
                    type = "微信";
                    break;
            }
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            shareAsyPost.token = App.prAccess.readToken();

            // picId is parsed only when non-empty; otherwise shareAsyPost keeps whatever picId it
            // was given on an earlier share.
            if(picId!=null&&!picId.equals("")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
            shareAsyPost.execute(false);
        }

        @Override
        public void onError(UiError e) {
            UtilToast.show("分享失败");
            return;
        }

        @Override
        public void onCancel() {
            UtilToast.show("分享取消");
        }
    };

    /**
     * Records a completed share on the server; success shows the server's toast, and code "600"
     * sends the user to login.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the QQ share request code are forwarded to the Tencent SDK with
        // shareListenter; super.onActivityResult is called for every request code.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListenter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
