/*
 * Logs each new video width and height reported by the player under the "SdkPlayer" tag. It does
 * not change any controller state.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

/**
 * 分辨率监听
 */
public class VideoSizeChangedListener extends BaseListener implements IMediaPlayer.OnVideoSizeChangedListener {

    public VideoSizeChangedListener(SdkPlayController playController) {
        super(playController);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, IMedia iMedia, int width, int height) {
        LogUtil.v("SdkPlayer", "onVideoSizeChanged(" + width + ", " + height + ")");
    }

}
