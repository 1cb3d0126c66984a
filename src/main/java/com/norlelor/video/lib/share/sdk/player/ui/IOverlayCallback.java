/*
 * Single callback through which an owner is asked to cancel a seek.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

public interface IOverlayCallback {
	void cancelSeek();
}
