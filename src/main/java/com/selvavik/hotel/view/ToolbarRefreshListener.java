/*
 * Refresh click listener for the member card list. It shows the network container's loading state,
 * then reloads the cards through loadCards.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class ToolbarRefreshListener implements View.OnClickListener {

    final MemberCardActivity activity;

    ToolbarRefreshListener(MemberCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.netContainer.showLoading();
        activity.loadCards();
    }
}
