package com.selvavik.hotel.view.consumerservice;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;

import java.util.List;

/**
 * On the main thread: puts a page of stored messages before the listed ones and moves the store
 * offset past them. The first page scrolls to the bottom; later pages keep the reading place.
 */
final class ShowLocalMsgsRunnable implements Runnable {
    final LoadMsgThread thread;
    final List<ConsumerServiceMsgModel> msgs;

    ShowLocalMsgsRunnable(LoadMsgThread thread, List<ConsumerServiceMsgModel> msgs) {
        this.thread = thread;
        this.msgs = msgs;
    }

    @Override
    public final void run() {
        ConsumerServiceActivity activity = thread.activity;
        int before = activity.adapter.getCount();
        activity.queryOffset = msgs.get(0).get_id();
        activity.adapter.addOlder(msgs);
        if (thread.refresh) {
            activity.newMsgPosition = activity.adapter.getCount() - 1;
            activity.scrollToBottom();
        } else {
            // keep the row that was on top in place: header + newly added rows
            activity.msgListView.setSelection(activity.msgListView.getHeaderViewsCount()
                    + activity.adapter.getCount() - before);
        }
    }
}
