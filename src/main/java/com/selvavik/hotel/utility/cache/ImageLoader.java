package com.selvavik.hotel.utility.cache;

/**
 * Loads images through a CacheStore.
 */
public final class ImageLoader {
    final CacheStore store;

    public ImageLoader(CacheStore store) {
        this.store = store;
    }
}
