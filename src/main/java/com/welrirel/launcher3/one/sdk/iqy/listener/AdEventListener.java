/*
 * Logs each ad event code from the ad controller, stores the list on the SdkPlayController as
 * mAdEvent, and cancels the status bar's seek preview.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IAdController;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

import java.util.List;

public class AdEventListener extends BaseListener implements IAdController.AdEventListener {
    public AdEventListener(SdkPlayController sdkPlayController) {
        super(sdkPlayController);
    }

    @Override
    public void onAdEvent(List<Integer> list) {
        for (Integer integer : list) {
            LogUtil.v("setAdEventListener(), onAdEvent("+integer+")");
        }
        // Stores the reference it was given, replacing any earlier list.
        sdkPlayController.mAdEvent = list;
        // The status bar may be absent, so it is checked before the preview is cancelled.
        if(sdkPlayController.getPlayerStatusBar()!=null){
            sdkPlayController.getPlayerStatusBar().cancelPreview();
        }
    }
}
