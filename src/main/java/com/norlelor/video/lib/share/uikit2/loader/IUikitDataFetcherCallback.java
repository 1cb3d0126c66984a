package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.List;

/**
 * Receives fetched cards with their page number as a string, or a failure.
 */
public interface IUikitDataFetcherCallback {
    void onSuccess(List<CardInfoModel> cardList, String pageNo);

    void onFailed();
}
