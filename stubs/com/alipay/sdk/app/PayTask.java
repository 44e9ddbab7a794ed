/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (com.alipay.sdk:alipaysdk-android
 * 15.8.12). The real SDK is served, but it cannot run here: under Robolectric it goes to Alipay's
 * own servers (its payment gateway and its log upload) for every payment, and no run may reach
 * any address but the stand-in server. A payment needs Alipay, which is not here, so this
 * stand-in answers every payment unpaid: resultStatus "6002" (network error), never "9000".
 * Only the members the project calls.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order orderInfo; called on a worker thread, it returns when the payment is
     * over. Here Alipay cannot be reached, so nothing is paid: the answer has resultStatus "6002",
     * an empty result and a memo saying so.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("result", "");
        result.put("memo", "无法连接支付宝，未支付");
        return result;
    }
}
