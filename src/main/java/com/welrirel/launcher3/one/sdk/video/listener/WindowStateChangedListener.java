/*
 * Playback state listener for the windowed player. Once media is prepared, it runs the inherited
 * prepared handling first and then reapplies the screen ratio index stored on the shared play
 * controller.
 */
package com.welrirel.launcher3.one.sdk.video.listener;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.IMediaPlayer;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;
import com.welrirel.launcher3.one.sdk.iqy.listener.StateChangedListener;

public class WindowStateChangedListener extends StateChangedListener {
	public WindowStateChangedListener(SdkPlayController sdkCtl) {
		super(sdkCtl);		
	}
	
	@Override
	public void onPrepared(IMediaPlayer iMediaPlayer, IMedia iMedia) {
		super.onPrepared(iMediaPlayer, iMedia);
		LogUtil.v("onPrepared,sdkPlayController.getOptionScreenRatioIndex()="+sdkPlayController.getOptionScreenRatioIndex());
		// The ratio is applied after the player is prepared, so the selected option takes effect
		// for each newly prepared media.
		sdkPlayController.setScreenRatio(sdkPlayController.getOptionScreenRatioIndex());
	}
}
