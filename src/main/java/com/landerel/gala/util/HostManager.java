package com.landerel.gala.util;

/**
 * Which domain set the casting services use: the TV domains (gala and TV SDK users) or the
 * default ones.
 */
public class HostManager {
    private static HostManager sInstance;
    private boolean mTvDomain;

    public static synchronized HostManager getInstance() {
        if (sInstance == null) {
            sInstance = new HostManager();
        }
        return sInstance;
    }

    public void setTvDomain(boolean tvDomain) {
        mTvDomain = tvDomain;
    }
}
