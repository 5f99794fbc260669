/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), written from this app's
 * callers: a plain payment stand-in that always answers unpaid. Alipay is not available on this
 * device, so payV2 takes no money and returns the result map (keys resultStatus, result, memo)
 * with resultStatus "4000" (payment failed), never "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available on this device");
        return result;
    }
}
