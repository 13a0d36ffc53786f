/*
 * Handles the title-bar back action: if the screen was opened with launch mode 1, it posts a
 * TagListBackEvent on the default EventBus. It then closes the activity without setting any
 * result.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

import de.greenrobot.event.EventBus;

final class BackClickListener implements View.OnClickListener {
    final TagListActivity activity;

    BackClickListener(final TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (TagListActivity.launchMode == 1) {
            EventBus.getDefault().post(new TagListBackEvent());
        }
        this.activity.closeActivity();
    }
}
