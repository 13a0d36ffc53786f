// Stand-in for the Alipay SDK (com.alipay.sdk): no payment; no URL is taken as an Alipay payment.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
