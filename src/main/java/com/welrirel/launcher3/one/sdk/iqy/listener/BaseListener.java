/*
 * Base for the player listeners. It holds the SdkPlayController they report to and caches that
 * controller's PlayStateDesc when constructed.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class BaseListener {

    protected SdkPlayController sdkPlayController;

    protected boolean isFullScreen;
    protected SdkPlayController.PlayStateDesc mPlayStateDesc;

    /**
     * The controller must be non-null, since its play-state description is read right away.
     */
    public BaseListener(SdkPlayController sdkPlayController) {
        this.sdkPlayController = sdkPlayController;
        mPlayStateDesc = this.sdkPlayController.getPlayStateDesc();
    }

    /**
     * 切换全屏幕
     */
    public void switchScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public SdkPlayController getSdkPlayController() {
        return sdkPlayController;
    }

    /**
     * Only the controller is replaced here; mPlayStateDesc still belongs to the controller given
     * to the constructor.
     */
    public void setSdkPlayController(SdkPlayController sdkPlayController) {
        this.sdkPlayController = sdkPlayController;
    }

}
