/*
 * Declares one callback that receives the IVideo being changed to.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public interface OnUserVideoChangeListener {
    void onVideoChange(IVideo video);
}
