package com.selvavik.hotel.utility.cache;

import com.selvavik.hotel.utility.image.ImageLoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.selvavik.hotel.utility.ListUtils;

/**
 * Loads images through a CacheStore: on worker threads it reads the store, or fetches the url
 * over HTTP and keeps the bytes in the store, then hands them to the listener.
 */
public final class ImageLoader {
    static final int TIMEOUT_MILLIS = 15000;

    final CacheStore store;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public ImageLoader(CacheStore store) {
        this.store = store;
    }

    /**
     * Loads url in the background. With useCache the store is read first and a download is
     * kept in it; without, the image is always downloaded and not stored. The listener gets
     * null data when the image could not be had.
     */
    public void load(final String url, final boolean useCache, final ImageLoadListener listener) {
        if (url == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = useCache && store != null ? store.read(url) : null;
                if (data == null || data.length == 0) {
                    data = download(url);
                    if (data != null && useCache && store != null) {
                        store.write(url, data);
                    }
                }
                if (listener != null) {
                    listener.onLoaded(url, data);
                }
            }
        });
    }

    /**
     * The body of a GET on url, or null on any failure or a non-2xx answer.
     */
    static byte[] download(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            in = connection.getInputStream();
            return ListUtils.readBytes(in);
        } catch (IOException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
