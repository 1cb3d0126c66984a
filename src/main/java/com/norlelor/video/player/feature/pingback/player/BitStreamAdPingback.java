/*
 * Show pingback whose four keys begin with bstp, followed by qtcurl, e and block.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class BitStreamAdPingback extends ShowPingback {
	public BitStreamAdPingback() {
		super(TYPES);
	}

	private static final String[] TYPES = {
			"bstp", "qtcurl", "e", "block"
	};
}
