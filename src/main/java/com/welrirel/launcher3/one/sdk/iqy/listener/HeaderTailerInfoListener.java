/*
 * Enables skipping when either the header time or the tailer time is above zero.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class HeaderTailerInfoListener extends BaseListener implements IMediaPlayer.OnHeaderTailerInfoListener {
    public HeaderTailerInfoListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onHeaderTailerInfoReady(IMediaPlayer player, IMedia video, int headerTime, int tailerTime) {
        LogUtil.v("onHeaderTailerInfoReady) header/tailer:" + headerTime + "/" + tailerTime);
        // For example, 0 and 90 give true, while 0 and 0, or negative values, give false.
        sdkPlayController.setEnableSkip(headerTime > 0 || tailerTime > 0);
    }


}
