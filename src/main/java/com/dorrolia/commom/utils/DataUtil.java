/*
 * Gives callers a string they can use without null checks, with null replaced by an empty string.
 */
package com.dorrolia.commom.utils;

public class DataUtil {

    /**
     * null becomes "".
     */
    public static String getNotNullString(String value) {
        return value == null ? "" : value;
    }
}
