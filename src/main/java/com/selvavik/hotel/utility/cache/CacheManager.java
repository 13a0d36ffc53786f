package com.selvavik.hotel.utility.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory image cache; cleared when memory runs low.
 */
public final class CacheManager {
    private static CacheManager instance;

    final Map<String, byte[]> memory = new HashMap<String, byte[]>();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public synchronized void clear() {
        memory.clear();
    }
}
