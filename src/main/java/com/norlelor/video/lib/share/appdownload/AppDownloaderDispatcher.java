/*
 * Fans one downloader's callbacks out to many registered listeners and remembers the latest state
 * and progress, so triggerDispatch can bring a late listener up to date. Each callback updates the
 * state and takes a snapshot of the listener list under one lock, then notifies listeners outside
 * it. Registration uses the same lock, so a listener either appears in a snapshot or does not.
 */
package com.norlelor.video.lib.share.appdownload;

import com.norlelor.video.lib.share.appdownload.AppDownloader.AppDownloaderListener;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppDownloaderDispatcher implements AppDownloaderListener, IAppDownloaderDispatcher {
    private static final String TAG = "AppDownloaderDispatcher";

    /**
     * These are written under mLock but read without it in triggerDispatch, and volatile makes the
     * latest write visible there.
     */
    private volatile int mState = STATE_NONE;
    private volatile int mProgress = 0;
    private File mFile = null;
    private String mPath = null;
    private int mErrCode = -1;

    private final Object mLock = new Object();
    /**
     * Copy-on-write iterators are snapshots, so a listener may add or remove listeners inside a
     * callback without disturbing the loop in progress or causing a concurrent modification error.
     */
    private final List<AppDownloaderListener> mDownloaderListeners = new CopyOnWriteArrayList<>();

    /**
     * A null listener is ignored, and a listener already present is not added twice. The contains
     * check and the add both run under mLock, so two threads cannot insert the same listener.
     * Always returns true.
     */
    public boolean addAppDownloaderListener(AppDownloaderListener listener) {
        synchronized (mLock) {
            if (listener == null) return true;

            if (!mDownloaderListeners.contains(listener)) {
                mDownloaderListeners.add(listener);
            }
        }
        return true;
    }

    public boolean removeAppDownloaderListener(AppDownloaderListener listener) {
        synchronized (mLock) {
            // Passing null removes every listener, not none.
            if (listener == null) {
                mDownloaderListeners.clear();
            } else {
                mDownloaderListeners.remove(listener);
            }
        }
        return true;
    }

    /**
     * Replays the current state to this one listener only. For example, while progress is 42 it
     * receives onStart and then onProgress(42). Cancel, error, success and existed states replay
     * nothing. A null listener returns false and every other case returns true.
     */
    public boolean triggerDispatch(AppDownloaderListener listener) {
        if (listener == null) {
            return false;
        }

        if (mState == STATE_NONE) {
            return true;
        } else if (mState == STATE_START) {
            listener.onStart();
        } else if (mState == STATE_PROGRESS) {
            listener.onStart(); //模拟start回调
            listener.onProgress(mProgress);
        } else if (mState == STATE_CANCEL) {
        } else if (mState == STATE_ERROR) {
        } else if (mState == STATE_SUCCESS) {
        } else if (mState == STATE_EXISTED) {
        }

        return true;
    }

    @Override
    public void onStart() {
        Iterator<AppDownloaderListener> listeners;
        synchronized (mLock) {
            mState = STATE_START;
            mProgress = 0; //这里强制设置0进度
            listeners = mDownloaderListeners.iterator();
        }

        // Listeners run after the lock is released, so a slow or reentrant listener cannot block
        // registration or other callbacks.
        while (listeners.hasNext()) {
            listeners.next().onStart();
        }
    }

    @Override
    public void onProgress(int percent) {
        Iterator<AppDownloaderListener> listeners;
        synchronized (mLock) {
            mState = STATE_PROGRESS;
            mProgress = percent;
            listeners = mDownloaderListeners.iterator();
        }

        while (listeners.hasNext()) {
            listeners.next().onProgress(percent);
        }
    }

    @Override
    public void onCancel() {
        Iterator<AppDownloaderListener> listeners;
        synchronized (mLock) {
            mState = STATE_CANCEL;
            mProgress = 0;
            listeners = mDownloaderListeners.iterator();
        }

        while (listeners.hasNext()) {
            listeners.next().onCancel();
        }
    }

    @Override
    public void onSuccess(File file, String path) {
        Iterator<AppDownloaderListener> listeners;

        synchronized (mLock) {
            mState = STATE_SUCCESS;
            // Success and existed both record 100 percent, while cancel and error reset progress
            // to 0.
            mProgress = 100;
            mFile = file;
            mPath = path;
            listeners = mDownloaderListeners.iterator();
        }

        while (listeners.hasNext()) {
            listeners.next().onSuccess(file, path);
        }
    }

    @Override
    public void onError(int errCode) {
        Iterator<AppDownloaderListener> listeners;
        synchronized (mLock) {
            mState = STATE_ERROR;
            mProgress = 0;
            mErrCode = errCode;
            listeners = mDownloaderListeners.iterator();
        }

        while (listeners.hasNext()) {
            listeners.next().onError(errCode);
        }
    }

    @Override
    public void onExisted(String path) {
        Iterator<AppDownloaderListener> listeners;

        synchronized (mLock) {
            mState = STATE_EXISTED;
            mProgress = 100;
            mPath = path;
            listeners = mDownloaderListeners.iterator();
        }

        while (listeners.hasNext()) {
            listeners.next().onExisted(path);
        }
    }
}
