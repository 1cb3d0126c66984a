package com.norlelor.video.lib.share.uikit2.utils;

/**
 * Loose conversions of values read from models.
 */
public class TypeUtils {
    /**
     * A number as an int; a numeric string is parsed; anything else is 0.
     */
    public static int castToInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
