/*
 * Null-tolerant emptiness and size checks for collections, maps, SparseArray and object arrays. A
 * null input counts as empty with size 0, so callers need no null checks of their own.
 */
package com.norlelor.video.lib.framework.core.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int getCount(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int getCount(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static int getCount(android.util.SparseArray<?> array) {
        return array == null ? 0 : array.size();
    }

    public static int getCount(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /** Whether index is a valid position of list. */
    public static boolean isLegal(List<?> list, int index) {
        // Rejects a null list and any index outside 0..size-1; for a list of 3 items, index 3
        // gives false.
        return list != null && index >= 0 && index < list.size();
    }
}
