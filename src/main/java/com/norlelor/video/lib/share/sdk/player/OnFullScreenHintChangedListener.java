/*
 * Notified when a full-screen hint view is shown or dismissed.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.View;

public interface OnFullScreenHintChangedListener {
    void onHintDismissed(View view);

    void onHintShown(View view);
}
