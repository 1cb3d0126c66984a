/*
 * Stateless static facade that forwards each fetch to its matching request class: app data, banner
 * ads, card data, marketing ads and inactive-user activities. Results arrive only through the
 * callback passed in. Ad requests use the generic callback typed to a SparseArray of items, card
 * data delivers a page model, and app and banner calls deliver a card list.
 */
package com.norlelor.video.lib.share.uikit2.loader;

import android.util.SparseArray;

import com.norlelor.video.lib.share.uikit2.loader.data.AppRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.BannerAdRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.CardDataRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.InactiveUserActivitiesRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.MarketAdRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.UikitLoaderSetting;
import com.norlelor.video.lib.share.uikit2.model.Advertisement;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.List;

public class UikitDataFetcher {
    public UikitDataFetcher() {
    }

    /**
     * Fetch App data
     *
     * @param model
     * @param callback
     */
    public static void callApp(String apiName, CardInfoModel model, IUikitDataFetcherCallback callback) {
        // All arguments are passed to AppRequest unchanged.
        AppRequest.callApp(apiName, model, callback);
    }

    public static void callBannerAd(String pageId, String azt, int channelId, long cardId, int index, UikitLoaderSetting setting,
                                    IUikitDataFetcherCallback callback) {
        // Page, channel, card and index identify where the banner belongs; the setting travels
        // with them.
        BannerAdRequest.callBannerAd(pageId, azt, channelId, cardId, index, setting, callback);
    }

    public static void callCardData(int pageNo, String cardIds, UikitLoaderSetting setting, int seqId, IUikit2DataFetcherCallback callback) {
        // seqId is passed through so the request can tag its response.
        CardDataRequest.call(pageNo, cardIds, setting, seqId, callback);
    }

    public static void CallMarketingAd(List<Advertisement> advertisements,
                                       IComDataFetcherCallback<SparseArray<ItemInfoModel>> callback) {
        // The advertisement list is handed over as is; the result maps int keys to items.
        MarketAdRequest.call(advertisements, callback);
    }

    public static void CallInactiveUserActivities(List<Advertisement> marketAdList,
                                                  IComDataFetcherCallback<SparseArray<ItemInfoModel>> callback) {
        // Same callback shape as the marketing-ad call, driven by the market ad list.
        InactiveUserActivitiesRequest.call(marketAdList, callback);
    }
}
