package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

/**
 * Obtained through IPlayerProvider.getHCDNController and exposes only HCDN setup.
 */
public interface IHCDNController {
	/**
	 * do HCDN initialize
	 */
	void initialize();
}
