package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.video.lib.share.sdk.player.IPlayerProfile;

/**
 * To create a {@link IPlayerProfile}
 */
public interface IPlayerProfileCreator {

	/**
	 * Create a {@link IPlayerProfile} implemented instance
	 * @return IPlayerProfile an inherit class of {@link IPlayerProfile}
	 */
	public IPlayerProfile createProfile();
}
