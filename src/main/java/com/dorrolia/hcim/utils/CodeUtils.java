/*
 * Null checks that hand back their argument so they fit inline, plus a quiet close helper that
 * FileUtils and HCTools use in finally blocks.
 */
package com.dorrolia.hcim.utils;

import java.io.Closeable;

public class CodeUtils {

    public static <T> T checkNotNull(T object) {
        // Returning the same object lets a call wrap an assignment, as in x = checkNotNull(y).
        if (object == null) throw new NullPointerException();
        return object;
    }

    public static <T> T checkNotNull(T object, String message) {
        // The message becomes the exception text.
        if (object == null) throw new NullPointerException(message);
        return object;
    }

    /**
     * Null is skipped and close errors are ignored.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
