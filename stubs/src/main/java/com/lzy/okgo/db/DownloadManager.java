// Stand-in for okgo (com.lzy.net:okgo, not served by Maven Central): the saved downloads (kept for the process).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static DownloadManager sInstance;
    /**
     * Only in memory, unlike okgo's DownloadManager, which stores each Progress in SQLite.
     */
    private final Map<String, Progress> saved = new LinkedHashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) sInstance = new DownloadManager();
        return sInstance;
    }

    public synchronized void replace(Progress progress) {
        saved.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        saved.remove(tag);
    }

    public synchronized Progress get(String tag) {
        return saved.get(tag);
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(saved.values());
    }

    public synchronized void clear() {
        saved.clear();
    }
}
