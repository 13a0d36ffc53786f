package com.selvavik.hotel.order;

import android.os.Handler;
import android.os.Looper;

/**
 * The confirm screen's main-thread handler. No message is sent to it.
 */
final class UiHandler extends Handler {
    final OrderConfirmActivity activity;

    UiHandler(OrderConfirmActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
