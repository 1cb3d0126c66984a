/*
 * Declares the four asynchronous search calls: hot words, suggestions, search results and intent
 * search results. Each hands its outcome to an Observer typed with the result class and
 * ApiException instead of returning it; SearchRepository implements them over the TV API.
 */
package com.norlelor.video.lib.share.data.search;

import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.Observer;

public interface SearchDataSource {
    void getSearchHotWords(Observer<HotWordsResult, ApiException> observer, String u, String pu);
    void getSearchSuggestion(Observer<SuggestResult, ApiException> observer, String u, String pu, String key);
    void getSearchResult(Observer<AlbumListResult, ApiException> observer, String u, String pu, String key, String chnId, String isPurchas, String purchaseType, int pn, int ps);
    void getIntentSearchResult(Observer<AlbumListResult, ApiException> observer, String u, String pu, String key, String chnId, String isPurchas, String purchaseType, int pn, int ps, String mode, String kv);
}
