package com.norlelor.video.webview.utils;

/** Keys of the parameters the web pages and the app pass each other. */
public class WebSDKConstants {
    public static final String PARAM_KEY_PAGE_URL = "pageUrl";
    public static final String PARAM_KEY_FROM = "from";
}
