package com.selvavik.hotel.task;

/**
 * Receives an AsyncDialogTask's result on the main thread. exception is the one fetchData threw,
 * in which case result is null.
 */
public interface TaskCallback<T> {
    void onTaskFinished(T result, AsyncDialogTask task, Exception exception);
}
