/*
 * Subclasses SearchRepository so that each of its four search calls rotates, per call type,
 * through three outcomes: an empty result object, a mock error, and the real network request from
 * the superclass. Counts live in mCountMap under the fixed keys 1 to 4, so each operation cycles
 * on its own. Faked outcomes go through mockData or mockError, which call onSubscribe at once and
 * deliver onComplete or onError from a ThreadUtils task after 1000 ms.
 */
package com.norlelor.video.lib.share.data.search;

import android.util.SparseIntArray;

import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.ObserverHelper;

public class SearchDataMocker extends SearchRepository {

    /**
     * Calls made so far per type key; SparseIntArray.get returns 0 for an absent key, so the first
     * call of each type takes the mock-data branch.
     */
    private final SparseIntArray mCountMap = new SparseIntArray();

    protected int getCount(int type) {
        return mCountMap.get(type);
    }

    protected void incrementCount(int type) {
        mCountMap.put(type, getCount(type) + 1);
    }

    /**
     * Length of the rotation: count % 3 picks mock data (0), mock error (1) or the real call (2).
     */
    private final int MOD = 3;

    @Override
    public void getSearchHotWords(Observer<HotWordsResult, ApiException> observer, String u, String pu) {
        // Example: the first four hot-word calls see counts 0, 1, 2, 3 and so get mock data, a
        // mock error, the network call, then mock data again. The count is bumped before dispatch
        // in every branch.
        if (getCount(1) % MOD == 0) {
            incrementCount(1);
            mockData(observer, new HotWordsResult(), 1000);
        } else if (getCount(1) % MOD == 1) {
            incrementCount(1);
            // The error passed is null, so the observer's onError receives null on this branch.
            mockError(observer, null, 1000);
        } else {
            incrementCount(1);
            super.getSearchHotWords(observer, u, pu);
        }
    }

    @Override
    public void getSearchSuggestion(Observer<SuggestResult, ApiException> observer, String u, String pu, String key) {
        if (getCount(2) % MOD == 0) {
            incrementCount(2);
            mockData(observer, new SuggestResult(), 1000);
        } else if (getCount(2) % MOD == 1) {
            incrementCount(2);
            mockError(observer, null, 1000);
        } else {
            incrementCount(2);
            super.getSearchSuggestion(observer, u, pu, key);
        }
    }

    @Override
    public void getSearchResult(Observer<AlbumListResult, ApiException> observer, String u, String pu, String key, String chnId, String isPurchas, String purchaseType, int pn, int ps) {
        if (getCount(3) % MOD == 0) {
            incrementCount(3);
            mockData(observer, new AlbumListResult(), 1000);
        } else if (getCount(3) % MOD == 1) {
            incrementCount(3);
            mockError(observer, null, 1000);
        } else {
            incrementCount(3);
            super.getSearchResult(observer, u, pu, key, chnId, isPurchas, purchaseType, pn, ps);
        }
    }

    @Override
    public void getIntentSearchResult(Observer<AlbumListResult, ApiException> observer, String u, String pu, String key, String chnId, String isPurchas, String purchaseType, int pn, int ps, String mode, String kv) {
        if (getCount(4) % MOD == 0) {
            incrementCount(4);
            mockData(observer, new AlbumListResult(), 1000);
        } else if (getCount(4) % MOD == 1) {
            incrementCount(4);
            mockError(observer, null, 1000);
        } else {
            incrementCount(4);
            super.getIntentSearchResult(observer, u, pu, key, chnId, isPurchas, purchaseType, pn, ps, mode, kv);
        }
    }


    /**
     * Calls onSubscribe on the caller's thread, then on a ThreadUtils task sleeps for delay
     * milliseconds and delivers error through onError; an interrupt only prints the stack trace
     * and lets delivery happen early.
     */
    public static <R, E> void mockError(final Observer<R, E> observer, final E error, final long delay) {
        ObserverHelper.onSubscribe(observer, null);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ObserverHelper.onError(observer, error);
            }
        });
    }

    /**
     * Same timing as mockError but ends with onComplete carrying data, so the observer's result
     * callback runs on the worker task, not on the calling thread.
     */
    public static <R, E> void mockData(final Observer<R, E> observer, final R data, final long delay) {
        ObserverHelper.onSubscribe(observer, null);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ObserverHelper.onComplete(observer, data);
            }
        });
    }

}
