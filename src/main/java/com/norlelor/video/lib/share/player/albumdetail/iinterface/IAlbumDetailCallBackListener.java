/*
 * Declares one finish callback whose implementation returns a boolean result.
 */
package com.norlelor.video.lib.share.player.albumdetail.iinterface;

public interface IAlbumDetailCallBackListener {
    boolean onFinishCallback();
}
