/*
 * Declares paired show and hide callbacks, each given an int type code.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnViewShowHideListener {
    void onHide(int type);

    void onShow(int type);
}
