/*
 * Sends one ad-words feedback record through the shared TaskManager, with the progress display
 * turned off.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.AdwordsFeedBack;

public final class FeedBackSubmitter {
    Context context;
    AdwordsFeedBack feedBack;

    public FeedBackSubmitter(Context mContext, AdwordsFeedBack bean) {
        this.context = mContext;
        this.feedBack = bean;
    }

    public final void send() {
        FeedBackTask task = new FeedBackTask(this.context, this.feedBack);
        // Set before execute so the flag is already in place when the task starts.
        task.showProgress = false;
        task.addListener(new FeedBackCallback(this));
        TaskManager.getInstance();
        TaskManager.execute(task);
    }
}
