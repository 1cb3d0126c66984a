/*
 * Show pingback passing just three keys, qtcurl, block and td, to the ShowPingback constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class AIWatchTabHidingShowPingback extends ShowPingback {
	public AIWatchTabHidingShowPingback() {
		super(TYPES);
	}
	private static final String[] TYPES = {
			"qtcurl", "block", "td"
	};
}
