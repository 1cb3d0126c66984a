/*
 * Builds the list of recommended records from recent viewing history and sends episode-update
 * requests. loadRecord reads the latest history, reuses the state of albums already in
 * RecommendRecordCache, and keeps at most RECORD_CACHE_SIZE models. callEpgInfos sends the qpids
 * of a list to the epgUpdates API asynchronously.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;

import java.util.LinkedList;
import java.util.List;

public class RecommendRecordLoader {
    private static final String TAG = "RecommendRecordLoader";
    private static final int RECORD_CACHE_SIZE = 10;

    /**
     * Walks the 50 newest history entries in the order they are returned and stops once 10 models
     * are collected. For example, if 12 entries qualify, only the first 10 are kept. Returns null
     * instead of an empty list, both when the history is empty and when no entry qualifies.
     */
    public static LinkedList<RecommendRecordModel> loadRecord() {
        List<HistoryInfo> historyInfos = GetInterfaceTools.getIHistoryCacheManager().getLatestVideoHistory(50);
        LogUtils.d(TAG, "<loadRecord> historyInfos = ", historyInfos);
        if (!ListUtils.isEmpty(historyInfos)) {
            LinkedList<RecommendRecordModel> list = new LinkedList<RecommendRecordModel>();
            for (HistoryInfo historyInfo : historyInfos) {
                if (list.size() >= RECORD_CACHE_SIZE) {
                    break;
                }
                Album album = historyInfo.getAlbum();
                RecommendRecordModel cacheModel = RecommendRecordCache.INSTANCE.isInCache(album);
                // A cached album keeps its lastSet and lastCount. A zero tvCount is filled in from
                // the cached album. hasUpdate carries over only when both order and playTime are
                // unchanged; otherwise the new model starts with hasUpdate false.
                if (cacheModel != null) {
                    String lastSet = cacheModel.lastSet;
                    int lastCount = cacheModel.lastCount;
                    if (album.tvCount == 0 && cacheModel != null && cacheModel.album != null) {
                        album.tvCount = cacheModel.album.tvCount;
                    }
                    RecommendRecordModel model = new RecommendRecordModel(album, lastSet, lastCount);
                    if (cacheModel.album.order == album.order && cacheModel.album.playTime == album.playTime) {
                        model.setHasUpdate(cacheModel.hasUpdate());
                    }
                    list.add(model);
                } else if (RecommendRecordUtils.isRecommendRecord(album)) {
                    list.add(new RecommendRecordModel(album));
                }
            }
            LogUtils.d(TAG, "<loadRecord> recordlist = ", list);
            return ListUtils.isEmpty(list) ? null : list;
        }
        return null;
    }

    /**
     * Sends nothing when the callback is null or the list is empty.
     */
    public static void callEpgInfos(IApiCallback callback, List<RecommendRecordModel> list) {
        if (callback != null && !ListUtils.isEmpty(list)) {
            ITVApi.epgUpdates().callAsync(callback, RecommendRecordUtils.getQpids(list));
        }
    }

}
