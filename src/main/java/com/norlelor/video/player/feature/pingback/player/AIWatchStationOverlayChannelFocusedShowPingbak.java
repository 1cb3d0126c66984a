/*
 * Show pingback with fifteen keys, carrying two card rank and id pairs (cardrank/cardid and
 * cardrank1/cardid1) plus cardpostlist and show_list, passed to ShowPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!! 频道获焦曝光
public class AIWatchStationOverlayChannelFocusedShowPingbak extends ShowPingback {
	public AIWatchStationOverlayChannelFocusedShowPingbak() {
		super(TYPES);
	}
	private static final String[] TYPES = {
		"qtcurl", "block", "c1", "qpid", "e", "session_id", "cardrank", "cardid", "cardrank1", "cardid1", "cardpostlist", "show_list", "area", "event_id", "bucket"
	};
}
