package com.lanvezo.ott.framework.common;

import com.lanvezo.ott.framework.cache.CacheAdapter;
import com.lanvezo.ott.framework.cache.CacheType;
import com.lanvezo.ott.framework.cache.FileCacheAdapter;
import com.lanvezo.ott.framework.cache.MemCacheAdapter;

public class FrameworkFactory {
	public static CacheAdapter getCacheAdapter(CacheType cacheType){
		CacheAdapter adapter;
		// Database and Server have no adapter of their own and get the memory adapter. A null
		// cacheType throws.
		switch(cacheType){
		case Memory:
			adapter = MemCacheAdapter.getInstance();
			break;
		case File:
			adapter = FileCacheAdapter.getInstance();
			break;
		default:
			adapter = MemCacheAdapter.getInstance();
		}
		return adapter;
	}
}
