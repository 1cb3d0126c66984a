/*
 * Click callback for a tip, given its type code and an object.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

public interface OnTipClickListener {
	void onClick(int type, Object object);
	
}
