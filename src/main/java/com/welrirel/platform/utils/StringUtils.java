package com.welrirel.platform.utils;

/**
 * String checks of the platform layer.
 */
public class StringUtils {

    /**
     * The string without leading and trailing whitespace (line ends included); null stays null.
     */
    public static String strip(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * True for a non-empty string of decimal digits only ("42"); false for null, "", "-1", "1.5".
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the array holds a string equal to value.
     */
    public static boolean isContain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String s : array) {
            if (s != null && s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
