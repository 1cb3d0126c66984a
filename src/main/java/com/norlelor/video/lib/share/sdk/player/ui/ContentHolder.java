package com.norlelor.video.lib.share.sdk.player.ui;

/** One content block of a player panel: its tag, its type and the content object. */
public class ContentHolder {
    private final String mTag;
    private final int mType;
    private final IContent<?, ?> mContent;

    public ContentHolder(String tag, int type, IContent<?, ?> content) {
        mTag = tag;
        mType = type;
        mContent = content;
    }

    public String getTag() {
        return mTag;
    }

    public int getType() {
        return mType;
    }

    public IContent<?, ?> getWrappedContent() {
        return mContent;
    }
}
