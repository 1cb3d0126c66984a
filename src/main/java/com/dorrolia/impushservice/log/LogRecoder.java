package com.dorrolia.impushservice.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the push service's log lines in a file of the app (files/push_log/push.log), written on one
 * background thread; the file is started afresh once it passes {@link #MAX_SIZE}. Lines saved
 * before the first getInstanse are dropped.
 */
public class LogRecoder {

    private static final long MAX_SIZE = 512 * 1024;
    private static volatile LogRecoder sInstance;

    private final File logFile;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "push-log");
        t.setDaemon(true);
        return t;
    });

    private LogRecoder(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "push_log");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        logFile = new File(dir, "push.log");
    }

    public static LogRecoder getInstanse(Context context) {
        if (sInstance == null && context != null) {
            synchronized (LogRecoder.class) {
                if (sInstance == null) sInstance = new LogRecoder(context);
            }
        }
        return sInstance;
    }

    public static File getLogFile() {
        LogRecoder r = sInstance;
        return r == null ? null : r.logFile;
    }

    public static void save(String tag, String log) {
        final LogRecoder r = sInstance;
        if (r == null) return;
        final String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + tag + ": " + log + "\n";
        r.writer.execute(new Runnable() {
            @Override
            public void run() {
                r.append(line);
            }
        });
    }

    private void append(String line) {
        FileWriter w = null;
        try {
            boolean append = logFile.length() < MAX_SIZE;
            w = new FileWriter(logFile, append);
            w.write(line);
        } catch (IOException e) {
            // a log line is not worth failing for
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
