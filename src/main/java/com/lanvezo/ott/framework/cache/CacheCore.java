package com.lanvezo.ott.framework.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The process-wide memory store behind MemCacheAdapter. get answers the item's value, or null for
 * a missing or expired item.
 */
public class CacheCore {
	private static final ConcurrentHashMap<String, CacheItem> sItems = new ConcurrentHashMap<String, CacheItem>();

	public static void set(String key, CacheItem item) {
		sItems.put(key, item);
	}

	public static Object get(String key) {
		CacheItem item = sItems.get(key);
		if (item == null) {
			return null;
		}
		if (item.isExpired()) {
			sItems.remove(key);
			return null;
		}
		return item.getValue();
	}

	public static void remove(String key) {
		sItems.remove(key);
	}

	public static void flush() {
		sItems.clear();
	}
}
