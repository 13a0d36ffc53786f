/*
 * Keeps one process-wide map of url to bytes, kept in access order so reads refresh an entry's
 * recency. Writes keep a running byte total and drop entries from the least recently used end
 * until the total fits. All access is synchronized on the instance.
 */
package com.selvavik.hotel.utility.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The in-memory image cache (url to image bytes), least recently used entries dropped beyond
 * MAX_BYTES; cleared when memory runs low.
 */
public final class CacheManager {
    static final int MAX_BYTES = 4 * 1024 * 1024;

    private static CacheManager instance;

    /**
     * The true flag selects access order: each get or put moves the entry to the end, so iteration
     * starts at the least recently used.
     */
    final Map<String, byte[]> memory = new LinkedHashMap<String, byte[]>(16, 0.75f, true);
    /**
     * Always equals the summed lengths of the values in memory.
     */
    private int totalBytes;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * The cached bytes for url, or null.
     */
    public synchronized byte[] getData(String url) {
        return url == null ? null : memory.get(url);
    }

    public synchronized void cache(String url, byte[] data) {
        // Anything over the limit is refused; otherwise eviction would empty the map and then
        // remove the new entry itself.
        if (url == null || data == null || data.length > MAX_BYTES) {
            return;
        }
        byte[] old = memory.put(url, data);
        // A replaced url gives back its old length so the total stays exact.
        if (old != null) {
            totalBytes -= old.length;
        }
        totalBytes += data.length;
        java.util.Iterator<Map.Entry<String, byte[]>> it = memory.entrySet().iterator();
        // Example: 3 MiB held, 2 MiB added gives 5 MiB, so the oldest entries go until at most 4
        // MiB remain; the new entry is last in order.
        while (totalBytes > MAX_BYTES && it.hasNext()) {
            Map.Entry<String, byte[]> eldest = it.next();
            totalBytes -= eldest.getValue().length;
            it.remove();
        }
    }

    public synchronized void clear() {
        memory.clear();
        totalBytes = 0;
    }
}
