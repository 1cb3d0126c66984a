package com.norlelor.video.lib.share.data.albumprovider.model;

/** A filter of a channel's album list: its id, shown name and layout. */
public class Tag {
    private final String mId;
    private final String mName;
    private final QLayoutKind mLayout;

    public Tag(String id, String name, QLayoutKind layout) {
        mId = id;
        mName = name;
        mLayout = layout;
    }

    public String getID() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public QLayoutKind getLayout() {
        return mLayout;
    }
}
