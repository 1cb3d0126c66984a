/*
 * Show pingback passing three keys, qtcurl, block and session_id, to the ShowPingback constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class AIWatchTagPageShowPingback extends ShowPingback {
	public AIWatchTagPageShowPingback() {
		super(TYPES);
	}
	private static final String[] TYPES = {
			"qtcurl", "block", "session_id"
	};
}
