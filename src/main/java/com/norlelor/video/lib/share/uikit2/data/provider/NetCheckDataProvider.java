/*
 * Holds one Album in a process-wide single instance, so one piece of code can store it with
 * setData and another can read it with getData; the value is null until set and each call replaces
 * it.
 */
package com.norlelor.video.lib.share.uikit2.data.provider;

import com.norlelor.tvapi.tv2.model.Album;

public class NetCheckDataProvider {
    private static final NetCheckDataProvider sInstance = new NetCheckDataProvider();
    
    /**
     * Shared by every caller of getInstance; there is no synchronization, so readers see whatever
     * the last setData call stored.
     */
    private Album data = null;

    private NetCheckDataProvider() {
    }

    /**
     * @return the instance
     */
    public static NetCheckDataProvider getInstance() {
        return sInstance;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(Album data) {
        this.data = data;
    }

    /**
     * @return the data
     */
    public Album getData() {
        return data;
    }
}
