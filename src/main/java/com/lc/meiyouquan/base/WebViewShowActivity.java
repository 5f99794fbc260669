/*
 * Shows a web page under the shared title bar and lets the user share it. The intent's url is
 * loaded into an AppWebV4Fragment, the title falls back to a default, and a non-null type switches
 * the right icon to a share icon. Tapping the right button fetches share info and opens
 * FenxiangPopWindow. The chosen platform is stored in shareType, and a completed share is reported
 * through shareAsyPost; a "600" code from either request exits through AppManager and opens
 * LoginActivity.
 */
package com.lc.meiyouquan.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.web.AppWebV4Fragment;

import org.json.JSONObject;

public class WebViewShowActivity extends BaseActivity {

    private String mUrl;

    private String title;

    /**
     * Static, so the last chosen platform is kept across instances of this screen; doIt sets it
     * and doComplete reads it to label the share report.
     */
    private static int shareType;

    private Bitmap bm;


    private FenxiangPopWindow fenxiang;
    private OnCLickForFenXiang shareApp;
    private ShareInfoData shareInfoData;
    /**
     * Read from the intent in initViews; only whether it is null is checked.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        initViews();
    }

    public void onRightClick(View v) {
        // The token is read fresh on each tap, so a token saved after this screen opened is still
        // sent. The request field is initialized with the object, before onCreate, so it exists
        // when this runs.
        shareInfoAsyPost.token = App.prAccess.readToken();
        shareInfoAsyPost.execute(false);

    }

    private void initViews() {
        type = getIntent().getStringExtra("type");
        // The right button is always made visible; only its icon depends on type.
        visRightImg();
        if (type != null)
            setRightImg(R.mipmap.fenxiang_pinkl);
        mUrl = getIntent().getStringExtra("url");
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "活动详情";
        }
        setStautBarColor(R.color.main_color);
        setLeftImg(R.mipmap.top_return);
        setTitleName(title);
        FragmentManager fragmentManager = getSupportFragmentManager();   //实例化Fragment管理  
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction(); //实例化Fragment事务  
        AppWebV4Fragment webFrag = new AppWebV4Fragment();//实例化一个Fragment      这个fragment就是anroid里用于显示Web的
        webFrag.loadUrl(mUrl);
        fragmentTransaction.replace(R.id.webview_layout, webFrag); //将id为webview_layout的布局替换为该Fragment
        fragmentTransaction.commit();//提交数据
    }


    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {

        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            if (shareInfoModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                shareInfoData = null;
                shareInfoData = shareInfoModel.row;
                // The server's picture URL goes through decrypt first, and linkurl is overwritten
                // with this page's own URL so the share points at what is being shown.
                shareInfoData.picurl = Util.getInstense().decrypt(shareInfoData.picurl);
                shareInfoData.linkurl =mUrl;
                // The logo resource is decoded on each successful fetch and passed along with the
                // share content.
                bm = BitmapFactory.decodeResource(WebViewShowActivity.this.getResources(), R.mipmap.logo);
                shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, bm), context, shareListenter) {
                    @Override
                    public void doIt(int share_MEDIA) {
                        shareType = share_MEDIA;
                    }
                };
                fenxiang = new FenxiangPopWindow(context, shareApp);
                if (!fenxiang.popupType) {
                    // The window is anchored to the bottom of the decor view and then flagged as
                    // shown.
                    fenxiang.showAtLocation(WebViewShowActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    fenxiang.popupType = true;
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    public IUiListener shareListenter = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            // A null result or an empty JSON object counts as a failed share and nothing is
            // reported; only a non-empty response reaches doComplete.
            if (o == null) {
                UtilToast.show("分享失败");
            } else {
                JSONObject response = (JSONObject) o;
                if (response != null) {
                    if (response.length() == 0) {
                        UtilToast.show("分享失败");
                        return;
                    }
                }
                doComplete((JSONObject) o);
            }
        }

        protected void doComplete(JSONObject values) {
            String type = "";
            // Maps the stored platform to the label sent to the server: both WeChat entries give
            // the WeChat label and both QQ entries give "qq". Any value that is not one of these
            // R.integer constants leaves the label empty.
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
                default:
                    break;
            }
            // The session id and token are read from preferences at report time.
            shareAsyPost.sessionId=App.prAccess.readUserId();
            shareAsyPost.share_type=type;
            shareAsyPost.token=App.prAccess.readToken();
            shareAsyPost.execute(false);
        }

        @Override
        public void onError(UiError uiError) {
            UtilToast.show("分享失败");
        }

        @Override
        public void onCancel() {
            UtilToast.show("分享取消");
        }
    };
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the QQ share request is forwarded to the Tencent SDK, which delivers the outcome to
        // shareListenter; super still runs for every result.
        if (requestCode == Constants.REQUEST_QQ_SHARE)//QQ分享回调
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListenter);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void finish() {
        // Clears the stored latest-picture id each time the screen closes.
        App.prAccess.savePicId("");
        super.finish();
    }

    protected void onResume() {
        super.onResume();
        // When App.isShare is set, a share is reported on returning to this screen with the weibo
        // label, and the flag is cleared so a later resume does not report it again.
        if (App.isShare) {
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = "微博";
            shareAsyPost.token = App.prAccess.readToken();
            shareAsyPost.execute(false);
            App.isShare = false;
        }
    }
}
