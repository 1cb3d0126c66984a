/*
 * Keeps the vendor customization values in one process-wide map, reached through a lazily created
 * singleton. The put and get methods lock on the instance. getString and getBoolean cast the
 * stored object and fall back to the caller's default when the key is missing or maps to null.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ToBCustomCache {
	private Map<String, Object> mConfigMap = new HashMap<String, Object>();

	public static ToBCustomCache getInstance() {
		return SingletonHelper.instance;
	}

	private static class SingletonHelper {
		private static ToBCustomCache instance = new ToBCustomCache();
	}

	private ToBCustomCache() {
	}
	/**
	 * Returns the backing map itself, not a copy. ToBCustomInit.parser walks its key set to decide
	 * which keys the config file may set.
	 */
	public Map<String, Object> getMap(){
		return mConfigMap;
	}

	public void putString(String key, String value) {
		synchronized (this) {
			mConfigMap.put(key, value);
		}
	}

	public void putBoolean(String key, boolean value) {
		synchronized (this) {
			mConfigMap.put(key, value);
		}
	}

	public String getString(String key, String defValue) {
		synchronized (this) {
			String value = (String) mConfigMap.get(key);
			if (value == null) {
				value = defValue;
			}
			return value;
		}
	}

	public boolean getBoolean(String key, boolean defValue) {
		synchronized (this) {
			Boolean value = (Boolean) mConfigMap.get(key);
			if (value != null) {
				defValue = value;
			}
			return defValue;
		}
	}

	public Set<String> getKeys(){
		return mConfigMap.keySet();
	}
}
