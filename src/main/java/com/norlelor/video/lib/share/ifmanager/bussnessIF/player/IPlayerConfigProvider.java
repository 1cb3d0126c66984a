/*
 * Declares one boolean query, isDisable4KH264, for callers to read.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

public interface IPlayerConfigProvider {
	public boolean isDisable4KH264();
}
