/*
 * Callback with one hook for each of the three phases a live corner can show.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.livecorner;

public interface LiveCornerListener {

    /**
     * 没开始
     */
    void showBefore();

    /**
     * 进行中
     */
    void showPlaying();

    /**
     * 已结束
     */
    void showEnd();
}
