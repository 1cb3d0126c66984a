/*
 * Host-supplied checks deciding whether a recognition type may run and whether the guide may show,
 * given the current media player and media source.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;

public interface IAIRecognizeControllerCallback {
    public boolean isRecognizeAllowed(int recognizeType, IMediaPlayer mediaPlayer, IMedia mediaSource);
    public boolean isGuideAllowedShown(IMediaPlayer mediaPlayer, IMedia mediaSource);
}
