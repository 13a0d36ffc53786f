package com.selvavik.hotel.webhacker.view;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What a form screen hands back to the rule step waiting for it: the values its submit action
 * returned (data) or canceled. The step waits in await(); the screen (or the web page that took
 * the form over) calls deliver() once.
 */
public final class FormResult {
    private static final AtomicLong ids = new AtomicLong();
    private static final Map<Long, FormResult> pending = new ConcurrentHashMap<Long, FormResult>();

    public final long id;
    public HashMap<String, Object> data;
    public boolean canceled = true;
    private boolean delivered;

    private FormResult(long id) {
        this.id = id;
    }

    public static FormResult create() {
        FormResult result = new FormResult(ids.incrementAndGet());
        pending.put(result.id, result);
        return result;
    }

    /** The result a screen was started for, or null. */
    public static FormResult find(long id) {
        return pending.get(id);
    }

    /** Wakes the waiting step. */
    public synchronized void deliver() {
        pending.remove(id);
        delivered = true;
        notifyAll();
    }

    /** Waits until delivered; false when the time ran out. */
    public synchronized boolean await(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!delivered) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                pending.remove(id);
                return false;
            }
            wait(left);
        }
        return true;
    }
}
