package com.selvavik.hotel.pay;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * The callback MobileSecurePayer would hand to the Alipay secure-payment service.
 */
final class AlipayRemoteCallback extends IRemoteServiceCallback.Stub {
    final MobileSecurePayer payer;

    AlipayRemoteCallback(MobileSecurePayer payer) {
        this.payer = payer;
    }
}
