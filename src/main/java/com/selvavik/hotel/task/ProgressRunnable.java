package com.selvavik.hotel.task;

/**
 * A Runnable that tells TaskManager how to run it: getProgress() 0 runs it on the thread pool,
 * 1 queues it on the serial executor.
 */
public interface ProgressRunnable<R> extends Runnable {
    int getProgress();
}
