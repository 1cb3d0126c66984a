/*
 * Reports the carousel channel the user switched to.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.tvapi.tv2.model.TVChannelCarousel;

public interface OnUserChannelChangeListener {
    void onChannelChange(TVChannelCarousel channel);
}
