/*
 * Opens either an album detail screen, which also takes an index, or a playback screen for an
 * album, both with source and extra strings.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;

public interface OnCarouselProgramClickListener {
    void startAlbumDetailActivity(Context context, Album album, String from, int index, String tabSource, String extra);

    void startPlayActivity(Context context, Album album, String from, String tabSource, String extra);
}
