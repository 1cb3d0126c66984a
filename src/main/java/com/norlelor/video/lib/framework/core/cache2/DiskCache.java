/*
 * Caches objects by key in a concurrent map backed by one file per key, named by StringUtils.md5
 * of the key under the given folder. Writes go to memory and then to disk; reads hit memory first
 * and fall back to the file, turning stored JSON text into the requested class and caching the
 * result. The public methods are synchronized on the instance, so memory and file change together.
 * With a null folder it works from memory alone.
 */
package com.norlelor.video.lib.framework.core.cache2;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key/value cache kept in memory and written to one file per key under a folder: serializable
 * values as Java objects, others as JSON.
 */
public class DiskCache {
    private static final String TAG = "DiskCache";
    private final File mDir;
    private final Map<String, Object> mMemory = new ConcurrentHashMap<String, Object>();

    public DiskCache(File dir) {
        mDir = dir;
        if (mDir != null) {
            mDir.mkdirs();
        }
    }

    private File fileOf(String key) {
        return mDir == null ? null : new File(mDir, StringUtils.md5(key));
    }

    public synchronized void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        mMemory.put(key, value);
        File f = fileOf(key);
        if (f == null) {
            return;
        }
        // A failed write is only logged; the value stays in memory, so it reads back until the
        // process ends and is gone afterwards.
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
            try {
                out.writeObject(value instanceof Serializable ? value : JSON.toJSONString(value));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "put ", key, " failed: ", e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key, Class<T> clazz) {
        if (key == null) {
            return null;
        }
        Object v = mMemory.get(key);
        if (v == null) {
            File f = fileOf(key);
            if (f != null && f.isFile()) {
                try {
                    ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
                    try {
                        v = in.readObject();
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "get ", key, " failed: ", e);
                }
            }
            // Text read from disk is parsed as JSON into clazz unless String or Object was asked
            // for; a String value that was stored directly is parsed this way too.
            if (v instanceof String && clazz != null && clazz != String.class && clazz != Object.class) {
                v = JSON.parseObject((String) v, clazz);
            }
            if (v != null) {
                mMemory.put(key, v);
            }
        }
        // A value of another type gives null but stays cached; for example, a stored Integer asked
        // for as String.
        if (v != null && clazz != null && !clazz.isInstance(v)) {
            return null;
        }
        return (T) v;
    }

    public synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        mMemory.remove(key);
        File f = fileOf(key);
        if (f != null) {
            f.delete();
        }
    }
}
