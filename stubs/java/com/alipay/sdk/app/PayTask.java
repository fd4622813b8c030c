/*
 * Stand-in for the Alipay SDK's payment task, written for this project (a billing service: plain
 * stand-in). No payment app is opened and nothing is paid: every payment answers "not paid",
 * as if the user left the payment page.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // The status of a payment that the user did not complete.
    private static final String STATUS_NOT_PAID = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers the result of paying orderInfo: always not paid. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
