/*
 * A serializable holder for a jump from a history entry, carrying the buy source, the from value,
 * PlayParams and Album.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import java.io.Serializable;

public class HistoryJumpData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String buySource;
    private String from;
    /**
     * PlayParams implements Serializable and is written along with this object. Album must be
     * serializable too, or writing this object fails with NotSerializableException.
     */
    private PlayParams playParams;
    private Album album;

    public String getBuySource() {
        return buySource;
    }

    public void setBuySource(String buySource) {
        this.buySource = buySource;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public PlayParams getPlayParams() {
        return playParams;
    }

    public void setPlayParams(PlayParams playParams) {
        this.playParams = playParams;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }
}
