package com.norlelor.sdk.player;

/**
 * What a player plays: a VOD episode (album and tv id) or a live channel program.
 */
public interface IMedia {
    int DRM_TYPE_NONE = 0;

    String getAlbumId();

    String getTvId();

    String getChannelId();

    String getLiveChannelId();

    String getLiveProgramId();

    int getLiveType();

    boolean isLive();

    boolean isVip();

    /** Start position in milliseconds. */
    int getStartPosition();

    int getDrmType();

    void setDrmType(int drmType);
}
