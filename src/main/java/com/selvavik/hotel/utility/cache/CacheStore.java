package com.selvavik.hotel.utility.cache;

/**
 * Where cached data (downloaded images) is kept.
 */
public interface CacheStore {
}
