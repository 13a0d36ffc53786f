package com.selvavik.hotel.view.consumerservice;

import android.view.View;

/**
 * On the main thread: older messages may remain, so the loading header stays and scrolling to
 * the top loads the next page.
 */
final class MoreMsgsRunnable implements Runnable {
    final LoadMsgThread thread;

    MoreMsgsRunnable(LoadMsgThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        ConsumerServiceActivity activity = thread.activity;
        activity.progressHeader.setVisibility(View.VISIBLE);
        activity.msgListView.setOnScrollListener(activity.scrollListener);
    }
}
