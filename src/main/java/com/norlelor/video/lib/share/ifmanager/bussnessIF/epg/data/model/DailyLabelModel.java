package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import java.io.Serializable;

/** One headline of the daily news card: its label, title and the news album it opens. */
public class DailyLabelModel implements Serializable {
    public String mLabelName;
    public String mTitle;
    public String mAlbumId;
    public String mTvId;
    public String mImageUrl;
}
