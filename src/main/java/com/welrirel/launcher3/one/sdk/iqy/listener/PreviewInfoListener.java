/*
 * Handles the player's preview report for the current media. Preview codes 2 and 3 mark the
 * controller as preview and send a play-state notice. Other codes send a skip-ad notice only for a
 * VIP member on a source whose VIP flag is not 1. Every path then updates the tip and stores a
 * label in the shared play-state description.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

/**
 * 预览信息
 */
public class PreviewInfoListener extends BaseListener implements IMediaPlayer.OnPreviewInfoListener {

    public PreviewInfoListener(SdkPlayController playController) {
        super(playController);
    }

    @Override
    public void onPreviewInfoReady(IMediaPlayer iMediaPlayer, IMedia iMedia, int isPreview, int previewEndTimeInSecond, int tipType) {
        LogUtil.v("onPreviewInfoReady: isPreview=" + isPreview +
                ", previewEndTimeInSecond=" + previewEndTimeInSecond + ",tipType = " + tipType);
        // This default label stays when isPreview is neither 2 nor 3. It is stored only at the
        // end, after the tip update.
        String previewInfo = "可播";
        if (isPreview == 3 || isPreview == 2) {
            previewInfo = "试看 " + previewEndTimeInSecond + " MS";
            sdkPlayController.setPreview(true);
            int prevue = sdkPlayController.getMediaInfoPage().getVideoInfo().getData().getPrevue();
            // The notice code depends on the media's prevue value. A value of 5 or 6 sends code 1,
            // and any other value sends code 0, both with a second argument of 0.
            if (prevue == 5 || prevue == 6) {
                sdkPlayController.notifyPlayStateChange(1, 0);
            } else {
                sdkPlayController.notifyPlayStateChange(0, 0);
            }

        } else {
            LogUtil.v("FXC_NOTICE_SKIP_AD," + "sdkPlayController.isVipMember()=" + sdkPlayController.isVipMember() + ",sdkPlayController.getVideoSourceInfo().getIsVip()=" + sdkPlayController.getVideoSourceInfo().getIsVip());
            if (sdkPlayController.isVipMember() && sdkPlayController.getVideoSourceInfo().getIsVip() != 1) {
                LogUtil.v("FXC_NOTICE_SKIP_AD");
                //通知跳过广告
                sdkPlayController.notifyPlayStateChange(2, 5000);
            }
        }
        // The true flag is passed on every preview report, whichever branch ran.
        sdkPlayController.updateTipContent(tipType, true, null);
        sdkPlayController.getPlayStateDesc().previewInfo = previewInfo;
    }
}
