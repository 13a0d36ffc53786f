package com.selvavik.hotel.pay;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * The callback AlipayPayer2 would hand to the Alipay secure-payment service.
 */
final class AlipayRemoteCallback extends IRemoteServiceCallback.Stub {
    final AlipayPayer2 payer;

    AlipayRemoteCallback(AlipayPayer2 payer) {
        this.payer = payer;
    }
}
