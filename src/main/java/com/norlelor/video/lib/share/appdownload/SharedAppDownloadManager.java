/*
 * Tracks one download wrapper per key, by default the app's download URL, and turns download
 * events into install tasks, saved file paths and a one-off download pingback. A wrapper is
 * created on first lookup and is given an internal listener bound to its key. That listener clears
 * the stored path on start and removes the map entry on cancel. On success, or when the file
 * already exists, it posts an install through SharedHandlerActionManager and records the path
 * under the package name. Pingback parameters are staged by resetChildAppDownloadPingbackParams
 * and consumed by the first successful download of an app whose type is 1.
 */
package com.norlelor.video.lib.share.appdownload;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SharedAppDownloadManager {
    private static final String TAG = "SharedAppDownloadManager";
    private static final boolean DEBUG = true;

    private static SharedAppDownloadManager mInstance = null;
    /**
     * Name of the preference store that maps a package name to the path of its downloaded file.
     */
    private static final String APP_SAVE_PATH = "app_save_path";

    /**
     * Every read, insert and removal on this map holds mLock.
     */
    private final Map<String, AppDownloaderWrapper> mAppDownloaderMap = new HashMap<String, AppDownloaderWrapper>();
    private final Object mLock = new Object();

    public static synchronized SharedAppDownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new SharedAppDownloadManager();
        }
        return mInstance;
    }

    private SharedAppDownloadManager() {
    }

    /**
     * Uses the download URL as the key, so calls for the same URL share one wrapper and its
     * listeners; an empty or null URL starts nothing and returns false.
     */
    public boolean startDownload(final PromotionAppInfo promotionAppInfo) {
        return startDownload(promotionAppInfo.getAppDownloadUrl(), promotionAppInfo);
    }

    /**
     * Returns false without touching the map when key is empty; otherwise it creates the wrapper
     * for key if needed and returns that wrapper's own start result.
     */
    public boolean startDownload(final String key, final PromotionAppInfo promotionAppInfo) {
        boolean ret = false;
        if (!TextUtils.isEmpty(key)) {
            final AppDownloaderWrapper appDownloader = getAppDownloader(key);
            ret = appDownloader.startDownload(promotionAppInfo, AppDownloader.DownloadSpeed.NORMAL);
        }
        return ret;
    }

    public boolean startDownload(final PromotionAppInfo promotionAppInfo, final AppDownloader.AppDownloaderListener listener) {
        return startDownload(promotionAppInfo.getAppDownloadUrl(), promotionAppInfo, listener);
    }

    /**
     * The listener is attached before the start request is made. addDownloadListener always
     * returns a wrapper for a non-empty key because it creates one when missing.
     */
    public boolean startDownload(final String key, final PromotionAppInfo promotionAppInfo, final AppDownloader.AppDownloaderListener listener) {
        boolean ret = false;
        if (!TextUtils.isEmpty(key)) {
            final AppDownloaderWrapper appDownloader = addDownloadListener(key, listener);
            ret = appDownloader.startDownload(promotionAppInfo, AppDownloader.DownloadSpeed.NORMAL);
        }
        return ret;
    }

    /**
     * Creates the wrapper if missing, so a listener can be attached before any download is
     * started; returns null only for an empty key.
     */
    public AppDownloaderWrapper addDownloadListener(final String key, final AppDownloader.AppDownloaderListener listener) {
        AppDownloaderWrapper appDownloader = null;
        if (!TextUtils.isEmpty(key)) {
            appDownloader = getAppDownloader(key);
            if (appDownloader != null) {
                appDownloader.addAppDownloaderListener(listener);
            }
        }
        return appDownloader;
    }

    /**
     * Looks up without creating, so removing a listener for an unknown key leaves the map
     * unchanged and returns null.
     */
    public AppDownloaderWrapper removeDownloadListener(final String key, final AppDownloader.AppDownloaderListener listener) {
        AppDownloaderWrapper appDownloader = null;
        if (!TextUtils.isEmpty(key)) {
            appDownloader = getAppDownloader(key, false);
            if (appDownloader != null) {
                appDownloader.removeAppDownloaderListener(listener);
            }
        }
        return appDownloader;
    }

    public AppDownloaderWrapper getAppDownloader(final String key) {
        return getAppDownloader(key, true);
    }

    /**
     * Lookup and creation happen in one locked block, so two threads asking for the same new key
     * get the same wrapper. A new wrapper first receives the internal listener bound to key, and
     * that listener is what later saves paths, installs and removes the entry on cancel.
     */
    private AppDownloaderWrapper getAppDownloader(final String key, final boolean createIfNecessary) {
        synchronized (mLock) {
            AppDownloaderWrapper appDownloader = mAppDownloaderMap.get(key);
            if (appDownloader == null && createIfNecessary) {
                appDownloader = new AppDownloaderWrapper();
                appDownloader.addAppDownloaderListener(new AppDownloaderListenerImpl(key, appDownloader));
                mAppDownloaderMap.put(key, appDownloader);
            }
            return appDownloader;
        }
    }

    /**
     * Returns the removed wrapper, or null if the key is absent or empty; the next start for that
     * key builds a new wrapper. Cancelled downloads reach this through the internal listener.
     */
    public AppDownloaderWrapper clearAppDownloader(final String key) {
        AppDownloaderWrapper appDownloader = null;
        if (!TextUtils.isEmpty(key)) {
            synchronized (mLock) {
                appDownloader = mAppDownloaderMap.remove(key);
            }
        }
        return appDownloader;
    }

    /**
     * Stores the path under the app's package name; the callers in this class check
     * promotionAppInfo for null first.
     */
    private void saveAppSavePath(PromotionAppInfo promotionAppInfo, String savePath) {
        String key = getPackageName(promotionAppInfo);
        AppPreference ap = AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), APP_SAVE_PATH);
        ap.save(key, savePath);
    }

    /**
     * Returns an empty string when no path was saved, or when the last download of this package
     * has only reached onStart.
     */
    private String getAppSavePath(PromotionAppInfo promotionAppInfo) {
        String key = getPackageName(promotionAppInfo);
        AppPreference ap = AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), APP_SAVE_PATH);
        return ap.get(key, "");
    }

    /**
     * One instance is attached to each wrapper at creation; it reads the app info from that
     * wrapper on every event rather than keeping its own copy.
     */
    class AppDownloaderListenerImpl implements AppDownloader.AppDownloaderListener {

        private final String downloaderKey;
        private final AppDownloader appDownloader;

        AppDownloaderListenerImpl(final String key, final AppDownloader appDownloader) {
            this.downloaderKey = key;
            this.appDownloader = appDownloader;
        }

        /**
         * Writing an empty path at start means a path from an earlier download of the same package
         * is no longer returned while this one runs.
         */
        @Override
        public void onStart() {
            if (LogUtils.mIsDebug) LogUtils.d(TAG, "onStart");
            final PromotionAppInfo promotionAppInfo = getPromotionAppInfo();
            if (promotionAppInfo != null) {
                saveAppSavePath(promotionAppInfo, "");
            }
        }

        @Override
        public void onProgress(int progress) {
            if (LogUtils.mIsDebug) LogUtils.d(TAG, "onProgress, progress=" + progress);
        }

        /**
         * Removing the entry lets the next startDownload for this key create a fresh wrapper
         * instead of reusing the cancelled one.
         */
        @Override
        public void onCancel() {
            if (LogUtils.mIsDebug) LogUtils.d(TAG, "onCancel");
            clearAppDownloader(downloaderKey);
        }

        /**
         * Installs even when no app info is available, passing an empty package and version name
         * and version code 0. Saving the path and, for app type 1, sending the staged pingback
         * happen only when info exists.
         */
        @Override
        public void onSuccess(File file, String filepath) {
            if (LogUtils.mIsDebug) LogUtils.d(TAG, "onSuccess");
            final PromotionAppInfo promotionAppInfo = getPromotionAppInfo();
            String packageName = promotionAppInfo == null ? "" : promotionAppInfo.getAppPckName();
            String versionName = promotionAppInfo == null ? "" : promotionAppInfo.getAppVerName();
            int versionCode = promotionAppInfo == null ? 0 : promotionAppInfo.getAppVerCode();

            installApk(downloaderKey, packageName, versionName, versionCode, filepath);

            final PromotionAppInfo promotionAppInfo1 = getPromotionAppInfo();
            if (promotionAppInfo1 != null) {
                saveAppSavePath(promotionAppInfo1, filepath);

                if (promotionAppInfo1.getAppType() == 1) {
                    sendDownloadApkPingback();
                }
            }
        }

        @Override
        public void onError(int errCode) {
            if (LogUtils.mIsDebug) LogUtils.e(TAG, "onError: errCode -> " + errCode);
        }

        /**
         * Handled like onSuccess for installing and saving the path, but no pingback is sent for a
         * file that already existed.
         */
        @Override
        public void onExisted(String filepath) {
            if (LogUtils.mIsDebug) LogUtils.d(TAG, "onExisted: path -> " + filepath);

            final PromotionAppInfo promotionAppInfo = getPromotionAppInfo();
            String packageName = promotionAppInfo == null ? "" : promotionAppInfo.getAppPckName();
            String versionName = promotionAppInfo == null ? "" : promotionAppInfo.getAppVerName();
            int versionCode = promotionAppInfo == null ? 0 : promotionAppInfo.getAppVerCode();

            installApk(downloaderKey, packageName, versionName, versionCode, filepath);

            final PromotionAppInfo promotionAppInfo1 = getPromotionAppInfo();
            if (promotionAppInfo1 != null) {
                saveAppSavePath(promotionAppInfo1, filepath);

                if (promotionAppInfo1.getAppType() == 1) {
                }
            }
        }

        /**
         * Returns null when the listener was built without a wrapper.
         */
        public PromotionAppInfo getPromotionAppInfo() {
            return appDownloader != null ? appDownloader.getPromotionAppInfo() : null;
        }

    }

    /**
     * Returns an empty string for null, and that value then serves as the preference key.
     */
    public static String getPackageName(PromotionAppInfo promotionAppInfo) {
        return promotionAppInfo == null ? "" : promotionAppInfo.getAppPckName();
    }

    /**
     * The key acts as the token in SharedHandlerActionManager, so installs for different keys are
     * queued independently.
     */
    public static void installApk(final String key, final String packageName, final String versionName, final int versionCode, final String filepath) {
        // A null action clears both the actions still queued for key and those already handed to
        // the UI handler. A second success or existed event for one key therefore replaces an
        // install that has not run yet.
        SharedHandlerActionManager.getInstance().removeCallbacks(key, null);

        Context context = AppRuntimeEnv.get().getApplicationContext();
        // Posted with no delay, so it runs as soon as the queue for key is active.
        SharedHandlerActionManager.getInstance().post(key, new InstallTask(context, packageName, versionName, versionCode, filepath, true));
    }

    /**
     * Volatile so that a write made on one thread is seen by a later read on another; it holds at
     * most one staged set of parameters.
     */
    private volatile PingBackParams mChildPingBackParams = null;

    public void addChildAppPingBackParams(final PingBackParams parmas) {
        mChildPingBackParams = parmas;
    }

    public PingBackParams getChildAppPingBackParams() {
        return mChildPingBackParams;
    }

    public void removeChildAppPingBackParams() {
        mChildPingBackParams = null;
    }

    /**
     * Stages parameters only for app type 1 and only when none are staged yet, so an earlier
     * caller's album and source stay until they are sent or removed. Example: with a null album,
     * c1 and r are empty strings and only s1 carries source.
     */
    public void resetChildAppDownloadPingbackParams(final PromotionAppInfo promotionAppInfo, final Album album, final String source) {
        if (promotionAppInfo != null && promotionAppInfo.getAppType() == 1) {
            if (mChildPingBackParams == null) {
                final String qpId;
                final String chnId;

                if (album != null) {
                    qpId = album.qpId;
                    chnId = String.valueOf(album.chnId);
                } else {
                    qpId = "";
                    chnId = "";
                }

                final PingBackParams childAppParams = new PingBackParams();
                childAppParams.add("c1", chnId)
                        .add("r", qpId)
                        .add("s1", source);
                mChildPingBackParams = childAppParams;
            }
        }
    }

    private void sendDownloadApkPingback() {
        // Reads the volatile field once, so the null check and the send use the same object even
        // if another thread clears the field in between.
        final PingBackParams pingBackParams = mChildPingBackParams;
        if (LogUtils.mIsDebug) {
            LogUtils.i(TAG, "Send apk download pingback, params=" + pingBackParams);
        }
        if (pingBackParams != null) {
            // Adds fixed event fields to the staged object itself before building; because it is
            // then cleared, another reset call is needed before a later download sends again.
            pingBackParams.add("t", "11").add("pf", "3").add("p", "31").add("p1", "312").add("ct", "160602_load").add("ldtype", "儿童版");
            PingBack.getInstance().postPingBackToLongYuan(pingBackParams.build());
            removeChildAppPingBackParams();
        }
    }
}
