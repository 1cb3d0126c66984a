/*
 * Logs the start, stop and completion of star-cut segments by star id. The time argument of each
 * callback is not logged or stored.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

/**
 * 明星专辑
 */
public class StarsCutPlaybackStateChangedListener extends BaseListener implements IMediaPlayer.OnStarsCutPlaybackStateChangedListener {

    public StarsCutPlaybackStateChangedListener(SdkPlayController playController) {
        super(playController);
    }

    /**
     * 开始播放明星专题片段
     */
    @Override
    public void onStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, String starQpId, long startTime) {
        LogUtil.v("OnStarsCutPlaybackStateChangedListener onStarted " + starQpId);
    }

    @Override
    public void onStopped(IMediaPlayer iMediaPlayer, IMedia iMedia, String starQpId, long stopTime) {
        LogUtil.v("OnStarsCutPlaybackStateChangedListener onStopped " + starQpId);
    }

    @Override
    public void onCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia, String starQpId, long completeTime) {
        // This call uses the tag overload, so its entry appears under "sdkPlayController" rather
        // than the default tag of the other two calls.
        LogUtil.v("sdkPlayController", "OnStarsCutPlaybackStateChangedListener onCompleted " + starQpId);
    }
}
