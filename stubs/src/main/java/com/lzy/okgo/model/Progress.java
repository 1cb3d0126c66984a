// Stand-in for okgo (com.lzy.net:okgo, not served by Maven Central): one download's state.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public transient long speed;
    public int status = NONE;
    public int priority;
    public long date = System.currentTimeMillis();
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", status=" + status + ", url=" + url + ", filePath=" + filePath + "}";
    }
}
