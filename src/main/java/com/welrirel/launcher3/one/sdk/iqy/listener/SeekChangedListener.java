/*
 * Logs the start and completion of seeks, and nothing else. The trailing int argument of each
 * callback is not used, and no controller state changes here.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

/**
 * 定位
 */
public class SeekChangedListener extends BaseListener implements IMediaPlayer.OnSeekChangedListener {

    public SeekChangedListener(SdkPlayController playController) {
        super(playController);
    }

    @Override
    public void onSeekStarted(IMediaPlayer iMediaPlayer, IMedia iMedia, int i) {
        LogUtil.v("onSeekStarted");
    }

    @Override
    public void onSeekCompleted(IMediaPlayer iMediaPlayer, IMedia iMedia, int i) {
        LogUtil.v("onSeekCompleted");
    }
}
