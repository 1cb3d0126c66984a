/*
 * Declares a callback that receives a DlnaKeyEvent together with its MSMessage.KeyKind and returns
 * a boolean.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen;

import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;

public interface DlnaKeyEventListener
{
    boolean onDlnaKeyEvent(DlnaKeyEvent keyEvent, MSMessage.KeyKind keyKind);
}
