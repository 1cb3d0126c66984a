package com.norlelor.video.player.pushmsg.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the push work (database, image loads) off the caller's thread, on ThreadPushMsg threads.
 */
public class ThreadUtils {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new ThreadPushMsg(r);
        }
    });

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
