/*
 * Copies the click-relevant fields of a BannerAd into a flat object that exposes only getters.
 * Code handling a click can then read one shape whatever kind of ad it came from.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import com.norlelor.video.lib.share.uikit2.loader.data.BannerAd;

/**
 * The parts of an ad that a click needs, whatever kind of ad it came from.
 */
public class CommonAdData {
    private int adId;
    private String clickThroughInfo;
    private String clickThroughType;
    private String imageUrl;

    public static CommonAdData convertBannerAdModel(BannerAd bannerAd) {
        CommonAdData data = new CommonAdData();
        // A null bannerAd still yields an object, with adId 0 and null strings. Callers get no
        // null back but must check the fields.
        if (bannerAd != null) {
            data.adId = bannerAd.adId;
            data.clickThroughInfo = bannerAd.clickThroughInfo;
            data.clickThroughType = bannerAd.clickThroughType;
            data.imageUrl = bannerAd.imageUrl;
        }
        return data;
    }

    public int getAdId() {
        return adId;
    }

    public String getClickThroughInfo() {
        return clickThroughInfo;
    }

    public String getClickThroughType() {
        return clickThroughType;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
