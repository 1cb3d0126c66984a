/*
 * Collects a carousel channel plus its from and tab source through chained setters that return
 * this. Nothing is validated, and unset fields stay null.
 */
package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.tvapi.vrs.model.ChannelCarousel;

/** What the player page needs to start a carousel (live loop) channel. */
public class CarouselPlayParamBuilder {
    public ChannelCarousel mChannel;
    public String mFrom;
    public String mTabSource;

    public CarouselPlayParamBuilder setChannel(ChannelCarousel channel) {
        mChannel = channel;
        return this;
    }

    public CarouselPlayParamBuilder setFrom(String from) {
        mFrom = from;
        return this;
    }

    public CarouselPlayParamBuilder setTabSource(String tabSource) {
        mTabSource = tabSource;
        return this;
    }
}
