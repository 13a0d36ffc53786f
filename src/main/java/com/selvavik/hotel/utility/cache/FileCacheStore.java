package com.selvavik.hotel.utility.cache;

import com.selvavik.hotel.view.InnmallApp;

import java.io.File;

/**
 * Cached data kept as files in one directory.
 */
public final class FileCacheStore implements CacheStore {
    final File dir;

    /**
     * The "images" directory in the app's cache directory.
     */
    public FileCacheStore() {
        this(new File(InnmallApp.getInstance().getCacheDir(), "images").getAbsolutePath());
    }

    public FileCacheStore(String dir) {
        this.dir = new File(dir);
    }
}
