package com.lc.meiyouquan;

import android.content.pm.PackageManager;

import com.fenrilio.helper.app.AppApplication;
import com.lc.meiyouquan.base.BasePrAccess;
import com.lc.meiyouquan.utils.Util;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * The application: preferences, the promotion channel and the share / sign-in SDKs, set up before
 * any screen starts.
 */
public class App extends AppApplication {
    public static App INSTANCE;
    public static BasePrAccess prAccess;
    public static String channel;//推广渠道号
    public static Tencent tencent;
    public static IWXAPI api;
    /**
     * A Weibo share succeeded and is not yet reported.
     */
    public static boolean isShare;
    /**
     * Never set: false keeps every feature visible.
     */
    public static boolean isFirstTime;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        prAccess = new BasePrAccess(this);
        try {
            channel = Util.getInstense().getChannelCode(getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA));
        } catch (Exception e) {
            // No UMENG_CHANNEL meta-data.
            channel = "";
        }
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
