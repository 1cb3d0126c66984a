package com.norlelor.sdk.ext.player;

import android.util.Log;

/**
 * Ad statistics of the player. The ad service is not part of this build: pingbacks are only
 * logged.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void sendAdPingback(int type, int adId, Object extra, int position) {
        Log.d("AdManager", "ad pingback type=" + type + " id=" + adId + " position=" + position);
    }
}
