package com.norlelor.video.lib.share.ifimpl.periodim;

/**
 * How often each page's data is refreshed. A page has a refresh level (0 often, 1 normal,
 * 2 seldom; every page is normal here), and each level an interval in milliseconds.
 */
public class DataRefreshPeriodism {
    public static final int LEVEL_HIGH = 0;
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_LOW = 2;
    private static final int[] INTERVALS = {10 * 60 * 1000, 30 * 60 * 1000, 60 * 60 * 1000};
    private static final DataRefreshPeriodism sInstance = new DataRefreshPeriodism();

    public static DataRefreshPeriodism instance() {
        return sInstance;
    }

    public int getRefreshLevel(String pageId) {
        return LEVEL_NORMAL;
    }

    /**
     * The interval of a level; an unknown level gets the normal one.
     */
    public int getRefreshInterval(int level) {
        return level >= 0 && level < INTERVALS.length ? INTERVALS[level] : INTERVALS[LEVEL_NORMAL];
    }
}
