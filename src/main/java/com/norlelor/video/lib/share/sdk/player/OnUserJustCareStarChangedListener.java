/*
 * Reports a star id chosen by the user, together with its view.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.View;

public interface OnUserJustCareStarChangedListener {
    void onStarChanged(View view, String starId);
}
