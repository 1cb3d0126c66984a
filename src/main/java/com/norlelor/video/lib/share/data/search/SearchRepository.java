/*
 * Implements the search data source over the TV API: each method signals onSubscribe to the
 * observer, starts an asynchronous call and forwards the outcome as onComplete with the API result
 * or onError with an ApiException. Errors from the TV API layer are rebuilt as the app's
 * ApiException from the wrapped exception's message, the error code, the HTTP code as a string and
 * the URL. The search result call alone uses a controllable callback that can report cancellation.
 */
package com.norlelor.video.lib.share.data.search;

import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.IControllableApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.ObserverHelper;

public class SearchRepository implements SearchDataSource {
    @Override
    public void getSearchHotWords(final Observer<HotWordsResult, ApiException> observer, String u, String pu) {
        // onSubscribe is sent before callAsync, so the observer hears of the request before any
        // result or error arrives.
        ObserverHelper.onSubscribe(observer, null);
        ITVApi.hotWords().callAsync(new IApiCallback<HotWordsResult>() {
            @Override
            public void onSuccess(HotWordsResult hotWordsResult) {
                ObserverHelper.onComplete(observer, hotWordsResult);
            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                // Converts the TV API exception type into the app ApiException, whose HTTP code
                // field takes a string, e.g. 404 becomes "404"; the last argument is passed as
                // null.
                ApiException apiException = new ApiException(e.getException().getMessage(), e.getCode(), String.valueOf(e.getHttpCode()), e.getUrl(), null);
                ObserverHelper.onError(observer, apiException);
            }
        }, u, pu);
    }

    @Override
    public void getSearchSuggestion(final Observer<SuggestResult, ApiException> observer, String u, String pu, String key) {
        ObserverHelper.onSubscribe(observer, null);
        ITVApi.suggest().callAsync(new IApiCallback<SuggestResult>() {
            @Override
            public void onSuccess(SuggestResult suggestResult) {
                ObserverHelper.onComplete(observer, suggestResult);
            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                ApiException apiException = new ApiException(e.getException().getMessage(), e.getCode(), String.valueOf(e.getHttpCode()), e.getUrl(), null);
                ObserverHelper.onError(observer, apiException);
            }
        }, u, pu, key);
    }

    @Override
    public void getSearchResult(final Observer<AlbumListResult, ApiException> observer, String u, String pu, String key, String chnId, String isPurchas, String purchaseType, int pn, int ps) {
        ObserverHelper.onSubscribe(observer, null);
        // The controllable callback adds canceled() as a third way the call can end, besides
        // onSuccess and onException.
        ITVApi.searchControllableApi().callAsync(new IControllableApiCallback<AlbumListResult>() {
            @Override
            public void onSuccess(AlbumListResult albumListResult) {
                ObserverHelper.onComplete(observer, albumListResult);
            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                ApiException apiException = new ApiException(e.getException().getMessage(), e.getCode(), String.valueOf(e.getHttpCode()), e.getUrl(), null);
                ObserverHelper.onError(observer, apiException);
            }

            @Override
            public void canceled() {
                LogUtils.d("SearchRepository", "task has been canceled");
            }
        }, u, pu, key, chnId, isPurchas, purchaseType, String.valueOf(pn), String.valueOf(ps));
    }

    @Override
    public void getIntentSearchResult(final Observer<AlbumListResult, ApiException> observer, String u, String pu, String key, String chnId, String isPurchas, String purchaseType, int pn, int ps, String mode, String kv) {
        ObserverHelper.onSubscribe(observer, null);
        // Intent search passes the extra mode and kv strings and, unlike getSearchResult, uses a
        // plain IApiCallback with no cancel notice.
        ITVApi.searchIntentApi().callAsync(new IApiCallback<AlbumListResult>() {
            @Override
            public void onSuccess(AlbumListResult apiResult) {
                ObserverHelper.onComplete(observer, apiResult);
            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                ApiException apiException = new ApiException(e.getException().getMessage(), e.getCode(), String.valueOf(e.getHttpCode()), e.getUrl(), null);
                ObserverHelper.onError(observer, apiException);
            }
        }, u, pu, key, chnId, isPurchas, purchaseType, String.valueOf(pn), String.valueOf(ps), mode, kv);
    }
}
