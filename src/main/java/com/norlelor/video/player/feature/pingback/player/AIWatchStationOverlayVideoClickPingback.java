/*
 * Click pingback with fifteen keys: the AIWatchPlayerWindowClickPingback keys plus cardrank1 and
 * cardid1, placed right after cardid.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class AIWatchStationOverlayVideoClickPingback extends ClickPingback {
	public AIWatchStationOverlayVideoClickPingback() {
		super(TYPES);
	}
	private static final String[] TYPES = {
		"c1", "r", "e", "block", "rseat", "rpage", "session_id", "cardrank", "cardid", "cardrank1", "cardid1", "cardpostlist", "area", "event_id", "bucket"
	};
}
