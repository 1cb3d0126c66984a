package com.norlelor.download.base;

/**
 * One file to download: its URL, a cookie the caller gets back and the folder it is saved in. A
 * request marked with setRemoveEnable removes the saved file instead.
 */
public class FileRequest {
    private final String url;
    private final Object cookie;
    private String saveFolderName = "default";
    private boolean removeEnable;

    public FileRequest(String url) {
        this(url, null);
    }

    public FileRequest(String url, Object cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    public String getUrl() {
        return url;
    }

    public Object getCookie() {
        return cookie;
    }

    public String getSaveFolderName() {
        return saveFolderName;
    }

    public void setSaveFolderName(String saveFolderName) {
        this.saveFolderName = saveFolderName;
    }

    public boolean isRemoveEnable() {
        return removeEnable;
    }

    public void setRemoveEnable() {
        this.removeEnable = true;
    }
}
