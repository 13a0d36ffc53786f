package com.selvavik.hotel.order;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.ActionTask;

/**
 * Progress of the chain-site create_order action started from the confirm screen (booking type
 * 0); only logged.
 */
final class WebOrderProgressListener implements ActionTask.ProgressListener {
    final OrderConfirmActivity activity;

    WebOrderProgressListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String message) {
        LogUtil.debug("OrderConfirmActivity", "web order: " + message);
    }
}
