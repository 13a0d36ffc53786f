/*
 * Routes each command by its getProgress value. A value of 0 sends it to a shared thread pool, and
 * 1 sends it to a serial executor that feeds that same pool one task at a time. Any other value,
 * and a null command, is dropped.
 */
package com.selvavik.hotel.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务管理器
 * 
 */
public final class TaskManager {

    private static TaskManager instance;

    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    /**
     * At most two tasks wait here; once it is full, new threads are created up to the maximum.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(2);

    /* package */static final Executor threadPool =
            new ThreadPoolExecutor(5 * 2 + 1, 12 * 2 * 7, 1, TimeUnit.SECONDS, workQueue, threadFactory);

    private static final Executor serialExecutor = new SerialExecutor();

    /**
     * Creates the instance lazily without synchronization; the instance holds no state, since
     * execute is static.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public TaskManager() {

    }

    public static void execute(ProgressRunnable command) {
        if (null != command) {
            // 0：线程池并行执行，1：串行执行
            switch (command.getProgress()) {
                case 0:
                    threadPool.execute(command);
                    break;
                case 1:
                    serialExecutor.execute(command);
                    break;
            }
        }
    }
}
