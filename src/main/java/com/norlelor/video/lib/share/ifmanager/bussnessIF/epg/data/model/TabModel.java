/*
 * Serializable mutable bean for a home tab with a string id, a title and an int channel id; the
 * fields stay null and 0 until their setters run.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import java.io.Serializable;

/** A home page tab: its id, title and channel. */
public class TabModel implements Serializable {
    private String mId;
    private String mTitle;
    /**
     * An int, unlike the string tab id.
     */
    private int mChannelId;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }
}
