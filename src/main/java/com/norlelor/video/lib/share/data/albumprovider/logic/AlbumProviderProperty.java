/*
 * Holds two provider settings, whether caching is used (off by default) and the page size (60 by
 * default); the setters take any value without checking it.
 */
package com.norlelor.video.lib.share.data.albumprovider.logic;

/** Settings of the album provider. */
public class AlbumProviderProperty {
    private boolean mSupportCache = false;
    private int mPageSize = 60;

    public boolean isSupportCache() {
        return mSupportCache;
    }

    public void setSupportCache(boolean supportCache) {
        mSupportCache = supportCache;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }
}
