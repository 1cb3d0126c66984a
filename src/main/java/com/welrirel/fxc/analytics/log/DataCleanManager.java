package com.welrirel.fxc.analytics.log;

import android.content.Context;

import java.io.File;

/**
 * Removes the module's stale cache files at start: every file in the application's cache folder
 * not changed for seven days.
 */
public class DataCleanManager {
    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    public static void cleanBeforeWeakFile(Context context) {
        File dir = context.getCacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        long limit = System.currentTimeMillis() - WEEK_MS;
        for (File f : files) {
            if (f.isFile() && f.lastModified() < limit) {
                f.delete();
            }
        }
    }
}
