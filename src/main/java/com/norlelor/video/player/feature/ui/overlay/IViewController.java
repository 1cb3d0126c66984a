/*
 * Combines show control, key handling and state overlay roles, adding a screen-mode switch with
 * width.
 */
package com.norlelor.video.player.feature.ui.overlay;

import com.norlelor.sdk.ext.player.IStateOverlay;
import com.norlelor.sdk.player.ScreenMode;

public interface IViewController extends IShowController,IKeyController, IStateOverlay {

    public void switchScreen(ScreenMode mode, float width);
}
