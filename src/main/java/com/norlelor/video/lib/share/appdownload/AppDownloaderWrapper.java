/*
 * Places a dispatcher between the base downloader and its listeners, so the downloader reports to
 * the dispatcher and several listeners can share one download.
 */
package com.norlelor.video.lib.share.appdownload;

public class AppDownloaderWrapper extends AppDownloader implements IAppDownloaderDispatcher{
    private final AppDownloaderDispatcher mListenerDispatcher = new AppDownloaderDispatcher();
    private AppDownloaderListener mLastListener;

    @Override
    public boolean addAppDownloaderListener(AppDownloaderListener listener) {
        // Each registration rebinds the base downloader to the dispatcher, so callbacks arrive
        // even when setDownloadListener is never used.
        super.setDownloadListener(mListenerDispatcher);
        return mListenerDispatcher.addAppDownloaderListener(listener);
    }

    @Override
    public boolean removeAppDownloaderListener(AppDownloaderListener listener) {
        return mListenerDispatcher.removeAppDownloaderListener(listener);
    }

    @Override
    public boolean triggerDispatch(AppDownloaderListener listener) {
        return mListenerDispatcher.triggerDispatch(listener);
    }

    @Override
    public void setDownloadListener(AppDownloaderListener appDownloaderListener) {
        // Replaces only the listener set through this method, and listeners added with
        // addAppDownloaderListener stay registered. The null check matters because removing null
        // would clear every listener.
        if (mLastListener != appDownloaderListener) {
            if (mLastListener != null) {
                removeAppDownloaderListener(mLastListener);
            }

            if (appDownloaderListener != null) {
                addAppDownloaderListener(appDownloaderListener);
            }
            mLastListener =appDownloaderListener;

            super.setDownloadListener(mListenerDispatcher);
        }
    }

    @Override
    public AppDownloaderListener getAppDownloaderListener() {
        return mLastListener;
    }

    @Override
    public void stopDownload() {
        super.stopDownload();
    }
}
