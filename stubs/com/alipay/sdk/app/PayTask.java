// Stand-in for the Alipay SDK (com.alipay.sdk): no payment; no URL is taken as an Alipay payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Always false (not intercepted), so the page goes on loading; the callback is never run. */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }
}
