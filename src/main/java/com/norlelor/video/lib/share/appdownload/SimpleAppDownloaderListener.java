/*
 * Implements the downloader listener callbacks with empty bodies, so a caller can subclass it and
 * override only the events it needs.
 */
package com.norlelor.video.lib.share.appdownload;

import java.io.File;

public class SimpleAppDownloaderListener implements AppDownloader.AppDownloaderListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(File file, String filepath) {
    }

    @Override
    public void onError(int errCode) {
    }

    @Override
    public void onExisted(String filepath) {
    }
}
