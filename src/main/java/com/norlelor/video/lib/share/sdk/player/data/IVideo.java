package com.norlelor.video.lib.share.sdk.player.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.SourceType;

/** A video the player plays: its album, ids, source and kind. */
public interface IVideo {
    Album getAlbum();

    String getAlbumId();

    String getTvId();

    SourceType getSourceType();

    VideoKind getKind();

    boolean isTrailer();
}
