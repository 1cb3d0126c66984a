/*
 * Show pingback with the same six keys as AIWatchFeatureTipsShowPingback, in the same order,
 * handed to ShowPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class AIWatchStationOverlayShowPingback extends ShowPingback {
	public AIWatchStationOverlayShowPingback() {
		super(TYPES);
	}
	private static final String[] TYPES = {
		"qtcurl", "block", "c1", "qpid", "e", "session_id"
	};
	
}
