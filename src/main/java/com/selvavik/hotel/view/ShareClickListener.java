/*
 * Title bar click listener that CardLoadCallback sets when the card's weixin_url is set. It calls
 * the activity's share.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final MemberCardDetailActivity activity;

    ShareClickListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.share();
    }
}
