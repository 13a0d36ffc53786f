/*
 * Retry button listener for the card detail error view. It calls loadCard(true, false), so a retry
 * that fails again shows its error in the view.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class RetryLoadClickListener implements View.OnClickListener {

    final MemberCardDetailActivity activity;

    RetryLoadClickListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadCard(true, false);
    }

}
