package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

/**
 * Receives one fetched page model on success, or a failure without detail.
 */
public interface IUikit2DataFetcherCallback {
    void onSuccess(PageInfoModel pageModel);

    void onFailed();
}
