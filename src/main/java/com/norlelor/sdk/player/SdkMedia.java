/*
 * Builds IMedia values only through the factory methods, each of which picks the VOD or the live
 * shape. A VOD media has empty live ids and live type 0, and a live media has empty album and tv
 * ids and start position 0. Ids and flags are final; only channelId and drmType can change after
 * creation.
 */
package com.norlelor.sdk.player;

/**
 * The SDK's IMedia.
 */
public class SdkMedia implements IMedia {
    private final String albumId;
    private final String tvId;
    private final String liveChannelId;
    private final String liveProgramId;
    private final int liveType;
    private final boolean live;
    private final boolean vip;
    private final int startPosition;
    /**
     * Empty text unless the chnId factory or setChannelId sets it.
     */
    private String channelId = "";
    private int drmType = DRM_TYPE_NONE;

    private SdkMedia(String albumId, String tvId, String liveChannelId, String liveProgramId, int liveType,
                     boolean live, boolean vip, int startPosition) {
        this.albumId = albumId;
        this.tvId = tvId;
        this.liveChannelId = liveChannelId;
        this.liveProgramId = liveProgramId;
        this.liveType = liveType;
        this.live = live;
        this.vip = vip;
        this.startPosition = startPosition;
    }

    public static IMedia createVodInstance(String albumId, String tvId, boolean isVip, int startPosition) {
        return new SdkMedia(albumId, tvId, "", "", 0, false, isVip, startPosition);
    }

    public static IMedia createVodInstance(String albumId, String tvId, int chnId, boolean isVip, int startPosition) {
        SdkMedia media = new SdkMedia(albumId, tvId, "", "", 0, false, isVip, startPosition);
        // The channel number is kept as decimal text, so chnId 5 gives "5".
        media.channelId = String.valueOf(chnId);
        return media;
    }

    public static IMedia createLiveInstance(String liveChannelId, String liveProgramId, int liveType, boolean isVip) {
        // Live media always start at position 0, since this factory takes no start position.
        return new SdkMedia("", "", liveChannelId, liveProgramId, liveType, true, isVip, 0);
    }

    @Override
    public String getAlbumId() {
        return albumId;
    }

    @Override
    public String getTvId() {
        return tvId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getLiveChannelId() {
        return liveChannelId;
    }

    @Override
    public String getLiveProgramId() {
        return liveProgramId;
    }

    @Override
    public int getLiveType() {
        return liveType;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public boolean isVip() {
        return vip;
    }

    @Override
    public int getStartPosition() {
        return startPosition;
    }

    @Override
    public int getDrmType() {
        return drmType;
    }

    @Override
    public void setDrmType(int drmType) {
        this.drmType = drmType;
    }

    @Override
    public String toString() {
        // Shows the live ids for live media and the album and tv ids for VOD media.
        return live ? "SdkMedia{live " + liveChannelId + "/" + liveProgramId + "}" : "SdkMedia{vod " + albumId + "/" + tvId + "}";
    }
}
