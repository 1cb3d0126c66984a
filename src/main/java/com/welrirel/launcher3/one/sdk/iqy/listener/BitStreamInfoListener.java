/*
 * Passes updated video and audio stream lists to the controller and records the bit stream the
 * player selected. Outside full screen, a selection also triggers changeTo1080P.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.VideoStream;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

import java.util.Arrays;
import java.util.List;

public class BitStreamInfoListener extends BaseListener implements IMediaPlayer.OnBitStreamInfoListener {
    public BitStreamInfoListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onVideoStreamListUpdated(IMediaPlayer player, IMedia video, List<VideoStream> videoStreams) {
        // A null list is logged as an empty string but is still passed on as null.
        LogUtil.v("onVideoStreamListUpdated:" + (videoStreams != null ? Arrays.toString(videoStreams.toArray()) : ""));
        sdkPlayController.updateVideoStreamList(videoStreams);
    }

    @Override
    public void onAudioStreamListUpdated(IMediaPlayer player, IMedia video, List<AudioStream> audioStreams) {
        LogUtil.v("onAudioStreamListUpdated:" + (audioStreams != null ? Arrays.toString(audioStreams.toArray()) : ""));
        sdkPlayController.updateAudioStreamList(audioStreams);
    }

    @Override
    public void onBitStreamSelected(IMediaPlayer player, IMedia video, BitStream stream) {
        LogUtil.v("onAudioStreamListUpdated:bitStream="+stream);
        sdkPlayController.setCurrentBitStream(stream);
        // This runs only outside full screen; in full screen the selected stream is left as it is.
        if (!sdkPlayController.isFullScreen()) {
            LogUtil.d("onBitStreamSelected: ChangeTo1080P()");
            sdkPlayController.changeTo1080P();
        }
    }

}
