/*
 * Stores cache items on disk. set writes the expiry time and then the serialized value to one file
 * per key. get reads the expiry first and deletes the file once that time has passed. flush
 * deletes every file in the folder. A failed read answers null rather than throwing.
 */
package com.lanvezo.ott.framework.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable values as files (one per key) in the temp directory's "bestv_cache" folder;
 * other values are not kept.
 */
public class FileCacheAdapter extends CacheAdapter {
	private static FileCacheAdapter instance;
	private final File mDir;

	protected FileCacheAdapter() {
		mDir = new File(System.getProperty("java.io.tmpdir"), "bestv_cache");
	}

	public static FileCacheAdapter getInstance() {
		if (instance == null) {
			instance = new FileCacheAdapter();
		}
		return instance;
	}

	private File fileOf(String key) {
		// The key's hash in hex goes in front of the cleaned key, so keys such as "a/b" and "a:b",
		// which both clean to "a_b", still map to separate files.
		return new File(mDir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	@Override
	protected void set(CacheItem item) {
		if (!(item.getValue() instanceof Serializable)) {
			return;
		}
		// Its result is ignored, since mkdirs also reports false when the folder already exists.
		mDir.mkdirs();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(fileOf(item.getKey())));
			out.writeLong(item.getExpireTime());
			out.writeObject(item.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected Object get(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			in = new ObjectInputStream(fis);
			long expire = in.readLong();
			// Same rule as CacheItem.isExpired: an expiry of 0 never expires.
			if (expire > 0 && System.currentTimeMillis() > expire) {
				// The stream is closed before the delete and then nulled, so the finally block
				// does not close it a second time.
				in.close();
				in = null;
				file.delete();
				return null;
			}
			return in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected Object get(CacheItem item) {
		return get(item.getKey());
	}

	@Override
	protected void remove(String key) {
		fileOf(key).delete();
	}

	@Override
	protected void flush() {
		File[] files = mDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
