/*
 * Merges six parent interfaces (overlay, DLNA key, volume, error and two player listener
 * contracts) into one overlay type, and adds a single boolean query about the loading view.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen;

import com.norlelor.sdk.player.interact.OnInsertGasketPlayListener;
import com.norlelor.sdk.player.interact.OnSeekRangeUpdateListener;
import com.norlelor.video.lib.share.sdk.player.ui.IPlayerOverlay;

public interface ISuperPlayerOverlay
  extends IPlayerOverlay, DlnaKeyEventListener, IVolumeView, IErrorHandler, OnInsertGasketPlayListener, OnSeekRangeUpdateListener
{
  public abstract boolean isLoadingViewShown();
}
