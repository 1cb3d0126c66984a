/*
 * Guards one JSON-object file with a lock and keeps its parsed content in mCachedJson. save merges
 * values into it and deletes keys mapped to null; get returns one value or the whole object; clear
 * empties it; flush writes the memory copy out; refresh drops it. With caching on, the memory copy
 * is reused until refresh or a refresh flag forces a reread. With caching off, save and get reread
 * the file first every time.
 */
package com.norlelor.video.lib.share.ifimpl.share;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public class SharedDataFile {
    private static final String TAG = "SharedDataFile";

    /**
     * Every public member locks this object, but it orders access only within this instance.
     */
    private final Object mLock = new Object();
    private final String mFilePath;
    private final boolean mCacheEnabled;

    /**
     * Parsed file content; null means nothing is loaded yet or refresh has dropped it.
     */
    private JSONObject mCachedJson = null;

    public SharedDataFile(String filePath, boolean cacheEnabled) {
        mFilePath = filePath;
        mCacheEnabled = cacheEnabled;
    }

    /**
     * A null or empty jsonObject is ignored entirely: nothing is read, created or written.
     */
    public void save(final JSONObject jsonObject, final boolean refresh, boolean flush) throws IOException {
        if (jsonObject == null || jsonObject.isEmpty()) {
            return;
        }

        synchronized (mLock) {
            ensureFile(mFilePath);

            if (mCacheEnabled) {
                // Reloads only when asked to or when nothing is loaded; an empty file keeps the
                // previous copy.
                if (refresh || mCachedJson == null) {
                    String jsonData = FileUtil.readFile(mFilePath);
                    if (!StringUtils.isEmpty(jsonData)) {
                        mCachedJson = JSON.parseObject(jsonData);
                    }
                }
            } else {
                // Without caching the merge starts from the file alone, so an empty file leaves
                // null here and the incoming object becomes the whole content.
                mCachedJson = null;
                String jsonData = FileUtil.readFile(mFilePath);
                if (!StringUtils.isEmpty(jsonData)) {
                    mCachedJson = JSON.parseObject(jsonData);
                }
            }

            boolean needSave = false;
            if (mCachedJson != null) {
                Set<String> keySet = jsonObject.keySet();
                for (String key : keySet) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    Object value = jsonObject.get(key);
                    // A null value deletes the key: saving {"a":null} over {"a":1,"b":2} leaves
                    // {"b":2} and marks the data for writing.
                    if (value == null) {
                        if (mCachedJson.containsKey(key)) {
                            mCachedJson.remove(key);
                            needSave = true;
                        }
                        continue;
                    }

                    mCachedJson.put(key, value);
                    needSave = true;
                }
            } else {
                // With nothing loaded, the caller's own object is stored, so with caching on,
                // later merges also change the caller's object.
                mCachedJson = jsonObject;
                needSave = true;
            }

            // With flush false the merge stays in memory until flush is called. A failed write
            // throws after the memory copy has already changed.
            if (needSave && flush) {
                if (!FileUtil.writeFile(mFilePath, mCachedJson.toJSONString())) {
                    throw new IOException("Write data to file failed.");
                }
            }

            LogUtils.d(TAG, "Save data to file=", mFilePath);
        }
    }

    @Nullable
    public Object get(String key, boolean refresh) {
        Object result = null;
        synchronized (mLock) {
            // Reads the file when nothing is loaded, caching is off, or refresh is set; an empty
            // file leaves any earlier copy in place.
            if (mCachedJson == null || !mCacheEnabled || refresh) {
                ensureFile(mFilePath);
                String jsonData = FileUtil.readFile(mFilePath);
                if (!StringUtils.isEmpty(jsonData)) {
                    mCachedJson = JSON.parseObject(jsonData);
                }
            }

            if (mCachedJson == null) {
                return null;
            }

            // An empty key returns the cached object itself, so a caller who changes it changes
            // the cache.
            if (TextUtils.isEmpty(key)) {
                result = mCachedJson;
            } else {
                LogUtils.d(TAG, "Get data from file=", mFilePath);

                result = mCachedJson.get(key);
            }
        }
        return result;
    }

    /**
     * Only logs when nothing is loaded; otherwise rewrites the whole file from memory.
     */
    public void flush() throws IOException {
        synchronized (mLock) {
            if (mCachedJson != null) {
                ensureFile(mFilePath);
                if (!FileUtil.writeFile(mFilePath, mCachedJson.toJSONString())) {
                    throw new IOException("Flush data to file failed.");
                }
            }

            LogUtils.d(TAG, "flush data to file=", mFilePath);
        }
    }

    public void clear(boolean flush) throws IOException {
        synchronized (mLock) {
            // The empty object replaces the cache even when flush is false, so a later save with
            // caching on merges into it instead of rereading the file.
            mCachedJson = new JSONObject();

            if (flush) {
                ensureFile(mFilePath);

                if (!FileUtil.writeFile(mFilePath, mCachedJson.toJSONString())) {
                    throw new IOException("Clear data of file failed.");
                }
            }

            LogUtils.d(TAG, "Clear data of file=", mFilePath);
        }
    }

    public void refresh() {
        synchronized (mLock) {
            // Only the memory copy is dropped; the file is left as is, and the next get or save
            // reloads it.
            mCachedJson = null;

            LogUtils.d(TAG, "Refresh cached data");
        }
    }

    /**
     * Creates parent directories and an empty file as needed; a creation failure is only printed.
     */
    private static void ensureFile(String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
