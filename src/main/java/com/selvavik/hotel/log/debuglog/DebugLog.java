package com.selvavik.hotel.log.debuglog;

import com.selvavik.hotel.view.InnmallApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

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
        File file = new File(InnmallApp.getInstance().getFilesDir(), "debuglog.txt");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"));
            writer.write(text);
            writer.write("\n");
        } catch (IOException e) {
            // the debug log is best effort
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    public void log(String text) {
        write(text);
    }
}
