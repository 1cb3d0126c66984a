/*
 * Loads the AI guide timeline for one video through the player SDK's data manager and shares it
 * among callers. A status pair records which tvid was last asked for and whether its request is
 * running, failed or succeeded, and the parsed entries are kept beside it. All of this is read and
 * written under the loader's monitor. A call for a tvid whose request has finished gets the cached
 * answer at once, a call while that request runs is queued, and any other call starts a fetch.
 * When the fetch ends, the caller and the queued listeners receive the same map of entries keyed
 * by start time.
 */
package com.norlelor.video.player.feature.airecognize.data;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import com.norlelor.sdk.player.AIDataError;
import com.norlelor.sdk.player.AIRecognizeGuide;
import com.norlelor.sdk.player.DataManager;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData.AIRecognizeGuideDetailData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonGuideData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * AI guide data loader class
 */
@SuppressLint("LongLogTag")
public class AIRecognizeGuideDataLoader {
    /** request fail */
    private static final int STATUS_REQUEST_FAIL = 1;

    /** requesting status */
    private static final int STATUS_REQUEST_REQUESTING = 2;

    /** request success */
    private static final int STATUS_REQUEST_SUCCESS = 3;

    /** person guide  */
    public static final int GUIDE_DATA_TYPE_PERSON = 1;

    /** goods guide */
    public static final int GUIDE_DATA_TYPE_GOODS = 2;

    /** background music guide */
    public static final int GUIDE_DATA_TYPE_BGM = 3;

    private static final String TAG = "AIRecognizeController_GuideDataLoader";
    /**
     * Listeners that arrived while a request for the tracked tvid was running. The list is drained
     * only by the callback of a request whose tvid is still the tracked one.
     */
    private List<OnGuideDataListener> mPendingGuideDataListener = new ArrayList<OnGuideDataListener>();
    /**
     * The first value is the tvid and the second is one of the STATUS_REQUEST constants; null
     * means nothing is tracked.
     */
    private Pair<String, Integer> mGuideDataStatus;
    /**
     * Entries from the last finished request, or null after a failure. Listeners receive this same
     * instance, not a copy.
     */
    private TreeMap<Integer, AIRecognizeGuideDetailData> mDetailDatas;

    /**
     * 获取指导数据
     * @param tvid 视频ID
     * @param dataType 数据类型
     * @param listener 监听
     */
    public void fetchAIRecognizeGuideData(final String tvid, List<Integer> dataType,
                                          final OnGuideDataListener listener) {
        LogUtils.i(TAG, "## fetchGuideData tvId:", tvid);
        // An empty id or a null listener is ignored, and no callback is made.
        if (TextUtils.isEmpty(tvid) || listener == null) {
            return;
        }

        TreeMap<Integer, AIRecognizeGuideDetailData> result = null;
        boolean callBackDirect = false;
        synchronized (AIRecognizeGuideDataLoader.this) {
            if (mGuideDataStatus != null) {
                LogUtils.i(TAG, "## fetchGuideData status:", mGuideDataStatus.second);
                // A status is reused only for this same tvid, and a different tvid falls through
                // to a new fetch.
                if (tvid.equals(mGuideDataStatus.first)) {
                    if (mGuideDataStatus.second == STATUS_REQUEST_SUCCESS) {// use old result
                        LogUtils.i(TAG, "request success callback directly");
                        callBackDirect = true;
                        result = mDetailDatas;
                    } else if (mGuideDataStatus.second == STATUS_REQUEST_FAIL) {
                        LogUtils.i(TAG, "request fail callback directly");
                        callBackDirect = true;
                        // A cached failure is replayed as a null map, the same value the fetch
                        // callback delivers when a request fails.
                        result = null;
                    } else if (mGuideDataStatus.second == STATUS_REQUEST_REQUESTING) {
                        mPendingGuideDataListener.add(listener);
                        LogUtils.i(TAG, "requesting return");
                        return;
                    }
                }
                // Marks this tvid as requesting, so later calls for it are queued instead of
                // fetching again.
                if (!callBackDirect) {
                    mGuideDataStatus = new Pair<String, Integer>(tvid, STATUS_REQUEST_REQUESTING);

                }
            }
        }

        // The callback runs after the lock is released and is skipped when the listener reports
        // itself cancelled.
        if (callBackDirect) {
            if (!listener.isCancel()) {
                listener.onDataReady(tvid, result);
            }
        } else {
            LogUtils.i(TAG, "start request guide data");
            long longTvId = StringUtils.parseLong(tvid);
            DataManager dataManager = PlayerSdk.getInstance().getDataManager();
            if(dataManager == null) {
                synchronized (AIRecognizeGuideDataLoader.this) {
                    // Without a data manager, the requesting mark for this tvid is cleared so that
                    // a later call can start a new fetch.
                    if (mGuideDataStatus != null && tvid.equals(mGuideDataStatus.first)
                            && mGuideDataStatus.second == STATUS_REQUEST_REQUESTING) {
                        mGuideDataStatus = null;
                    }
                }
                return;
            }

            dataManager.fetchAIRecognizeGuideList(longTvId, dataType, new DataManager.OnAIRecognizeGuideListFetchedListener() {

                // While this tvid is still tracked, the cache is updated and the pending list
                // copied and cleared under the lock.
                // Callbacks then run unlocked: the original listener first, then the pending ones
                // in arrival order.
                private void postResultToListeners(int resultStatus,
                                                   TreeMap<Integer, AIRecognizeGuideDetailData> detailDatas) {
                    List<OnGuideDataListener> pendingListener = null;
                    synchronized (AIRecognizeGuideDataLoader.this) {
                        // A null status also counts as a match, so the result is cached. If
                        // another tvid has taken over in the meantime, its cache and queue are
                        // left to that request.
                        if (mGuideDataStatus == null || tvid.equals(mGuideDataStatus.first)) {
                            mDetailDatas = detailDatas;
                            mGuideDataStatus = new Pair<String, Integer>(tvid, resultStatus);
                            if (mPendingGuideDataListener.size() > 0) {
                                pendingListener = new ArrayList<OnGuideDataListener>();
                                pendingListener.addAll(mPendingGuideDataListener);
                                mPendingGuideDataListener.clear();
                            }
                        }
                    }
                    // The original listener is called even when the cache was not updated.
                    if (!listener.isCancel()) {
                        listener.onDataReady(tvid, detailDatas);
                    } else {
                        LogUtils.i(TAG, "fetch guide data listener ", listener, " is canceled!");
                    }
                    if (pendingListener != null) {
                        for (OnGuideDataListener l : pendingListener) {
                            LogUtils.i(TAG, "fetch guide data pending listener:", l);
                            if (!l.isCancel()) {
                                l.onDataReady(tvid, detailDatas);
                            } else {
                                LogUtils.i(TAG, "fetch guide data pending listener:", l, " canceled!");
                            }
                        }
                    }
                }

                @Override
                public void onDataReady(List<AIRecognizeGuide> resultList) {
                    LogUtils.i(TAG, " guide data ready resultList:", resultList);
                    // A null list is treated as a failure, while an empty list caches success with
                    // an empty map.
                    if (resultList == null) {
                        postResultToListeners(STATUS_REQUEST_FAIL, null);
                    } else {
                        TreeMap<Integer, AIRecognizeGuideDetailData> detailDatas = new TreeMap<Integer, AIRecognizeGuideDetailData>();
                        for (AIRecognizeGuide detail : resultList) {
                            try {
                                String startTime = detail.getStartTime();
                                String endTime = detail.getEndTime();
                                String rid = detail.getQipuId();
                                LogUtils.d(TAG, "get guide data id:", detail.getQipuId(), ",startTime:",
                                        startTime, ",endTime:", endTime, ",type:", detail.getType());
                                AIRecognizeGuideData.AIRecognizeGuideDetailData data = null;
                                // Types other than the three guide constants produce no entry and
                                // are dropped.
                                if (GUIDE_DATA_TYPE_PERSON == detail.getType()) {
                                    data = new AIRecognizePersonGuideData();
                                } else if (GUIDE_DATA_TYPE_GOODS == detail.getType()) {
                                    data = new AIRecognizeGoodsGuideData();
                                } else if (GUIDE_DATA_TYPE_BGM == detail.getType()) {
                                    data = new AIRecognizeBGMGuideData();
                                }
                                if (data != null) {
                                    // Times arrive as decimal strings and are multiplied by 1000
                                    // and truncated, so "12.5" becomes 12500.
                                    data.setStartTime((int) (Float.parseFloat(startTime) * 1000));
                                    data.setEndTime((int) (Float.parseFloat(endTime) * 1000));
                                    // An entry is dropped when its head position is null or has
                                    // fewer than four values, even if its times are valid.
                                    if (detail.getHeadPosition() != null && detail.getHeadPosition().size() >= 4) {
                                        // The shift happens before the map key is taken, so a
                                        // goods entry starting at "12.5" is stored under 11500.
                                        if (GUIDE_DATA_TYPE_GOODS == detail.getType()) {
                                            // goods guide starts one second earlier
                                            data.setStartTime(data.getStartTime() - 1000);
                                        }
                                        float[] axis = new float[4];
                                        for (int i = 0; i < 4; i++) {
                                            // Each of the first four values must be a Double, and
                                            // each is divided by 1000, so 250.0 becomes 0.25. A
                                            // value of any other type throws and drops the entry.
                                            axis[i] = ((Double) detail.getHeadPosition().get(i)).floatValue() / 1000.0F;
                                        }
                                        data.setFaceAxis(axis);
                                        data.setQipuId(rid);

                                        // Keyed by start time, so entries with the same start
                                        // replace one another and the last one wins; iteration
                                        // runs in ascending start order.
                                        detailDatas.put(data.getStartTime(), data);
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while parsing one entry drops only that entry, and the
                                // rest of the list is still processed.
                                e.printStackTrace();
                            }
                        }
                        // Success is cached even when every entry was dropped, which leaves an
                        // empty map.
                        postResultToListeners(STATUS_REQUEST_SUCCESS, detailDatas);
                    }
                }

                @Override
                public void onFailed(AIDataError de) {
                    LogUtils.d(TAG, "request guide data fail");
                    // Details of the SDK error are not passed on, and listeners only see a null
                    // map.
                    postResultToListeners(STATUS_REQUEST_FAIL, null);
                }
            });
        }
    }

    /**
     * Callers implement this to receive the guide map. isCancel is checked right before each
     * delivery, so a queued listener can still opt out.
     */
    public interface OnGuideDataListener {

        boolean isCancel();

        /**
         * @param tvid       the tvid
         * @param detailData the detail data
         */
        void onDataReady(String tvid, TreeMap<Integer, AIRecognizeGuideDetailData> detailData);
    }
}
