package com.lanvezo.ott.framework.cache;

/**
 * A cache store, as FrameworkFactory hands it out.
 */
public abstract class CacheAdapter {

	protected abstract void set(CacheItem item);

	protected abstract Object get(String key);

	protected abstract Object get(CacheItem item);

	protected abstract void remove(String key);

	protected abstract void flush();
}
