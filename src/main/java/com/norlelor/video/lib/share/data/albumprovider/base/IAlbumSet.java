package com.norlelor.video.lib.share.data.albumprovider.base;

/** The albums of one tag of a channel, loaded page by page. */
public interface IAlbumSet {
    String getTagId();

    String getTagName();

    int getAlbumCount();
}
