/*
 * Keeps one DiskCache in the cache2 folder under the app's files folder. getDiskCache builds it on
 * first use from AppRuntimeEnv's context; when there is none, it builds a memory-only cache, and
 * initCache then no longer replaces it.
 */
package com.norlelor.video.lib.framework.core.cache2.ext;

import android.content.Context;

import com.norlelor.video.lib.framework.core.cache2.DiskCache;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

public class CacheHelper {
    private static DiskCache sDiskCache;

    public static synchronized void initCache(Context context) {
        if (sDiskCache == null && context != null) {
            sDiskCache = new DiskCache(new File(context.getFilesDir(), "cache2"));
        }
    }

    public static synchronized DiskCache getDiskCache() {
        if (sDiskCache == null) {
            Context context = AppRuntimeEnv.get().getApplicationContext();
            sDiskCache = new DiskCache(context == null ? null : new File(context.getFilesDir(), "cache2"));
        }
        return sDiskCache;
    }
}
