package com.selvavik.hotel.log.debuglog;

import com.selvavik.hotel.utility.FileUtils;
import com.selvavik.hotel.view.InnmallApp;

import java.io.File;

/**
 * The debug request log: appends each entry to files/debuglog.txt of the app.
 */
public final class DebugLog {
    private static DebugLog instance;

    public static synchronized DebugLog getInstance() {
        if (instance == null) {
            instance = new DebugLog();
        }
        return instance;
    }

    /**
     * Appends text and a line break; write errors are ignored.
     */
    public synchronized void write(String text) {
        FileUtils.append(new File(InnmallApp.getInstance().getFilesDir(), "debuglog.txt"), text + "\n");
    }

    public void log(String text) {
        write(text);
    }
}
