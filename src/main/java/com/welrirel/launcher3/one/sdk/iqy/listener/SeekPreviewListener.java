/*
 * Receives the seek-thumbnail URL from the player and passes it unchanged to the controller, which
 * builds the seek preview layout from it.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

/**
 * 预览缩略图
 */
public class SeekPreviewListener extends BaseListener implements IMediaPlayer.OnSeekPreviewListener {

    public SeekPreviewListener(SdkPlayController playController) {
        super(playController);
    }

    @Override
    public void onSeekPreviewInfoFetched(String url) {
        LogUtil.v("onSeekPreviewInfoFetched,url=" + url);
        sdkPlayController.addSeekPreviewLayout(url);
    }
}
