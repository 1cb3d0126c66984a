package com.norlelor.video.lib.share.utils;

/** Reading numbers out of the strings the servers send. */
public class DataUtils {
    /** The long that value spells, or defaultValue when it is null or not a number. */
    public static long valueOf(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
