/*
 * Follows subtitle changes from the player. It raises the controller's subtitle-changing flag when
 * a switch begins and lowers it when the switch ends. The list update, selection and show
 * callbacks only log what they receive and change no state.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISubtitle;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

import java.util.List;

/**
 * 字幕
 */
public class SubtitleInfoListener extends BaseListener implements IMediaPlayer.OnSubtitleInfoListener {

    public SubtitleInfoListener(SdkPlayController playController) {
        super(playController);
    }

    @Override
    public void onSubtitleListUpdated(IMediaPlayer iMediaPlayer, List<ISubtitle> listSubtitle) {
        LogUtil.v("onSubtitleListUpdated list:" + listSubtitle);
        if (listSubtitle != null && !(listSubtitle.isEmpty()) && 1 == (listSubtitle.size())) {
            if (listSubtitle.get(0) != null && listSubtitle.get(0).getSubtitleId() == 0) {
            }
        }
    }

    @Override
    public void onSubtitleSelected(IMediaPlayer iMediaPlayer, ISubtitle iSubtitle) {
        LogUtil.v("onSubtitleSelected iSubtitle:" + iSubtitle);
    }

    @Override
    public void onSubtitleSwitching(IMediaPlayer iMediaPlayer, ISubtitle iSubtitle, ISubtitle iSubtitle1) {
        LogUtil.v("onSubtitleSwitching iSubtitle:" + iSubtitle + ", iSubtitle1 : " + iSubtitle1);
        // The flag stays true from the start of a switch until onSubtitleSwitched. If no switched
        // callback arrives, it is never reset here.
        sdkPlayController.setNotifySubtitleChanging(true);
    }

    @Override
    public void onSubtitleSwitched(IMediaPlayer iMediaPlayer, ISubtitle iSubtitle) {
        LogUtil.v("onSubtitleSwitched iSubtitle:" + iSubtitle);
        sdkPlayController.setNotifySubtitleChanging(false);
    }

    @Override
    public void onShowSubtitle(IMediaPlayer iMediaPlayer, String s, int subtitleType) {
        // The shown text and its type go only to the log, under the "sdkPlayController" tag.
        LogUtil.v("sdkPlayController", "onShowSubtitle s:" + s + " ,subtitleType: " + subtitleType);
    }
}
