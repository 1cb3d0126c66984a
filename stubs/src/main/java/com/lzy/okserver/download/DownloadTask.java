// Stand-in for okserver (com.lzy.net:okserver, not served by Maven Central): one HTTP download into the
// folder, with progress, pause, restart and remove; callbacks on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

public class DownloadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Progress progress;
    public final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private GetRequest<?> request;
    private volatile boolean stopped;

    public DownloadTask(String tag, GetRequest<?> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
        this.request = request;
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.request = new GetRequest<File>(progress.url);
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public DownloadTask extra3(Serializable extra3) {
        progress.extra3 = extra3;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.values().remove(listener);
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /**
     * Unlike okserver's DownloadTask, which throws IllegalStateException when save() was not
     * called first, this stub adds the task to OkDownload and saves it itself.
     */
    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        OkDownload.getInstance().addTask(this);
        stopped = false;
        progress.status = Progress.WAITING;
        save();
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    public void restart() {
        pause();
        deleteFile();
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        start();
    }

    public void pause() {
        OkDownload.getInstance().getThreadPool().remove(this);
        stopped = true;
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            save();
        }
    }

    public void remove() {
        remove(false);
    }

    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        if (isDeleteFile) deleteFile();
        DownloadManager.getInstance().delete(progress.tag);
        DownloadTask task = OkDownload.getInstance().removeTask(progress.tag);
        final Progress p = progress;
        for (final DownloadListener l : listeners.values().toArray(new DownloadListener[0])) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    l.onRemove(p);
                }
            });
        }
        listeners.clear();
        return task;
    }

    private void deleteFile() {
        if (progress.filePath != null) new File(progress.filePath).delete();
    }

    /**
     * Each run writes the file from byte zero, replacing what is there, while okserver's task
     * resumes from currentSize with a Range header.
     */
    @Override
    public void run() {
        progress.status = Progress.LOADING;
        post(0);
        Response response = null;
        try {
            response = OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest()).execute();
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            String name = progress.fileName;
            if (name == null || name.isEmpty()) {
                String path = response.request().url().encodedPath();
                name = path.substring(path.lastIndexOf('/') + 1);
                if (name.isEmpty()) name = "download";
                progress.fileName = name;
            }
            File dir = new File(progress.folder == null ? OkDownload.getInstance().getFolder() : progress.folder);
            dir.mkdirs();
            File file = new File(dir, name);
            progress.filePath = file.getAbsolutePath();
            progress.totalSize = response.body().contentLength();
            progress.currentSize = 0;
            long lastPost = 0, lastSize = 0;
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (stopped) return;
                    out.write(buf, 0, n);
                    progress.currentSize += n;
                    progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastPost >= 300) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / Math.max(1, now - lastPost);
                        lastPost = now;
                        lastSize = progress.currentSize;
                        post(1);
                    }
                }
            }
            progress.fraction = 1f;
            post(1);
            progress.status = Progress.FINISH;
            save();
            post(2);
        } catch (Exception e) {
            if (stopped) return;
            progress.status = Progress.ERROR;
            progress.exception = e;
            save();
            post(3);
        } finally {
            if (response != null) response.close();
        }
    }

    private void post(final int what) {
        final Progress p = progress;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners.values().toArray(new DownloadListener[0])) {
                    switch (what) {
                        case 0: l.onStart(p); break;
                        case 1: l.onProgress(p); break;
                        case 2: l.onFinish(new File(p.filePath), p); break;
                        default: l.onError(p); break;
                    }
                }
            }
        });
    }
}
