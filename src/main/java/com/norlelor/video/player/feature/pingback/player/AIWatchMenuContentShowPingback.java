/*
 * Show pingback passing five keys, qtcurl, block, now_c1, e and session_id, with now_c1 instead of
 * c1.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class AIWatchMenuContentShowPingback extends ShowPingback {
	public AIWatchMenuContentShowPingback() {
		super(TYPES);
	}
	private static final String[] TYPES = {
		"qtcurl", "block", "now_c1", "e", "session_id"
	};
}
