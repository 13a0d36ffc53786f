package com.selvavik.hotel.webhacker;

import com.selvavik.hotel.task.AsyncDialogTask;

import java.util.Map;

/**
 * Receives the outcome of a chain-site action (ActionTask) on the main thread: the values the
 * action returned (may be null), the task, stat (1 = success) and a message.
 */
public interface JsResponseCallback {
    void onResult(Map<String, Object> result, AsyncDialogTask task, int stat, String msg);
}
