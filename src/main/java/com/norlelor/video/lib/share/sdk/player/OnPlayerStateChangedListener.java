package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/** The video player's life: started, a video began or finished, an error, released. */
public interface OnPlayerStateChangedListener {
    void onVideoStarted(IVideo video);

    void onVideoCompleted(IVideo video);

    void onPlaybackFinished();

    boolean onError(IVideo video, String errorCode);

    void onScreenModeSwitched(int mode);
}
