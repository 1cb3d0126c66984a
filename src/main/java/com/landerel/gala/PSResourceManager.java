package com.landerel.gala;

import android.util.Log;

import com.landerel.gala.util.MediaInfo;

/**
 * The media on screen: the last resource added is the active one, and a session is active only
 * while its resource is that one.
 */
public class PSResourceManager {
    private static final String TAG = "PSResourceManager";
    private static PSResourceManager sInstance;
    private MediaInfo mCurrent;

    public static synchronized PSResourceManager getInstance() {
        if (sInstance == null) {
            sInstance = new PSResourceManager();
        }
        return sInstance;
    }

    public synchronized void addResource(MediaInfo mediaInfo) {
        Log.d(TAG, "addResource session=" + (mediaInfo == null ? null : mediaInfo.session));
        mCurrent = mediaInfo;
    }

    public synchronized boolean isActive(String session) {
        return mCurrent != null && session != null && session.equals(mCurrent.session);
    }

    /** Whether the active resource is a video. */
    public synchronized boolean isVideoPlaying() {
        return mCurrent != null && mCurrent.type == MediaInfo.TYPE_VIDEO;
    }
}
