/*
 * Small null checks for the bus. Each empty check treats null the same as an empty container.
 * checkObjectNotNull throws NullPointerException with an observer message on null.
 */
package com.norlelor.video.lib.share.bus.util;

import java.util.Collection;
import java.util.Map;

public final class BusUtils {
    public static void checkObjectNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("observer must not be null");
        }
    }

    public static boolean isArrayEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
