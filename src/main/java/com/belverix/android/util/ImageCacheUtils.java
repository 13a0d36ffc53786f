package com.belverix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belverix.android.model.CarouselImage;

import java.io.File;

/**
 * Files of cached images in a named folder of the app's cache dir (the ads use "adCache").
 */
public class ImageCacheUtils {

    public static final String AD_CACHE = "adCache";

    /**
     * The folder, created when missing.
     */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes everything inside the folder; with deleteSelf also the folder itself.
     */
    public static void clearDirectory(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearDirectory(file, true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * The ad's cached image, or null when its file is missing or unreadable.
     */
    public static Bitmap loadBitmap(Context context, CarouselImage image) {
        if (image.getName() == null) {
            return null;
        }
        File file = new File(getCacheDir(context, AD_CACHE), image.getName());
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
