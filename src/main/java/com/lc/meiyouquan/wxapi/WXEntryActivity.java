/*
 * Handles WeChat SDK callbacks for login authorization and sharing, and turns them into server
 * requests. onCreate builds and registers the IWXAPI handle and passes the launching intent to
 * handleIntent, which reports results through onResp. A login response hands its authorization
 * code to weiXinLoginAsyGet. That request's callback stores the session, VIP type and token in
 * App.prAccess, then opens either the main screens or the code-login binding screen. A share
 * response posts a share record through shareAsyPost, using the stored picture and user ids.
 * Cancel, error and request-callback paths each end by finishing the activity.
 */
package com.lc.meiyouquan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.NavigationActivity;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.WeiXinLoginAsyGet;
import com.lc.meiyouquan.login.CodeLoginActivity;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.LoginModel;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity:";
    private IWXAPI api;
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api starts null in every new instance, so the SDK handle is created and registered once
        // per activity instance, before any handleIntent call.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            api.registerApp("YOUR_WX_APP_ID");
        }
        try {
            // A false result means the SDK did not handle the intent, so no onResp will follow and
            // the activity closes rather than staying open with nothing pending.
            boolean resutl = api.handleIntent(getIntent(), this);
            if (!resutl) {
                Log.i("result", "onCreate: " + resutl);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the share record. Both callbacks show the server's message and close the activity, so
     * a successful share ends only when this request returns.
     */
    private ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            finish();
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started here are passed back through the SDK so that onResp
        // still receives them.
        api.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest callback intent. The activity is finished
        // right after the SDK dispatch.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {//type=1，分享分别是2
            //登录回调
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // For an auth response the SDK object is a SendAuth.Resp; the cast depends on the
                // type check above.
                String wx_code = ((SendAuth.Resp) baseResp).code;
                try {
                    // The code is stored on the shared request object before execute() sends the
                    // request.
                    weiXinLoginAsyGet.code = wx_code;
                    weiXinLoginAsyGet.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                UtilToast.show("用户取消");
                finish();
            } else {
                UtilToast.show(baseResp.errStr);
                finish();
            }
        } else if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
            //分享回调
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The stored picture id is parsed only when it is non-null and non-empty, so "42"
                // becomes picId 42. Otherwise picId keeps whatever value it already had.
                if (App.prAccess.readPicId() != null && !App.prAccess.readPicId().equals("")) {
                    shareAsyPost.picId = Integer.parseInt(App.prAccess.readPicId());
                }
                shareAsyPost.sessionId = App.prAccess.readUserId();
                shareAsyPost.share_type = "微信";
                shareAsyPost.execute(false);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                UtilToast.show("用户取消");
                finish();
            } else {
                UtilToast.show(baseResp.errStr);
                finish();
            }
        }
    }

    /**
     * Saves sessionId, vip and token into App.prAccess before any navigation, so the screens
     * opened next can read them.
     */
    private WeiXinLoginAsyGet weiXinLoginAsyGet = new WeiXinLoginAsyGet(new AsyCallBack<LoginModel>() {
        @Override
        public void onSuccess(String toast, int type, Object o, LoginModel baseModle) throws Exception {
            App.prAccess.saveUserId(baseModle.sessionId);
            App.prAccess.saveVipType(baseModle.vip);
            App.prAccess.saveToken(baseModle.token);
            // An isBand of 3 opens CodeLoginActivity with type "band" and the session id. Any
            // other value, for example 1, starts NavigationActivity and then
            // RecommendDailyActivity, which is started last.
            if (baseModle.isBand != 3) {
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), NavigationActivity.class);
                startActivity(intent);
                Intent intent2 = new Intent(getBaseContext(), RecommendDailyActivity.class);
                startActivity(intent2);
            } else {
                Intent intent = new Intent();
                intent.putExtra("type", "band");
                intent.putExtra("sessionId", baseModle.sessionId);
                intent.setClass(getBaseContext(), CodeLoginActivity.class);
                startActivity(intent);
            }
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            finish();
        }
    });
}
