/*
 * Collects what the album detail page needs, through chained setters that each store one value and
 * return this. There is no build step: the object itself, with its public fields, is what gets
 * passed on. Nothing is validated, and unset fields stay null or 0.
 */
package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.AIWatchBIRecommendParams;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

/** What the album detail page needs: the album, how it was reached and the play params. */
public class AlbumDetailPlayParamBuilder {
    /** Pingback fields the detail page repeats in its own pingbacks. */
    public static class PingbackParams {
        /**
         * Kept apart from the outer mFrom; setting one never fills the other, so the caller sets
         * both when both are needed.
         */
        public String mFrom;
        public String mTabSource;
    }

    public Album mAlbumInfo;
    public String mFrom;
    public String mBuySource;
    public String mTabSource;
    public PlayParams mPlayParam;
    public AIWatchBIRecommendParams mBIRecommendParams;
    public String mAiJump;
    public int mDetailType;
    /**
     * Null unless setPingbackParams is called, so readers must check for null before reading its
     * fields.
     */
    public PingbackParams mPingbackParams;

    /**
     * Stores the reference as given; later changes to the album object show through here.
     */
    public AlbumDetailPlayParamBuilder setAlbumInfo(Album album) {
        mAlbumInfo = album;
        return this;
    }

    public AlbumDetailPlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public AlbumDetailPlayParamBuilder setBuySource(String buySource) {
        mBuySource = buySource;
        return this;
    }

    public AlbumDetailPlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }

    public AlbumDetailPlayParamBuilder setPlayParam(PlayParams playParams) {
        mPlayParam = playParams;
        return this;
    }

    public AlbumDetailPlayParamBuilder setBIRecommendParams(AIWatchBIRecommendParams params) {
        mBIRecommendParams = params;
        return this;
    }

    public AlbumDetailPlayParamBuilder setAiJump(String aiJump) {
        mAiJump = aiJump;
        return this;
    }

    public AlbumDetailPlayParamBuilder setPingbackParams(PingbackParams params) {
        mPingbackParams = params;
        return this;
    }
}
