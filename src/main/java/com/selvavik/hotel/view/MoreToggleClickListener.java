/*
 * Retry click handler that undoes what MoreMessageHandler shows: it restarts loading through
 * loadMoreData, hides the retry layout and shows the progress bar again.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class MoreToggleClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreToggleClickListener(MoreActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadMoreData();
        this.activity.refreshLayout.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
