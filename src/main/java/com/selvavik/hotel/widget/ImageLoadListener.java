package com.selvavik.hotel.widget;

import android.graphics.Bitmap;

/**
 * Told by a remote image view when the image for a url has been put on screen.
 */
public interface ImageLoadListener {
    default void onImageLoaded(String url, Bitmap bitmap) {
    }
}
