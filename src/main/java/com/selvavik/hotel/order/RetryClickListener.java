/*
 * Click listener that retries order submission on OrderConfirmActivity; any Exception thrown by
 * the retry is caught and dropped.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {


    final OrderConfirmActivity activity;

    @Override
    public final void onClick(View view) {
        try {
            OrderConfirmActivity.retrySubmit(activity);

        } catch (Exception err) {
        }
    }


    RetryClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }
}
