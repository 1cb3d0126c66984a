/*
 * Replaces the controller's star focus data whenever the player reports star value points for a
 * media. Old focus is cleared on both the controller and the SDK player before the new list is
 * stored.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IStarValuePoint;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

import java.util.Arrays;
import java.util.List;

/**
 * 本片明星值域信息
 */
public class StarValuePointsInfoListener extends BaseListener implements IMediaPlayer.OnStarValuePointsInfoListener {

    public StarValuePointsInfoListener(SdkPlayController playController) {
        super(playController);
    }

    @Override
    public void onStarValuePointsInfoReady(IMediaPlayer iMediaPlayer, IMedia iMedia, List<IStarValuePoint> list) {
        LogUtil.v("onStarValuePointsInfoReady size:" + (list != null ? list.size() : 0));
        // Both clears run before the list is stored, so a star chosen for the previous media never
        // carries over.
        sdkPlayController.setCurrentFocusStar(null); //clear value
        iMediaPlayer.setJustCareStarId(null); // 清除只关注的明星
        // The list is stored even when it is null, so the controller always ends up with the
        // latest report.
        sdkPlayController.setFocusStarList(list);
        if (list == null) {
            return;
        }
        // Each item's info and line lists are copied to arrays only to log them.
        for (IStarValuePoint item : list) {
            LogUtil.v("onStarValuePointsInfoReady item.id:" + item.getID());
            LogUtil.v("onStarValuePointsInfoReady item.SvpStarInfoList:" + Arrays.toString(item.getSvpStarInfoList().toArray()));
            LogUtil.v("onStarValuePointsInfoReady item.SvpStarLineList:" + Arrays.toString(item.getSvpStarLineList().toArray()));
        }
    }


}
