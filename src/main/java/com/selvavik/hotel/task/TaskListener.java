package com.selvavik.hotel.task;

/**
 * Receives an AsyncDialogTask's result on the main thread, without the task.
 */
public interface TaskListener<T> {
    void onTaskResult(T result, Exception exception);
}
