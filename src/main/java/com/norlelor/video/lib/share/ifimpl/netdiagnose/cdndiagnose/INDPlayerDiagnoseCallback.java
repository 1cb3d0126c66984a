/*
 * Listener for a playback check: download progress and each step as they come, then either success
 * with an average speed or failure, each with JSON text.
 */
package com.norlelor.video.lib.share.ifimpl.netdiagnose.cdndiagnose;

import com.norlelor.universalnd.wrapper.javawrapperforandroid.JNDPlayerStep;

/**
 * Progress and outcome of a playback (CDN) check.
 */
public interface INDPlayerDiagnoseCallback {
    void onDownloadProcess(int percent, int speed);

    void onStep(JNDPlayerStep step, String strJsonStep);

    void onSuccess(JNDPlayerStep finalStep, int avgSpeed, String strJsonResult);

    void onFailed(JNDPlayerStep finalStep, String strJsonResult);

    void onSendLogResult(String result, boolean success);
}
