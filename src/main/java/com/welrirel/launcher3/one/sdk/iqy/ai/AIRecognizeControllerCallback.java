package com.welrirel.launcher3.one.sdk.iqy.ai;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeControllerCallback;

/**
 * Always returns true, so this callback never blocks recognition or the guide.
 */
public class AIRecognizeControllerCallback implements IAIRecognizeControllerCallback {
    @Override
    public boolean isRecognizeAllowed(int type, IMediaPlayer player, IMedia video) {
        return true;
    }

    @Override
    public boolean isGuideAllowedShown(IMediaPlayer player, IMedia video) {
        return true;
    }
}
