package com.norlelor.video.lib.framework.core.pingback;

import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.Random;

public class PingBackUtils {
    private static volatile String sTabSrc = "";
    private static final Random sRandom = new Random();

    /** The tab the user came from, as the home page last set it. */
    public static String getTabSrc() {
        return sTabSrc;
    }

    public static void setTabSrc(String tabSrc) {
        sTabSrc = tabSrc == null ? "" : tabSrc;
    }

    /** A fresh id that ties the pingbacks of one event together. */
    public static String createEventId() {
        return StringUtils.md5(System.currentTimeMillis() + "_" + sRandom.nextLong());
    }
}
