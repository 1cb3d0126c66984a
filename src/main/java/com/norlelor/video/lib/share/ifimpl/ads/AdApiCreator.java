package com.norlelor.video.lib.share.ifimpl.ads;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ads.IAdApi;

public class AdApiCreator {
    /**
     * Hands out the ad interface, reached through InterfaceKey.SHARE_AD.
     */
    public static IAdApi create() {
        return new IAdApi.Wrapper() {
            /**
             * Ads come from the ad service, which this build does not have (as for BannerAdRequest):
             * the request is reported and the slot gets no ad text.
             */
            @Override
            public String fetchAztAd(String azt, String channelId, String albumId, String tvId) {
                AdsClientUtils.sendAdRequestPingback(azt, 0, 0);
                return "";
            }
        };
    }
}
