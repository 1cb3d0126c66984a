/*
 * Click pingback with four keys, r, block, rseat and rpage, and no c1 key.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class AIWatchTagPageClickPingback extends ClickPingback {
	public AIWatchTagPageClickPingback() {
		super(TYPES);
	}
	private static final String[] TYPES = {
			"r", "block", "rseat", "rpage"
	};
}
