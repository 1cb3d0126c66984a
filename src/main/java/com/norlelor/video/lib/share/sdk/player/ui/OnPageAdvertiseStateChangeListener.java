/*
 * Turns page-ad show events into ad pingbacks through the AdManager singleton, while hide events
 * do nothing. Both ad kinds send the same pingback with an id taken from extra. They differ in how
 * they handle a null extra.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

import com.norlelor.sdk.ext.player.AdManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Advert on page statistics.
 */
public class OnPageAdvertiseStateChangeListener {
	public static final String TAG = "OnPageAdvertiseStateChangeListener";
	/** Switching Bitstream AD */
	public static final int SWITCHING_BITSTREAM_AD = 101;
	/** Selection Ad */
	public static final int SELECTION_BANNER = 102;
	
	public void onPageAdHide(int what, Object extra) {
		
	}
	
	public void onPageAdShow(int what, Object extra) {
		LogUtils.d(TAG, "onPageAdShow(what:", what, ", extra:", extra);
		switch (what) {
		case SWITCHING_BITSTREAM_AD:
			// When extra is null, a pingback is still sent with id 0.
			int id = 0;
			if (extra != null) {
				// extra must be an Integer, since the cast unboxes it and any other type throws
				// ClassCastException.
				id = (int) extra;
			}
			AdManager.getInstance().sendAdPingback(8, id, null,3);
			break;
		case SELECTION_BANNER:
			// Unlike the bitstream case, a null extra sends nothing here. This case reuses id,
			// which was declared in the case above, because all cases share the switch's scope.
			if (extra != null) {
				id = (int) extra;
				AdManager.getInstance().sendAdPingback(8, id, null,3);
			}
			break;
		}
	}
}
