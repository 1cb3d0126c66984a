package com.welrirel.fxc.analytics.logcat;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Crash catcher of the "test" channel (started by LogcatHelper.start): an uncaught exception's
 * stack trace is appended to crash.log in the log folder (cache/LogFile), so the next log upload
 * carries it, and then goes on to the handler that was installed before.
 */
public class HandlerException implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "HandlerException";
    private static HandlerException sInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private File mLogDir;

    private HandlerException() {
    }

    public static synchronized HandlerException getInstance() {
        if (sInstance == null) {
            sInstance = new HandlerException();
        }
        return sInstance;
    }

    public void init(Context context) {
        mLogDir = new File(context.getCacheDir(), "LogFile");
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            mLogDir.mkdirs();
            PrintWriter pw = new PrintWriter(new FileWriter(new File(mLogDir, "crash.log"), true));
            pw.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + thread.getName());
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            Log.e(TAG, "crash log not written", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
