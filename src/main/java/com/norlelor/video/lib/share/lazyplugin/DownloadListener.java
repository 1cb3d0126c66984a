/*
 * Callbacks for a download: start, progress as an amount against max, success, error with its
 * exception, or cancel.
 */
package com.norlelor.video.lib.share.lazyplugin;

import com.norlelor.video.lib.framework.core.network.download.GalaDownloadException;

public interface DownloadListener {

    void onStart();

    void onProgress(long progress, long max);

    void onSuccess();

    void onError(GalaDownloadException exception);

    void onCancel();
}
