/*
 * Collects what the player page needs to start playback. Each chained setter stores one value and
 * returns this, and nothing is checked. Unset references stay null.
 */
package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

/** What the player page needs to start playing: the album, episode, params and where from. */
public class BasePlayParamBuilder {
    public Album mAlbumInfo;
    public PlayParams mPlayParams;
    public String mFrom;
    public String mTabSource;
    /**
     * Stays -1 unless setPlayOrder is called, so readers can tell an unset order from any set
     * value of 0 or more.
     */
    public int mPlayOrder = -1;

    public BasePlayParamBuilder setAlbumInfo(Album album) {
        mAlbumInfo = album;
        return this;
    }

    public BasePlayParamBuilder setPlayParams(PlayParams playParams) {
        mPlayParams = playParams;
        return this;
    }

    public BasePlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public BasePlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }

    public BasePlayParamBuilder setPlayOrder(int playOrder) {
        mPlayOrder = playOrder;
        return this;
    }
}
