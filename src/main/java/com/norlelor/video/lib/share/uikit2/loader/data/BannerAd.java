package com.norlelor.video.lib.share.uikit2.loader.data;

import java.io.Serializable;

/**
 * One banner ad as the ad service gives it.
 */
public class BannerAd implements Serializable {
    private static final long serialVersionUID = 1L;
    public int adId;
    public String imageUrl;
    public String clickThroughInfo;
    public String clickThroughType;
}
