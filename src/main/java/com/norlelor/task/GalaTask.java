package com.norlelor.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background pool or on the main thread.
 */
public final class GalaTask {
    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static final Handler ui = new Handler(Looper.getMainLooper());

    private GalaTask() {
    }

    public static void runBackground(Runnable runnable) {
        background.execute(runnable);
    }

    /** Runs at once when already on the main thread, else posts to it. */
    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ui.post(runnable);
        }
    }
}
