/*
 * Names pool threads "TaskManager #1", "TaskManager #2" and so on. The atomic counter gives
 * distinct numbers even when threads are created at the same time.
 */
package com.selvavik.hotel.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    TaskThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "TaskManager #" + this.threadNumber.getAndIncrement());
    }
}
