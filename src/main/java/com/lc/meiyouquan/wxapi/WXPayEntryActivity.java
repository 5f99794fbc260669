/*
 * Shows the result of a WeChat payment. onCreate and onNewIntent pass the intent to the shared
 * App.api handle, which reports the result through onResp. For pay responses, code 0 shows
 * success. Code -1, code -2 or any other code writes VIPRechActivity.oldVipType back into
 * App.prAccess, restoring the earlier VIP type. Every pay branch finishes the activity, and
 * onPause finishes it too.
 */
package com.lc.meiyouquan.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.recharge.VIPRechActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.fenrilio.helper.util.UtilToast;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity:";
    boolean isSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        App.api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // isSuccess records whether the SDK handled the newly delivered intent.
        isSuccess = App.api.handleIntent(intent, this);
    }

    private BaseReq req;

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes map as follows: 0 is success, -1 is failure and -2 is user cancel.
            if (baseResp.errCode == 0) {
                finish();
                UtilToast.show("支付成功");
            } else if (baseResp.errCode == -1) {
                finish();
                App.prAccess.saveVipType(VIPRechActivity.oldVipType);
                UtilToast.show("支付失败");
            } else if (baseResp.errCode == -2) {
                finish();
                App.prAccess.saveVipType(VIPRechActivity.oldVipType);
                UtilToast.show("支付取消");
            } else {
                // Codes other than 0, -1 and -2 roll back the VIP type without showing any
                // message.
                finish();
                App.prAccess.saveVipType(VIPRechActivity.oldVipType);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground closes this screen, so it does not stay in the back stack after
        // the result.
        finish();
    }
}
