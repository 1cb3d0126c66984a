/*
 * Declares one callback that receives the new skip setting as a boolean.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnUserSkipHeadTailChangeListener {
    void onSkipChange(boolean skip);
}
