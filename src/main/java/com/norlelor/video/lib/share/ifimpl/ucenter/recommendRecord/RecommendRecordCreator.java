/*
 * Factory that returns a new RecommendRecordController on each call.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.recommendRecord.IRecommendRecordController;

public class RecommendRecordCreator {
    public static IRecommendRecordController create() {
        return new RecommendRecordController();
    }
}
