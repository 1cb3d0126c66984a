/*
 * Records in the play-state description's extras whether the player supports adaptive streams.
 * Switch events are only logged.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class AdaptiveStreamListener extends BaseListener implements IMediaPlayer.OnAdaptiveStreamListener {
    public AdaptiveStreamListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onAdaptiveStreamSupported(IMediaPlayer player, boolean enable) {
        LogUtil.v("onAdaptiveStreamSupported");
        // The key keeps its trailing colon, and each call puts "YES" or "NO" under that same key.
        sdkPlayController.getPlayStateDesc().extras.put("SupportAdaptiveStream:", enable ? "YES" : "NO");
    }

    @Override
    public void onAdaptiveStreamSwitch(IMediaPlayer player, BitStream toStream) {
        LogUtil.v("onAdaptiveStreamSwitch");
    }

}
