package com.norlelor.video.lib.share.uikit2.loader.data;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.ads.AdsClientUtils;
import com.norlelor.video.lib.share.uikit2.loader.IUikitDataFetcherCallback;

/**
 * Asks for the banner ad of an ad slot (azt) on a card. Ads come from the ad service, which this
 * build does not have: the request is reported (request pingback, no answer) and fails, so the
 * card keeps what it shows.
 */
public class BannerAdRequest {
    private static final String TAG = "BannerAdRequest";

    public static void callBannerAd(String pageId, String azt, int channelId, long cardId, int index,
                                    UikitLoaderSetting setting, IUikitDataFetcherCallback callback) {
        LogUtils.d(TAG, "callBannerAd, page=", pageId, ", azt=", azt, ", card=", cardId, ", index=", index);
        AdsClientUtils.sendAdRequestPingback(azt, 0, 0);
        callback.onFailed();
    }
}
