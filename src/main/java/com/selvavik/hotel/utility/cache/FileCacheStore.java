/*
 * Stores byte arrays as files in one directory, naming each by the MD5 hex of its key so any url
 * becomes a flat 32-character file name. read answers null for a null key, a missing file or a
 * read error, so callers treat all three as a miss. write creates the directory if needed and
 * publishes data through a temporary file and a rename.
 */
package com.selvavik.hotel.utility.cache;

import com.selvavik.hotel.utility.Md5Utils;
import com.selvavik.hotel.view.InnmallApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.selvavik.hotel.utility.ListUtils;

/**
 * Cached data kept as files in one directory, one file per key named by the key's MD5.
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

    File fileFor(String key) {
        // Two keys share a file only if their MD5 digests are equal.
        return new File(dir, Md5Utils.md5(key));
    }

    @Override
    public byte[] read(String key) {
        if (key == null) {
            return null;
        }
        File file = fileFor(key);
        // A missing path or a directory both count as no data.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return ListUtils.readBytes(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    @Override
    public void write(String key, byte[] data) {
        if (key == null || data == null) {
            return;
        }
        // If the directory cannot be made, the data is dropped without error.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // Written to a temporary file first so a reader never sees half a file.
        File file = fileFor(key);
        File tmp = null;
        OutputStream out = null;
        try {
            // The temporary file is created in the same directory so the rename stays within one
            // file system.
            tmp = File.createTempFile(file.getName(), ".tmp", dir);
            out = new FileOutputStream(tmp);
            out.write(data);
            out.close();
            // Cleared so the finally block does not close the stream twice.
            out = null;
            // When the rename fails the temporary file is removed and nothing is stored.
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            // tmp is still null when createTempFile itself threw.
            if (tmp != null) {
                tmp.delete();
            }
        } finally {
            close(out);
        }
    }

    /**
     * Errors on close are ignored, since the data has already been read or written.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
