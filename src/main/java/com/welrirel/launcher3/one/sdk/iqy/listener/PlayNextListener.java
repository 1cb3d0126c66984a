/*
 * When the player moves on to the next video, clears the controller's UI and turns preview mode
 * off.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class PlayNextListener extends BaseListener implements IMediaPlayer.OnPlayNextListener {
    public PlayNextListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onPlayNext(IMediaPlayer player, IMedia video) {
        LogUtil.v("onPlayNext video:" + video);
        // The UI is cleared before preview mode is turned off.
        sdkPlayController.clearUI();
        sdkPlayController.setPreview(false);
    }
}
