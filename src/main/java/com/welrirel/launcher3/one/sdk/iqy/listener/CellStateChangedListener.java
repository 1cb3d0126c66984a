/*
 * State listener for a player shown in a page cell. On top of StateChangedListener, it sets the
 * video ratio to stretch when the player is prepared. On an error it hides the holder's animation
 * frame and releases the player.
 */
package com.welrirel.launcher3.one.sdk.iqy.listener;

import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.ISdkError;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;

public class CellStateChangedListener extends StateChangedListener {

    protected CustomItemHolder holder;

    /**
     * holder may be null; onError checks it and its frame before using them.
     */
    public CellStateChangedListener(SdkPlayController sdkPlayController, CustomItemHolder holder) {
        super(sdkPlayController);
        this.holder = holder;
    }

    @Override
    public void onPrepared(IMediaPlayer player, IMedia video) {
        // The base handling runs first, and the ratio is set after it.
        super.onPrepared(player, video);
        LogUtil.v("onPrepared,"+"VideoRatio.STRETCH_TO_FIT");
        // 4: stretch to fit
        player.setVideoRatio(4);
    }

    @Override
    public void onStarted(IMediaPlayer player, IMedia video, boolean trySeeing) {
        super.onStarted(player, video, trySeeing);
    }

    @Override
    public void onStopped(IMediaPlayer player, IMedia video) {
        super.onStopped(player, video);
    }

    @Override
    public boolean onError(IMediaPlayer player, IMedia video, ISdkError error) {
        // The base result is taken first and returned unchanged after the cell cleanup and
        // release.
        boolean result = super.onError(player, video, error);
        if (holder != null && holder.mAnimFrame != null) {
            holder.mAnimFrame.setVisibility(View.INVISIBLE);
        }
        LogUtil.v("call releasePlayer()");
        sdkPlayController.releasePlayer();
        return result;
    }
}
