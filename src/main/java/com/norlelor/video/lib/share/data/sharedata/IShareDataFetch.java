package com.norlelor.video.lib.share.data.sharedata;

import com.norlelor.video.lib.share.data.detailsharedata.RecommendedResult;
import com.norlelor.video.lib.share.data.detailsharedata.SingleResult;
import com.norlelor.video.lib.share.livedata.Observer;

/**
 * Fetch Share data
 */
public interface IShareDataFetch {
    /**
     * Fetch detail recommend
     *
     * @param observer the observer for the recommended result
     */
    void fetchDetailRecommend(Observer<RecommendedResult> observer);

    /**
     * Fetch detail episode for single
     *
     * @param singleObserver the observer for the single result
     */
    void fetchDetailEpisodeForSingle(Observer<SingleResult> singleObserver);
}
