package com.selvavik.hotel.webhacker;

import java.util.Map;

/**
 * Receives the raw values of a chain-site action (ActionTask) on the main thread, before the
 * JsResponseCallbacks: the values (may be null), the task and stat (1 = success).
 */
public interface WebRequestCallback {
    void onResponse(Map<String, Object> result, ActionTask task, int stat);
}
