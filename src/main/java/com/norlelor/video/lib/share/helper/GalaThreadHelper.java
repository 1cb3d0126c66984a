/*
 * Reports whether the caller is running on the thread that owns the main Looper.
 */
package com.norlelor.video.lib.share.helper;

import android.os.Looper;

public class GalaThreadHelper {
    public static boolean inMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
