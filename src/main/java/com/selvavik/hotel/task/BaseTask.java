/*
 * Base for tasks that run doInBackground on a worker thread and report back on the main thread.
 * The constructor wraps the task in a WorkerCallable inside a TaskFuture, and run() runs that
 * future. The callable posts onPreExecute to the shared handler and waits for it, then calls
 * runTask and sendResult, which posts onPostExecute or onCancelled. getProgress returns
 * executorType, which TaskManager reads to pick parallel or serial execution.
 */
package com.selvavik.hotel.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseTask<Result> implements ProgressRunnable<Result> {
    /**
     * Shared by every task; created on the first construction and bound to the main looper.
     */
    static Handler mainHandler;

    /** worker开始执行后置为true，之后不再由done()投递结果 */
    final AtomicBoolean cancelled = new AtomicBoolean();

    /**
     * 任务状态 取值0：线程未开启，1：doInBackground，2：task完成
     */
    int status = 0;
    /**
     * Only ever 0 here, so tasks run in the parallel pool unless a subclass overrides getProgress.
     */
    private int executorType = 0;
    /**
     * The worker clears this before posting onPreExecute and spins until the handler sets it
     * again.
     */
    AtomicBoolean workerDone = new AtomicBoolean();
    private Result result;
    private final Callable<Result> worker;

    final FutureTask<Result> future;

    public BaseTask() {
        if (mainHandler == null) {
            mainHandler = new TaskHandler(Looper.getMainLooper());
        }
        worker = new WorkerCallable(this);
        future = new TaskFuture(this, worker);
    }

    protected void onCancelled() {
    }

    /**
     * 在后台线程中执行
     * 
     * @return task的任务
     */
    protected abstract Result doInBackground();

    /**
     * Start Task之后被调用,在UI线程执行的.
     */
    protected abstract void onPreExecute();

    /**
     * doInBackground执行后 在UI线程执行的
     * 
     * @param result
     */
    protected abstract void onPostExecute(Result result);

    /**
     * 运行在后台线程的方法。需要在这个方法中执行耗时任务。
     * 
     * @return
     */
    public final Result runTask() {
        result = doInBackground();
        return result;
    }

    Result sendResult(Result result) {
        this.result = result;
        // Message 1 makes TaskHandler call onPostExecute, or onCancelled if the future was
        // cancelled, and then set status to 2.
        mainHandler.obtainMessage(1, new AsyncResult<Result>(this, result)).sendToTarget();
        return result;
    }

    @Override
    public int getProgress() {
        return this.executorType;
    }

    /**
     * 提供cancel入口
     */
    public final void cancel() {
        // If the worker has not started, TaskFuture.done posts a null result.
        this.future.cancel(true);
    }

    /**
     * 查看任务是否已经被取消
     * 
     * @return
     */
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public void run() {
        this.future.run();
    }

    /**
     * 返回Task 正在执行的状态
     * 
     * @return 取值0：线程未开启，1：doInBackground，2：task完成
     */
    public final int getStatus() {
        return this.status;
    }
}
