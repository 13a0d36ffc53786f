package com.selvavik.hotel.utility.cache;

/**
 * Where cached data (downloaded images) is kept, by key (the image url).
 */
public interface CacheStore {
    /**
     * The stored bytes for key, or null when there are none.
     */
    byte[] read(String key);

    void write(String key, byte[] data);
}
