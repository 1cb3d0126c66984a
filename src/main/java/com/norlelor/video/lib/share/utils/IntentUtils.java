package com.norlelor.video.lib.share.utils;

public class IntentUtils {
    /** The intent action that opens the page with this name (the page name itself is the action). */
    public static String getActionName(String pageName) {
        return pageName;
    }
}
