/*
 * Callback receiving the InteractButtonInfo of a probe-view button that was clicked.
 */
package com.norlelor.video.player.feature.interact.ui;

import com.norlelor.sdk.player.interact.InteractButtonInfo;

public interface IInteractVideoProbeClickListener {
    void onInteractVideoProbeClick(InteractButtonInfo buttonInfo);
}
