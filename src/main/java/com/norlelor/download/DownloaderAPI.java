/*
 * Hands out the one shared Downloader, created lazily with double-checked locking on a volatile
 * field, and holds the root folder under which downloads are saved.
 */
package com.norlelor.download;

import android.content.Context;

import com.norlelor.download.base.IDownloader;

import java.io.File;

public final class DownloaderAPI {
    private static volatile Downloader downloader;
    private static volatile File root;

    private DownloaderAPI() {
    }

    /** Files go under the app's files folder once the app has called this. */
    public static void init(Context context) {
        root = new File(context.getApplicationContext().getFilesDir(), "downloads");
    }

    public static IDownloader getDownloader() {
        if (downloader == null) {
            synchronized (DownloaderAPI.class) {
                if (downloader == null) {
                    downloader = new Downloader();
                }
            }
        }
        return downloader;
    }

    static File getRoot() {
        File r = root;
        // Before init is called, files go to a downloads folder under the JVM temporary directory
        // instead.
        return r != null ? r : new File(System.getProperty("java.io.tmpdir"), "downloads");
    }
}
