package com.selvavik.hotel.utility.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image bytes into a Bitmap, subsampled so that it is not much larger than asked for.
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * Decodes data for a width x height target; 0 for both decodes at full size. Returns null for
     * null, empty or undecodable data.
     */
    public static Bitmap decode(byte[] data, int width, int height) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 || height > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
                options.inJustDecodeBounds = false;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes data so that its longer side is about size pixels.
     */
    public static Bitmap decode(byte[] data, int size) {
        return decode(data, size, size);
    }

    public static Bitmap decodeToSize(byte[] data, int size) {
        return decode(data, size, size);
    }

    /**
     * The largest power of two that keeps the image at least as big as the target on each side
     * that is asked for.
     */
    static int sampleSize(int outWidth, int outHeight, int width, int height) {
        int sample = 1;
        if (outWidth <= 0 || outHeight <= 0) {
            return sample;
        }
        while (true) {
            int next = sample * 2;
            boolean widthOk = width <= 0 || outWidth / next >= width;
            boolean heightOk = height <= 0 || outHeight / next >= height;
            if (!widthOk || !heightOk) {
                return sample;
            }
            sample = next;
        }
    }
}
