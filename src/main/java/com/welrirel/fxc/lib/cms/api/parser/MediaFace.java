package com.welrirel.fxc.lib.cms.api.parser;

import java.util.List;

/**
 * What a video page holder lays out: the item's size, margins and how its row snaps, plus the
 * nested items it holds.
 */
public abstract class MediaFace {
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getMLeft();

    public abstract int getMTop();

    public abstract int getMRight();

    public abstract int getMBottom();

    public abstract int getSpace();

    public abstract int getSnapType();

    public abstract int getSnapOffset();

    public abstract List<? extends MediaFace> getContentList();
}
