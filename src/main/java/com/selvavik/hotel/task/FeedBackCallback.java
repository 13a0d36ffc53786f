/*
 * Listener added to feedback tasks; it keeps its submitter and ignores both the result and any
 * exception.
 */
package com.selvavik.hotel.task;

final class FeedBackCallback implements TaskListener {
    final FeedBackSubmitter submitter;

    FeedBackCallback(FeedBackSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public final void onTaskResult(Object result, Exception exception) {
    }
}
