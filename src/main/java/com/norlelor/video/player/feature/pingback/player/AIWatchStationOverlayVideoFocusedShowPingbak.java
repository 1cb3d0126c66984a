/*
 * Show pingback with sixteen keys: the AIWatchStationOverlayChannelFocusedShowPingbak set plus r,
 * which sits between cardid1 and cardpostlist.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!! 视频获焦曝光
public class AIWatchStationOverlayVideoFocusedShowPingbak extends ShowPingback {
	public AIWatchStationOverlayVideoFocusedShowPingbak() {
		super(TYPES);
	}
	private static final String[] TYPES = {
		"qtcurl", "block", "c1", "qpid", "e", "session_id", "cardrank", "cardid", "cardrank1", "cardid1", "r", "cardpostlist", "show_list", "area", "event_id", "bucket"
	};
}
