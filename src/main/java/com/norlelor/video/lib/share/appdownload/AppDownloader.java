/*
 * Runs at most one APK download at a time per instance. startDownload records the app info, clears
 * the cancel flag and starts a worker thread that calls download. stopDownload only raises a
 * volatile flag, which the worker checks after each read. The worker writes to a .tmp file and
 * renames it to the target only on full success. Every callback is posted through a main-looper
 * Handler and reads mListener when it runs, so a listener swapped in the meantime gets the event.
 */
package com.norlelor.video.lib.share.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one promoted app's APK on a worker thread into the app's files ("apk/"), reporting
 * start, progress, success, error or cancel to its listener on the main thread. A file already downloaded for the
 * same url is reported as existing without downloading again.
 */
public class AppDownloader {
    private static final String TAG = "AppDownloader";

    /**
     * Codes passed to onError: no url, a non-200 response, and any exception or failed rename.
     */
    public static final int ERROR_NO_URL = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_IO = 3;

    public enum DownloadSpeed {
        /** full speed */
        NORMAL,
        /** throttled, for background pre-downloads */
        SLOW
    }

    public interface AppDownloaderListener {
        void onStart();

        void onProgress(int progress);

        void onCancel();

        void onSuccess(File file, String filepath);

        void onError(int errCode);

        void onExisted(String filepath);
    }

    /**
     * Delivers every listener callback on the main thread, whichever thread posts it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile AppDownloaderListener mListener;
    private volatile PromotionAppInfo mPromotionAppInfo;
    /**
     * Written by stopDownload and read by the worker, hence volatile; each start resets it.
     */
    private volatile boolean mCancelled;
    /**
     * Assigned only inside the synchronized startDownload. A finished thread counts as idle.
     */
    private Thread mThread;

    public void setDownloadListener(AppDownloaderListener listener) {
        mListener = listener;
    }

    public AppDownloaderListener getAppDownloaderListener() {
        return mListener;
    }

    public PromotionAppInfo getPromotionAppInfo() {
        return mPromotionAppInfo;
    }

    /** Where the APK of this url is kept. */
    public static File getApkFile(Context context, String url) {
        // The file name is the md5 of the url, so the same url always maps to the same file and a
        // finished download can be reused.
        return new File(new File(context.getFilesDir(), "apk"), StringUtils.md5(url) + ".apk");
    }

    public boolean isDownloading() {
        Thread t = mThread;
        return t != null && t.isAlive();
    }

    /**
     * Starts the download of info's url unless one is already running; false when there is no
     * url or a download runs.
     */
    public synchronized boolean startDownload(PromotionAppInfo info, final DownloadSpeed speed) {
        if (info == null || StringUtils.isEmpty(info.getAppDownloadUrl())) {
            // This error reaches the listener directly on the caller's thread, unlike the worker's
            // errors, which are posted.
            AppDownloaderListener l = mListener;
            if (l != null) {
                l.onError(ERROR_NO_URL);
            }
            return false;
        }
        // A second start while the worker is alive is refused without any callback, and the
        // earlier info stays.
        if (isDownloading()) {
            return false;
        }
        mPromotionAppInfo = info;
        mCancelled = false;
        final String url = info.getAppDownloadUrl();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, speed);
            }
        }, TAG);
        mThread.start();
        return true;
    }

    public void stopDownload() {
        mCancelled = true;
    }

    private void download(String url, DownloadSpeed speed) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        File target = getApkFile(context, url);
        final String targetPath = target.getAbsolutePath();
        // A non-empty file already at the target counts as done. Only onExisted is reported, with
        // no start or progress.
        if (target.isFile() && target.length() > 0) {
            post(new Runnable() {
                public void run() {
                    AppDownloaderListener l = mListener;
                    if (l != null) {
                        l.onExisted(targetPath);
                    }
                }
            });
            return;
        }
        post(new Runnable() {
            public void run() {
                AppDownloaderListener l = mListener;
                if (l != null) {
                    l.onStart();
                }
            }
        });
        // Bytes go to a sibling .tmp file, so a cancelled or failed transfer never leaves a
        // partial file under the final name.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                notifyError(ERROR_HTTP);
                return;
            }
            // This is -1 when the server sends no length, and then no progress is reported.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            long done = 0;
            int lastPercent = -1;
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Cancellation is seen only between reads, so a blocked read delays it until
                    // data arrives or the 20 s timeout fires. The chunk just read is discarded.
                    if (mCancelled) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Computed in long arithmetic: 4,096 of 8,192 bytes gives 50. A post is
                        // made only when the whole percent changes.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(new Runnable() {
                                public void run() {
                                    AppDownloaderListener cur = mListener;
                                    if (cur != null) {
                                        cur.onProgress(percent);
                                    }
                                }
                            });
                        }
                    }
                    // SLOW pauses 5 ms per 8 KB chunk, keeping throughput below roughly 1.6 MB/s.
                    if (speed == DownloadSpeed.SLOW) {
                        Thread.sleep(5);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Checked after the streams close, so the .tmp file can be deleted. The listener gets
            // onCancel rather than an error.
            if (mCancelled) {
                temp.delete();
                post(new Runnable() {
                    public void run() {
                        AppDownloaderListener cur = mListener;
                        if (cur != null) {
                            cur.onCancel();
                        }
                    }
                });
                return;
            }
            // The rename makes the complete file visible under the target name; if it fails,
            // ERROR_IO is reported.
            if (!temp.renameTo(target)) {
                notifyError(ERROR_IO);
                return;
            }
            post(new Runnable() {
                public void run() {
                    AppDownloaderListener cur = mListener;
                    if (cur != null) {
                        cur.onSuccess(target, target.getAbsolutePath());
                    }
                }
            });
        } catch (Exception e) {
            // Network and stream failures and an interrupted sleep all land here. The partial .tmp
            // file is removed and ERROR_IO is reported.
            LogUtils.e(TAG, "download ", url, " failed: ", e.getMessage());
            temp.delete();
            notifyError(ERROR_IO);
        } finally {
            // Runs on every exit, including the early returns for an HTTP error, a cancel and a
            // failed rename.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void notifyError(final int code) {
        post(new Runnable() {
            public void run() {
                AppDownloaderListener l = mListener;
                if (l != null) {
                    l.onError(code);
                }
            }
        });
    }

    private void post(Runnable r) {
        mMainHandler.post(r);
    }
}
