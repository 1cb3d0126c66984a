// Stand-in for okserver (com.lzy.net:okserver, not served by Maven Central): the download task registry.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {
    private static OkDownload sInstance;
    private String folder = Environment.getExternalStorageDirectory() + "/download/";
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final ConcurrentHashMap<String, DownloadTask> taskMap = new ConcurrentHashMap<>();

    public static synchronized OkDownload getInstance() {
        if (sInstance == null) sInstance = new OkDownload();
        return sInstance;
    }

    public static DownloadTask request(String tag, GetRequest<?> request) {
        Map<String, DownloadTask> map = getInstance().getTaskMap();
        DownloadTask task = map.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            map.put(tag, task);
        }
        return task;
    }

    public static DownloadTask restore(Progress progress) {
        Map<String, DownloadTask> map = getInstance().getTaskMap();
        DownloadTask task = map.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            map.put(progress.tag, task);
        }
        return task;
    }

    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress p : progressList) tasks.add(restore(p));
        return tasks;
    }

    public void addTask(DownloadTask task) {
        taskMap.put(task.progress.tag, task);
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public DownloadTask getTask(String tag) {
        return tag == null ? null : taskMap.get(tag);
    }

    public boolean hasTask(String tag) {
        return tag != null && taskMap.containsKey(tag);
    }

    public DownloadTask removeTask(String tag) {
        return tag == null ? null : taskMap.remove(tag);
    }

    public void pauseAll() {
        for (DownloadTask task : taskMap.values()) task.pause();
    }

    public void removeAll() {
        removeAll(false);
    }

    public void removeAll(boolean isDeleteFile) {
        for (DownloadTask task : new ArrayList<>(taskMap.values())) task.remove(isDeleteFile);
    }
}
