/*
 * Casts the raw List and Map class objects to generic Class types for typed DiskCache.get calls;
 * element types go unchecked at runtime.
 */
package com.norlelor.video.lib.framework.core.cache2.utils;

import java.util.List;
import java.util.Map;

public class TypeUtils {
    @SuppressWarnings("unchecked")
    public static <T> Class<List<T>> newListClass() {
        return (Class<List<T>>) (Class<?>) List.class;
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Class<Map<K, V>> newMapClass() {
        return (Class<Map<K, V>>) (Class<?>) Map.class;
    }
}
