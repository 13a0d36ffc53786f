package com.selvavik.hotel.view.consumerservice;

/**
 * Scrolls the chat to the newest message (the list's header row comes first).
 */
final class ScrollToBottomRunnable implements Runnable {
    final ConsumerServiceActivity activity;

    ScrollToBottomRunnable(ConsumerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int last = activity.msgListView.getCount() - 1;
        if (last >= 0) {
            activity.msgListView.setSelection(last);
        }
    }
}
