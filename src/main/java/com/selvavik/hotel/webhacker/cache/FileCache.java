package com.selvavik.hotel.webhacker.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.selvavik.hotel.utility.ListUtils;

/**
 * Data kept as files under the app's files/filecache directory, one file per key.
 */
public final class FileCache {
    private static FileCache instance;
    private final File dir;

    private FileCache(Context context) {
        this.dir = new File(context.getFilesDir(), "filecache");
    }

    public static synchronized FileCache getInstance(Context context) {
        if (instance == null) {
            instance = new FileCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private File fileOf(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    /**
     * Stores the whole stream under key, replacing what was there, and closes the stream.
     */
    public synchronized void put(String key, InputStream in) throws IOException {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(dir, fileOf(key).getName() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
        File target = fileOf(key);
        if (!tmp.renameTo(target)) {
            target.delete();
            tmp.renameTo(target);
        }
    }

    /**
     * The stored data of key, or null when nothing is stored.
     */
    public synchronized InputStream get(String key) throws IOException {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        return new FileInputStream(file);
    }

    /**
     * The stored data of key as bytes, or null.
     */
    public byte[] getBytes(String key) throws IOException {
        InputStream in = get(key);
        if (in == null) {
            return null;
        }
        return ListUtils.readBytes(in);
    }
}
