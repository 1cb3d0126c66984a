/*
 * Keeps one app-wide record of page state: whether the home page is showing, whether it is on top,
 * whether the app is active, and the current and home page and engine ids. Listeners register in a
 * copy-on-write set and receive active, inactive, home-page-on-top and turned-to-home-page
 * callbacks. notifyHomeKeyEvent restarts a main-looper timer, and each time it fires after
 * NO_ACTIVE_INTERVAL it marks the app inactive and re-arms itself. Setters of plain values do not
 * notify anyone; the page and engine ids are only stored for callers to read.
 */
package com.norlelor.video.lib.share.uikit2.loader.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PageStateDispatcher {
    private static final String TAG = "PageStateDispatcher";
    private static final int MSG_INACTIVE = 1;
    /**
     * 10 * 60 * 1000 = 600000 ms, i.e. 10 minutes; used both as the first delay after a home key
     * event and as the period of every repeat.
     */
    public static final long NO_ACTIVE_INTERVAL = 10 * 60 * 1000; // 无活动关键字定时监听器间隔

    private static final PageStateDispatcher sInstance = new PageStateDispatcher();
    /**
     * Held during every broadcast so the four notification loops never interleave; register and
     * remove do not take it, and the copy-on-write set keeps each loop iterating a stable
     * snapshot.
     */
    private final Object mStateLock = new Object();
    private long mHomeKeyEventTime = 0;
    private String mCurrentPageId;
    private int mCurrentUikitEngineId = -1;
    private TimeHandler mTimeHandler;
    private String mHomePageId = "";
    private int mHomeUikitEngineId = -1;
    private Set<IPageStateListener> mStateListeners;
    private volatile boolean mIsHomePage;
    private boolean mIsCurrentPageTop;
    private boolean mAppActive;

    private PageStateDispatcher() {
        mTimeHandler = new TimeHandler(Looper.getMainLooper());
        mStateListeners = new CopyOnWriteArraySet<>();
    }

    public static PageStateDispatcher getInstance() {
        return sInstance;
    }

    /**
     * The home-key timestamp is refreshed on every true call, even when already home.
     * turnToHomePage fires only on a false to true change and before the flag is written, so a
     * listener calling isHomePage() inside that callback still reads false.
     */
    public void setHomePageState(boolean isHomePage) {
        LogUtils.d(TAG, "Active Update-set home activity state- before-", mIsHomePage, "-after- ", isHomePage);
        if (isHomePage) {
            mHomeKeyEventTime = SystemClock.elapsedRealtime();
        }
        if (isHomePage != mIsHomePage) {
            if (!mIsHomePage && isHomePage) {
                turnToHomePage();
            }
            mIsHomePage = isHomePage;
        }
    }

    public boolean isHomePage() {
        return mIsHomePage;
    }

    public void setAppActive(boolean appActive) {
        mAppActive = appActive;
    }

    /**
     * Marks the app active and notifies listeners first. It then removes every pending message, so
     * at most one inactive timer is queued however often the key arrives, and arms a fresh
     * 10-minute countdown.
     */
    public void notifyHomeKeyEvent() {
        LogUtils.d(TAG, "notifyHomeKeyEvent");
        turnToActive();
        mHomeKeyEventTime = SystemClock.elapsedRealtime();
        mTimeHandler.removeCallbacksAndMessages(null);
        mTimeHandler.sendEmptyMessageDelayed(MSG_INACTIVE, NO_ACTIVE_INTERVAL);
    }

    public long getHomeKeyEventTime() {
        return mHomeKeyEventTime;
    }

    /**
     * Listeners are told homePageOnTop on every call, whether isTop is true or false and whether
     * or not it changed; they must read isHomePageOnTop() to learn the value.
     */
    public void setHomePageOnTop(boolean isTop) {
        mIsCurrentPageTop = isTop;
        homePageOnTop();
    }

    public boolean isHomePageOnTop() {
        return mIsCurrentPageTop;
    }

    public boolean isAppActive() {
        return mAppActive;
    }

    public void setCurrentPageId(String currentPageId) {
        LogUtils.d(TAG, "setCurrentPageId: ", currentPageId);
        mCurrentPageId = currentPageId;
    }

    /**
     * The id is stored as a string and converted with StringUtils.parseInt on each read.
     */
    public int getCurrentPageId() {
        return StringUtils.parseInt(mCurrentPageId);
    }

    public void setCurrentUikitEngineId(int currentUikitEngineId) {
        this.mCurrentUikitEngineId = currentUikitEngineId;
    }

    void setHomePageId(String pageId) {
        mHomePageId = pageId;
    }

    void setHomeUikitEngineId(int engineId) {
        mHomeUikitEngineId = engineId;
    }

    public String getHomePageId() {
        return mHomePageId;
    }

    public int getHomeUikitEngineId() {
        return mHomeUikitEngineId;
    }

    public int getCurrentUikitEngineId() {
        return mCurrentUikitEngineId;
    }

    public void registerListener(IPageStateListener listener) {
        mStateListeners.add(listener);
    }

    public void removeListener(IPageStateListener listener) {
        mStateListeners.remove(listener);
    }

    private void turnToInActive() {
        LogUtils.d(TAG, "turnToInActive");
        mAppActive = false;
        synchronized (mStateLock) {
            for (IPageStateListener listener: mStateListeners) {
                listener.turnToInActive();
            }
        }
    }

    private void turnToActive() {
        LogUtils.d(TAG, "turnToActive");
        mAppActive = true;
        synchronized (mStateLock) {
            for (IPageStateListener listener: mStateListeners) {
                listener.turnToActive();
            }
        }
    }

    private void homePageOnTop() {
        synchronized (mStateLock) {
            for (IPageStateListener listener: mStateListeners) {
                listener.homePageOnTop();
            }
        }
    }

    private void turnToHomePage() {
        synchronized (mStateLock) {
            for (IPageStateListener listener: mStateListeners) {
                listener.turnToHomePage();
            }
        }
    }

    /**
     * Bound to the main looper, so timer-driven inactive callbacks reach listeners on the main
     * thread.
     */
    private class TimeHandler extends Handler {

        TimeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INACTIVE) {
                LogUtils.d(TAG, "turn into inactive state");
                turnToInActive();
                // Re-arms itself, so inactive notifications repeat every 10 minutes until
                // notifyHomeKeyEvent clears the queue and restarts the countdown.
                mTimeHandler.sendEmptyMessageDelayed(MSG_INACTIVE, NO_ACTIVE_INTERVAL);
            }
        }
    }
}
