/*
 * Click pingback with thirteen keys, including pt, alltm, area, event_id, bucket and session_id,
 * passed to ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class AIWatchMenuContentClickPingback extends ClickPingback {
	public AIWatchMenuContentClickPingback() {
		super(TYPES);
	}
	private static final String[] TYPES = {
		"c1", "r", "e", "block", "rseat", "rpage", "now_c1", "pt", "alltm", "area", "event_id", "bucket", "session_id"
	};
}
