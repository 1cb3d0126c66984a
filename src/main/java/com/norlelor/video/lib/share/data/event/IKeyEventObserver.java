/*
 * Callback for one key event; returning true tells KeyEventObservable to stop offering the event
 * to later observers.
 */
package com.norlelor.video.lib.share.data.event;

import android.view.KeyEvent;

public interface IKeyEventObserver {

    boolean dispatchKeyEvent(KeyEvent event);
}
