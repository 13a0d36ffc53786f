package com.selvavik.hotel.view.consumerservice;

import android.view.View;

/**
 * On the main thread: the store holds no older messages, so the loading header goes and paging
 * stops.
 */
final class NoMoreMsgsRunnable implements Runnable {
    final LoadMsgThread thread;

    NoMoreMsgsRunnable(LoadMsgThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        ConsumerServiceActivity activity = thread.activity;
        activity.progressHeader.setVisibility(View.GONE);
        activity.progressHeader.setPadding(0, -10000, 0, 0);
        activity.msgListView.setOnScrollListener(null);
    }
}
