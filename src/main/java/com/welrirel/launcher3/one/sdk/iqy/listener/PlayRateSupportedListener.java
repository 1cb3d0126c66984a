/*
 * Records whether the player supports a changed play rate.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class PlayRateSupportedListener extends BaseListener implements IMediaPlayer.OnPlayRateSupportedListener {
    public PlayRateSupportedListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onPlayRateSupported(IMediaPlayer player, boolean enable) {
        LogUtil.v("onPlayRateSupported=" + enable);
        // Set through a static method on SdkPlayController, not through this listener's controller
        // instance.
        SdkPlayController.setIsSupportPlayRate(enable);
    }

}
