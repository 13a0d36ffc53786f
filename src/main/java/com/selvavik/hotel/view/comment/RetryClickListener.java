/*
 * Retry button of the tag-loading error view; it calls loadData, which starts a fresh
 * LoadTagsTask.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final TagListActivity activity;

    RetryClickListener(final TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.loadData();
    }
}
