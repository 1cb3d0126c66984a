/*
 * Supplies detail-page layout settings: whether to show a top title, plus integer margins and
 * paddings.
 */
package com.norlelor.video.lib.share.player.albumdetail.iinterface;

public interface IAlbumDetailConfig {
    boolean showTopTitle();

    int getMarginTopOfPlayWindow();

    int getMarginTopWithAlwaysPlayWindow();

    int getInvisiableMarginTop();

    int getTopPadding();

    int getBottomPadding();
}
