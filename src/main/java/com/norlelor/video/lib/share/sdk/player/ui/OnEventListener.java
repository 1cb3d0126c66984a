/*
 * Generic event callback with an event code, an int extra and an optional object.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

public interface OnEventListener {

    public void notifyEvent(int what, int extra, Object object);
}
