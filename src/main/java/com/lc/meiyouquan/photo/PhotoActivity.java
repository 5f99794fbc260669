/*
 * Shows a horizontal strip of photo categories above a ViewPager with one page per category, and
 * keeps the two in step through the shared index field. onAsyLayoutInit reads the "id" extra and
 * requests the category list with photoAsyPost. Its success callback picks the category whose id
 * matches, fills the strip adapter and builds the pages. Taps on cards inside the pages come back
 * through OnClickInPhoto and open the picture screen, open the model home screen or start a share.
 * A share fetches share info, loads and crops the picture, then shows the share popup. The result
 * is posted through the static shareAsyPost, either from shareListenter (QQ results) or from
 * onResume when App.isShare is set; the static shareType and picId carry the chosen target and
 * picture between these steps.
 */
package com.lc.meiyouquan.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.PhotoAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.lc.meiyouquan.model.PhotoModel;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.taotu.PicActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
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

public class PhotoActivity extends BaseActivity {
    private static final String TAG = "PhotoActivity:";
    @BoundView(R.id.photo_recy)
    private RecyclerView photo_recy;
    /**
     * Created in initClass, which onAsyLayoutInit calls; the photoAsyPost success callback uses it
     * to fill the strip.
     */
    private PhotoRecyAdapter photoRecyAdapter;
    public LinearLayoutManager classlyManager;

    @BoundView(R.id.photo_left_click)
    private LinearLayout photo_left_click;
    @BoundView(R.id.photo_left_img1)
    private ImageView photo_left_img1;
    @BoundView(R.id.photo_left_img2)
    private ImageView photo_left_img2;
    @BoundView(R.id.status_back)
    private LinearLayout status_back;

    @BoundView(R.id.photo_vp)
    private ViewPager photo_vp;

    @BoundView(R.id.photo_fragment_before)
    private LinearLayout photo_fragment_before;
    @BoundView(R.id.photo_fragment_loading)
    private ImageView photo_fragment_loading;

    /**
     * Position in photoClasslyDatas of the category shown, shared by strip and pager. It is set
     * from the intent id when the list arrives, from strip taps, and from pager scrolls.
     */
    private int index = 0;

    private Intent intent;

    /**
     * Category id from the "id" extra, kept as a string and compared against each category id
     * turned into a string.
     */
    public String select = "";

    /**
     * Stays 1 here, so the request always asks for the first page.
     */
    private int pageNum = 1;

    private ArrayList<PhotoClasslyData> photoClasslyDatas = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String shareImg;

    /**
     * Static so the static shareListenter can read them: doIt sets shareType when a share target
     * is picked, and the "share" tap sets picId.
     */
    private static int shareType;
    private static String picId;
    private FenxiangPopWindow fenxiang;

    private ShareInfoData shareInfoData;

    /**
     * Empties the adapter and redraws before adding the current list, so no tabs from an earlier
     * response remain.
     */
    private void setClasslyAdapter() {
        photoRecyAdapter.clear();
        photoRecyAdapter.notifyDataSetChanged();
        photoRecyAdapter.addList(photoClasslyDatas);
    }

    /**
     * Builds one PhotoVPItem per category, passing that category's id, in the same order as the
     * strip, so a page position is also a strip position.
     */
    private void initVP() {
        fragments.clear();
        for (int i = 0; i < photoClasslyDatas.size(); i++) {
            PhotoVPItem photoVPItem = new PhotoVPItem(context, new OnClickInPhoto(), photoClasslyDatas.get(i).id);
            fragments.add(photoVPItem);
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        photo_vp.setAdapter(fragmentAdapter);
        photo_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the strip in step while the pager moves: the position, reduced modulo the
                // category count, becomes the highlighted tab and the strip scrolls to it.
                index = position % photoClasslyDatas.size();
                photoRecyAdapter.setIndex(index);
                photoRecyAdapter.notifyDataSetChanged();
                photo_recy.smoothScrollToPosition(index);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after the adapter is set, so the first page shown is the category matched from the
        // intent; the loading overlay is then hidden and its GIF load cleared.
        photo_vp.setCurrentItem(index);

        photo_fragment_before.setVisibility(View.GONE);
        Glide.clear(photo_fragment_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout is set up asynchronously; the rest of the setup runs in onAsyLayoutInit.
        setContentViewAsy(R.layout.photo_fragment_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // The gray loading GIF covers the screen until initVP hides it after the category list
        // arrives.
        photo_fragment_before.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.load_gray).asGif().into(photo_fragment_loading);
        select = getIntent().getStringExtra("id");
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a number.
        photoAsyPost.id = Integer.parseInt(select);
        photoAsyPost.page = pageNum;
        photoAsyPost.token = App.prAccess.readToken();
        photoAsyPost.execute(false);
        initClass();
        initTitle();
    }

    private void initTitle() {
        ViewGroup.LayoutParams layoutParams = status_back.getLayoutParams();
        // The status_back spacer is given the status bar's height, so the title row sits below the
        // status bar.
        layoutParams.height = StautBarUtils.getInstense().getStatusBarHeight(getBaseContext());
        status_back.setLayoutParams(layoutParams);
        photo_left_img2.setImageResource(R.mipmap.top_return);
        photo_left_img1.setVisibility(View.GONE);
        setHomeTitleClick();
    }

    private void initClass() {
        // Horizontal, not reversed, so tab position 0 is at the left.
        classlyManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        classlyManager.setAutoMeasureEnabled(true);
        photo_recy.setLayoutManager(classlyManager);
        photoRecyAdapter = new PhotoRecyAdapter(this, new OnClickInPhoto());
        photo_recy.setAdapter(photoRecyAdapter);
    }

    private void setHomeTitleClick() {
        photo_left_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Routes taps by type string. "classly" comes from strip tabs; "content", "share" and "head"
     * come from content cards and carry a FeaturedData as object.
     */
    private class OnClickInPhoto implements OnTriggerListenInView {

        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type) {
                case "classly":
                    index = position;
                    // Moving the pager to the tapped tab's position works because pages and tabs
                    // share the same order.
                    photo_vp.setCurrentItem(index);
                    break;
                case  "content":
                    intent = new Intent();
                    intent.putExtra("id", "" + ((FeaturedData) object).id);
                    startVerifyActivity(PicActivity.class, intent);
                    break;
                case "share":
                    // When the user is not logged in, a toast is shown and no request is sent.
                    if (!Util.getInstense().checkLogin())
                        UtilToast.show("请先登录");
                    else
                        try {
                            // A decrypt failure is caught below and printed, so picId and the
                            // share-info request are left untouched.
                            shareImg = Util.getInstense().decrypt(((FeaturedData) object).picurl);
                            picId = "" + ((FeaturedData) object).id;
                            shareInfoAsyPost.token = App.prAccess.readToken();
                            shareInfoAsyPost.execute(false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    break;
                case "head":
                    intent = new Intent();
                    // The card's sessionId is passed as "modelId", together with "from" set to
                    // "first".
                    intent.putExtra("modelId", "" + ((FeaturedData) object).sessionId);
                    intent.putExtra("from", "first");
                    startVerifyActivity(ModelHomeActivity.class, intent);
                    break;
            }
        }
    }

    /**
     * On success the response's module list becomes the category list. The loop keeps the last
     * position whose id matches select; for example, ids [5, 12, 30] with select "12" give index
     * 1. The strip and pager are then rebuilt from that list.
     */
    private PhotoAsyPost photoAsyPost = new PhotoAsyPost(new AsyCallBack<PhotoModel>() {
        @Override
        public void onSuccess(String toast, int type, PhotoModel photoModel) throws Exception {
            photoClasslyDatas.clear();
            photoClasslyDatas = photoModel.module;
            if (select != null && !select.equals("")) {
                for (int i = 0; i < photoClasslyDatas.size(); i++) {
                    if (select.equals("" + photoClasslyDatas.get(i).id)) {
                        index = i;
                    }
                }
            }
            setClasslyAdapter();
            initVP();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {

        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ share results go back to the Tencent SDK, which reports them to shareListenter.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListenter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When App.isShare is set, a Weibo share is reported on return to this screen. A null
        // picId or "-1" leaves the picId from the previous request. The flag is cleared so the
        // share is posted once.
        if (App.isShare) {
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.token = App.prAccess.readToken();
            shareAsyPost.share_type = "微博";
            if (picId != null && !picId.equals("-1"))
                shareAsyPost.picId = Integer.parseInt(picId);
            shareAsyPost.execute(false);
            App.isShare = false;
        }
    }

    /**
     * Static QQ share listener. onComplete counts a null response or an empty JSON object as a
     * failure; otherwise doComplete posts the share.
     */
    public static IUiListener shareListenter = new IUiListener() {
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
            // Maps the chosen target to the share_type label: WX and PYQ share one label, QQ and
            // QZONE share another, and an unmatched value leaves it empty.
            switch (shareType) {
                case R.integer.WX_SHARE:
                    type = "微信";
                    break;
                case R.integer.QQ_SHARE:
                    type = "qq";
                    break;
                case R.integer.QZONE_SHARE:
                    type = "qq";
                    break;
                case R.integer.PYQ_SHARE:
                    type = "微信";
                    break;
                case R.integer.WB_SHARE:
                    type = "微博";
                    break;
            }
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            shareAsyPost.token = App.prAccess.readToken();
            // parseInt throws if picId is null or not numeric.
            shareAsyPost.picId = Integer.parseInt(picId);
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
     * Static and shared by onResume and shareListenter; whether the request succeeds or fails, it
     * only shows the server's toast.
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
     * On success it keeps the server's share row, replaces its picurl, loads that image as a
     * bitmap, and builds the share popup once the bitmap is ready.
     */
    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {
        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            shareInfoData = null;
            shareInfoData = shareInfoModel.row;
            shareInfoData.picurl =  Util.getInstense().decrypt(shareImg);
            Glide.with(PhotoActivity.this).load(shareInfoData.picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // crop to a centred square for the share thumbnail
                    int h = bitmap.getHeight();
                    int w = bitmap.getWidth();
                    // Example: a 600-wide, 1000-tall bitmap is cut at y offset (1000-600)/2 = 200
                    // to 600×600; an 800×600 one is cut at x offset 100. A square bitmap is used
                    // as is.
                    if (h > w) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
                    } else if (h < w) {
                        bitmap = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
                    }
                    // doIt runs when a target is picked in the popup and stores it in the static
                    // shareType, which doComplete later reads.
                    OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, bitmap), context, shareListenter) {
                        @Override
                        public void doIt(int share) {
                            shareType = share;
                        }
                    };
                    fenxiang = new FenxiangPopWindow(context, shareApp);

                    // popupType is set to true after the popup is first shown, so showAtLocation
                    // is not called again for the same popup.
                    if (!fenxiang.popupType) {
                        fenxiang.showAtLocation(PhotoActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        fenxiang.popupType = true;
                    }
                }
            });
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
