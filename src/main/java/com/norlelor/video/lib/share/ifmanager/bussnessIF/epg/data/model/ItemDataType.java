package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

/** What a home item holds, deciding the action its click starts. */
public enum ItemDataType {
    NONE, ALBUM, VIDEO, LIVE, CHANNEL, APP, BANNER_AD, SUBSCRIBE_COLLECTION
}
