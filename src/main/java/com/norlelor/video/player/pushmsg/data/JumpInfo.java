package com.norlelor.video.player.pushmsg.data;

/**
 * The "jump" part of a push message: an H5 url, or the video to play.
 */
public class JumpInfo {
    private String url;
    private String tvId;
    private String albumId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
