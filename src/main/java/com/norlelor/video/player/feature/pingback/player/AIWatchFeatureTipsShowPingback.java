/*
 * Show pingback whose six keys add e and session_id to qtcurl, block, c1 and qpid.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class AIWatchFeatureTipsShowPingback extends ShowPingback {
	public AIWatchFeatureTipsShowPingback() {
		super(TYPES);
	}
	private static final String[] TYPES = {
		"qtcurl", "block", "c1", "qpid", "e", "session_id"
	};
}
