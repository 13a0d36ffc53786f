package com.selvavik.hotel.utility.image;

/**
 * Receives the bytes ImageLoader fetched for a url, on the loader's worker thread; data is null
 * when the image could not be loaded.
 */
public interface ImageLoadListener {
    void onLoaded(String url, byte[] data);
}
