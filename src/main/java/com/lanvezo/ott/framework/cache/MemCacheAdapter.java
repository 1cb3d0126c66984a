package com.lanvezo.ott.framework.cache;

/**
 * Every operation delegates to CacheCore's static methods, so all callers share the same store.
 */
public class MemCacheAdapter extends CacheAdapter{
	private static MemCacheAdapter instance;
	
	protected MemCacheAdapter(){
		
	}
	
	/**
	 * Created lazily on the first call.
	 */
	public static MemCacheAdapter getInstance(){
		if(instance == null){
			instance = new MemCacheAdapter();
		}
		return instance;
	}
	
	@Override
	protected void set(CacheItem item) {
		CacheCore.set(item.getKey(), item);
	}

	@Override
	protected Object get(String key) {
		return CacheCore.get(key);
	}

	@Override
	protected Object get(CacheItem item) {
		return CacheCore.get(item.getKey());
	}

	@Override
	protected void remove(String key) {
		CacheCore.remove(key);
	}

	@Override
	protected void flush() {
		CacheCore.flush();
	}
}
