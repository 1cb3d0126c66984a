/*
 * Keeps the controller in step with buffering. At both start and end it updates the last playing
 * position, sets the buffering flag, shows or hides the indicator, records buffer timing for
 * analytics and sends a broadcast.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class BufferChangedListener extends BaseListener implements IMediaPlayer.OnBufferChangedListener{
    public BufferChangedListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onBufferStarted(IMediaPlayer player, IMedia video) {
        LogUtil.v("onBufferStarted: OnBufferChangedListener");
        LogUtil.v("setBuffering,"+true);
        // The playing position is saved before the buffering flag changes, at both start and end.
        sdkPlayController.updateLastPlayingPosition();
        sdkPlayController.setBuffering(true);
        // progress update at buffer start
        sdkPlayController.getHandler().sendEmptyMessage(FxcPlayController.MSG_PLAY_TIME);
        sdkPlayController.showBuffering();
        // Starts the buffer timing that recordBufferTotalTime closes in onBufferEnd.
        sdkPlayController.getAnalyticData().recordBufferTime();
        sdkPlayController.sendBroadcastBufferStart();
    }

    @Override
    public void onBufferEnd(IMediaPlayer player, IMedia video) {
        LogUtil.v("onBufferEnd: OnBufferChangedListener");
        LogUtil.v("setBuffering,"+false);
        sdkPlayController.updateLastPlayingPosition();
        sdkPlayController.setBuffering(false);
        sdkPlayController.hideBuffering();
        // The end of buffering also hides the play-next display.
        sdkPlayController.hidePlayingNext();
        sdkPlayController.getAnalyticData().recordBufferTotalTime();
        sdkPlayController.analyticRealPlayAction("video_play_buffer_count");
        sdkPlayController.sendBroadcastBufferEnd();
    }

}
