/*
 * Describes one tip: its type, extra data, display duration and click listener.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.video.lib.share.sdk.player.ui.OnTipClickListener;

public interface ITip {
    OnTipClickListener getClickListener();

    int getShowDuration();

    TipExtra getTipExtra();

    TipType getTipType();
}
