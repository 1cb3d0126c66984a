/*
 * Null-safe emptiness checks: null counts as empty for strings, collections and maps, so callers
 * need no separate null test.
 */
package com.norlelor.video.lib.share.utils;

import java.util.Collection;
import java.util.Map;

public class Precondition {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNull(Object o) {
        return o == null;
    }
}
