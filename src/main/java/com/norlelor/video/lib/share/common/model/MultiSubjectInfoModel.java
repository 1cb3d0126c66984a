/*
 * A plain holder implementing IMultiSubjectInfoModel. Fields start as null and false until set.
 */
package com.norlelor.video.lib.share.common.model;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;

/** How a topic (multi-subject) item is reached: its "from" source, related and trailer flags. */
public class MultiSubjectInfoModel implements IMultiSubjectInfoModel {
    private String mFrom;
    private boolean mRelated;
    private boolean mTrailer;

    @Override
    public void setFrom(String from) {
        mFrom = from;
    }

    @Override
    public String getFrom() {
        return mFrom;
    }

    /**
     * The related and trailer setters are this class's own; only their getters come from the
     * interface.
     */
    public void setRelated(boolean related) {
        mRelated = related;
    }

    @Override
    public boolean isRelated() {
        return mRelated;
    }

    public void setTrailer(boolean trailer) {
        mTrailer = trailer;
    }

    @Override
    public boolean isTrailer() {
        return mTrailer;
    }
}
