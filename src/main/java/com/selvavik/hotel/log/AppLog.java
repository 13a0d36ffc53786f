package com.selvavik.hotel.log;

import com.selvavik.hotel.http.HttpManager;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.FileUtils;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.InnmallApp;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app log: write() appends lines to files/applog.txt; as ACRA's report sender it posts each
 * crash report, followed by the app log, to postUrl and then empties the app log.
 */
public final class AppLog implements ReportSender {
    private static final String FILE = "applog.txt";

    private final String postUrl;

    public AppLog(String postUrl) {
        this.postUrl = postUrl;
    }

    /**
     * Appends a time-stamped entry to the app log; write errors are ignored.
     */
    public static synchronized void write(String text) {
        FileUtils.append(logFile(), "[" + DateUtils.currentTime() + "] " + text + "\n");
    }

    @Override
    public void send(CrashReportData report) throws ReportSenderException {
        StringBuilder body = new StringBuilder(String.valueOf(report));
        String appLog = readLog();
        if (appLog.length() > 0) {
            body.append("\n").append(appLog);
        }
        try {
            HttpManager.getInstance().post(postUrl, body.toString(), false, false).readString();
        } catch (Exception e) {
            throw new ReportSenderException("sending the crash report failed", e);
        }
        synchronized (AppLog.class) {
            String current = readLog();
            logFile().delete();
            if (current.length() > appLog.length()) {
                FileUtils.append(logFile(), current.substring(appLog.length()));
            }
        }
    }

    private static File logFile() {
        return new File(InnmallApp.getInstance().getFilesDir(), FILE);
    }

    private static synchronized String readLog() {
        File file = logFile();
        try {
            return file.exists() ? ListUtils.readString(new FileInputStream(file)) : "";
        } catch (IOException e) {
            return "";
        }
    }
}
