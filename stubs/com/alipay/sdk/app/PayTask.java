// Stand-in for the Alipay SDK (com.alipay.sdk): no payment; no URL is taken as an Alipay payment; payV2 answers cancelled unless a test sets a status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** What payV2 answers; "6001" (cancelled by the user) unless a test sets another status. */
    private static volatile String resultStatus = "6001";

    /** For tests: the resultStatus the next payV2 calls answer ("9000" paid, "6001" cancelled, ...). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** The order text the last payV2 call was given, or null. */
    private static volatile String lastOrderInfo;

    /** For tests: the order text the last payment was asked for (null before any). */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }

    public PayTask(Activity activity) {
    }

    /** Always false (not intercepted), so the page goes on loading; the callback is never run. */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }

    /** No payment is made: answers the set status (cancelled by default) with an empty result. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<String, String>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "用户取消");
        result.put("result", "");
        return result;
    }
}
