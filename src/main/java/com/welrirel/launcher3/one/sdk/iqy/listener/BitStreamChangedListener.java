/*
 * Handles stream switches. When a switch starts, it marks the controller as notified, shows
 * buffering, and shows a hint saying whether the language or the clarity is changing. When the
 * switch ends, it clears that flag, hides buffering and the hint, records the new stream and
 * rechecks the speed. The flag separates a change that was announced in advance from one that
 * arrives without notice; only the second kind gets a toast.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class BitStreamChangedListener extends BaseListener implements IMediaPlayer.OnBitStreamChangedListener {
    public BitStreamChangedListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void OnBitStreamChanging(IMediaPlayer player, IMedia video, BitStream fromStream, BitStream toStream, int reason) {
        LogUtil.v("OnBitStreamChanging," + "i=" + reason);
        sdkPlayController.setNotifyBitStreamChanging(true);
        sdkPlayController.showBuffering();
        try {
            // Compares the audio language names. A missing audio stream or name throws, which is
            // caught, so no hint is shown but buffering stays visible.
            if (!fromStream.getAudioStream().getLanguageName().equals(toStream.getAudioStream().getLanguageName())) {
                sdkPlayController.showHintsText(sdkPlayController.getContext().getResources().getString(R.string.player_switch_language_msg));
            } else {
                sdkPlayController.showHintsText(sdkPlayController.getContext().getResources().getString(R.string.player_switch_clarity_msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnBitStreamChanged(IMediaPlayer player, IMedia video, BitStream stream) {
        LogUtil.v("OnBitStreamChanged");
        // The toast appears only when no changing callback came before this one.
        if (!sdkPlayController.isNotifyBitStreamChanging()) {
            sdkPlayController.showToast("降码流重试");
        }
        // Resetting the flag here means the next change that arrives without notice shows the
        // toast again.
        sdkPlayController.setNotifyBitStreamChanging(false);
        sdkPlayController.hideBuffering();
        sdkPlayController.hideHintsText();

        sdkPlayController.setCurrentBitStream(stream);

        sdkPlayController.checkSpeed();

    }
}
