/*
 * Immutable record of one watched carousel channel: id, name, channel number and a time, all set
 * once in the constructor and read through getters only.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.carousel;

/** A carousel (live loop) channel the user watched. */
public class CarouselHistoryInfo {
    private final String mCarouselChannelId;
    private final String mCarouselChannelName;
    /**
     * Kept as a String, so channel numbers compare as text.
     */
    private final String mCarouselChannelNo;
    /**
     * A long timestamp whose unit and clock are chosen by whoever builds the record.
     */
    private final long mTime;

    public CarouselHistoryInfo(String channelId, String channelName, String channelNo, long time) {
        mCarouselChannelId = channelId;
        mCarouselChannelName = channelName;
        mCarouselChannelNo = channelNo;
        mTime = time;
    }

    public String getCarouselChannelId() {
        return mCarouselChannelId;
    }

    public String getCarouselChannelName() {
        return mCarouselChannelName;
    }

    public String getCarouselChannelNo() {
        return mCarouselChannelNo;
    }

    public long getTime() {
        return mTime;
    }
}
