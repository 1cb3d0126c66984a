/*
 * Handles player info codes: 301 shows a long toast, 302 is logged, and every code is logged on
 * entry.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class InfoListener extends BaseListener implements IMediaPlayer.OnInfoListener {

    public InfoListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onInfo(IMediaPlayer player, IMedia video, int what, Object extra) {
        LogUtil.v("onInfo(player:" + player + ",what:" + what + ",extra:" + extra + ")");
        // Any other code gets only the entry log.
        switch (what) {
            // middle ad coming up
            case 301:
                // Shown for LENGTH_LONG with the player's context.
                FxcToast.makeText(sdkPlayController.getContext(), "即将播放广告", FxcToast.LENGTH_LONG).show();
                break;
            // ad skipped
            case 302:
                LogUtil.v("middle ad playback skipped");
                break;
        }
    }
}
