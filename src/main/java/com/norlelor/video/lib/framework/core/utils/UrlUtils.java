/*
 * Form-encodes text as UTF-8, so spaces become +. Null gives "", and an encoding failure returns
 * the input unchanged.
 */
package com.norlelor.video.lib.framework.core.utils;

import java.net.URLEncoder;

public class UrlUtils {
    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
