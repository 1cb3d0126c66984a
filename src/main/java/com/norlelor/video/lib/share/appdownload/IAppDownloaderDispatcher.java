/*
 * Declares listener registration and state replay, plus the state codes a dispatcher records for
 * the latest callback, which triggerDispatch compares by value.
 */
package com.norlelor.video.lib.share.appdownload;

public interface IAppDownloaderDispatcher {
    int STATE_NONE = 0;
    int STATE_START = 16;
    int STATE_PROGRESS = 32;
    int STATE_CANCEL = 48;
    int STATE_SUCCESS = 64;
    int STATE_ERROR = 80;
    int STATE_EXISTED = 96;

    boolean addAppDownloaderListener(AppDownloader.AppDownloaderListener listener);

    boolean removeAppDownloaderListener(AppDownloader.AppDownloaderListener listener);

    boolean triggerDispatch(AppDownloader.AppDownloaderListener listener);
}
