package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.task.AsyncDialogTask;

import java.util.Map;

/**
 * Receives the outcome of a WebRequest on the main thread: the task that ran it, the values it
 * returned (may be null), whether it succeeded and its message.
 */
public interface WebCallback {
    void onPointResult(AsyncDialogTask task, Map<String, Object> result, boolean success, String message);
}
