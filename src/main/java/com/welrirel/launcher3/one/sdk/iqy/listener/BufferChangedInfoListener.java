/*
 * Only logs buffer start and end and the BufferInfo given at the end; the controller state is
 * never changed.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.BufferInfo;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class BufferChangedInfoListener extends BaseListener implements IMediaPlayer.OnBufferChangedInfoListener {

    public BufferChangedInfoListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onBufferStarted(IMediaPlayer player, IMedia video) {
        LogUtil.v("onBufferStarted: OnBufferChangedInfoListener");
    }

    @Override
    public void onBufferEnd(IMediaPlayer player, IMedia video, BufferInfo bufferInfo) {
        LogUtil.v("onBufferEnd: OnBufferChangedInfoListener,bufferInfo=" + bufferInfo);
    }

}
