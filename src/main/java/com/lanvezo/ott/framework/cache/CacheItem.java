package com.lanvezo.ott.framework.cache;

/**
 * A cached value under its key; expireTime 0 keeps it until removed, otherwise it is the time
 * (System.currentTimeMillis) after which it is gone.
 */
public class CacheItem {
	private String key;
	private Object value;
	private long expireTime;

	public CacheItem(String key, Object value) {
		this(key, value, 0);
	}

	public CacheItem(String key, Object value, long expireTime) {
		this.key = key;
		this.value = value;
		this.expireTime = expireTime;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public boolean isExpired() {
		return expireTime > 0 && System.currentTimeMillis() > expireTime;
	}
}
