/*
 * Runs one round of AI recognition for the current playback point. A start call (or a retry with
 * the last params) cancels any round in flight and posts a RequestRecognizeRunnable to the work
 * handler. That runnable builds params from the adapter and starts a screenshot request plus each
 * recognition request allowed by AIRecognizeConfig, zipping in listener-supplied requests of the
 * same type. Grouped results come back through onRequestsResults, are merged, and reach the view
 * and listeners through NotifyRecognizeRunnable on the main handler. A NotifyRunnableMonitor
 * posted 9000 ms after the start ends the round and pushes whatever finished results are still
 * unposted. init must run first, or no runnable is ever posted.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeBGMRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeGoodsRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizePersonRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeRecogParams;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeScreenshotRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeVCRequest;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeBaseRequest;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeRecogRequest;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.data.IAIRecognizeRequestListener;
import com.norlelor.video.player.feature.airecognize.data.IAIRecognizeResultConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("LongLogTag")
class AIRecognizeRecogController {
    /**
     * Milliseconds between a round's start and its forced end by NotifyRunnableMonitor; after 9 s
     * the round is canceled, so later results are dropped and unposted results are pushed with
     * timeout status.
     */
    private static final int REQUEST_MONITOR_DELAY = 9000;

    /**
     * Lets only the first init after construction or release take effect; release resets it.
     */
    private boolean isInited;
    private Handler mWorkHandler;
    private Handler mMainHandler;
    /**
     * The round currently in flight, replaced on each start; NotifyRecognizeRunnable.onPostedReady
     * reads its state to count the round.
     */
    private RequestRecognizeRunnable mRequestRecognizeRunnable;
    private NotifyRunnableMonitor mNotifyRunnableMonitor;
    /**
     * Params built by the latest round that created its own; retryRequestRecognize reuses them so
     * a retry recognizes the same position and ids rather than the current position.
     */
    private AIRecognizeRecogParams mLastRequestParams;

    /**
     * Being a HashSet, adding the same listener twice registers it once. It is iterated on the
     * work thread in run and on the main thread when results are delivered.
     */
    private Set<AIRecognizeRecogCtrlerListener> mListeners = new HashSet<>();
    private IAIRecognizeAdapter mIAIRecognizeAdapter;
    /**
     * The identity hash in hex tells controller instances apart in the logs.
     */
    private String TAG = "AIRecognizeController_RecogController@" + Integer.toHexString(hashCode());

    public AIRecognizeRecogController() {
    }

    public void initData() {

    }

    /**
     * The work looper runs RequestRecognizeRunnable and the main looper runs the notify and
     * monitor runnables; repeated calls keep the first loopers and adapter.
     */
    public synchronized void init(Looper workHandlerLopper, Looper mMainHandlerLopper, IAIRecognizeAdapter adapter) {
        LogUtils.i(TAG, "in init():", isInited);
        if(!isInited) {
            isInited = true;
            mWorkHandler = new Handler(workHandlerLopper);
            mMainHandler = new Handler(mMainHandlerLopper);
            mIAIRecognizeAdapter = adapter;
        }
    }

    /**
     * Cancels the running round, then drops every pending post on both handlers, so no
     * notification or timeout monitor fires afterwards; handlers and adapter stay set until a
     * later init replaces them.
     */
    public synchronized void release() {
        LogUtils.i(TAG, "in release():", isInited);
        isInited = false;
        if(mRequestRecognizeRunnable != null) {
            mRequestRecognizeRunnable.cancel();
        }

        if(mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }

        if(mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * If no round has built params yet, mLastRequestParams is null and this behaves like
     * startRequestRecognize, building fresh params at run time.
     */
    protected synchronized void retryRequestRecognize() {
        startRequestRecognizeInner(mLastRequestParams);
    }

    protected synchronized void startRequestRecognize() {
        LogUtils.i(TAG, "start request recognize");
        startRequestRecognizeInner(null);
    }

    /**
     * Steps run in order: the old round is canceled so its late callbacks post nothing, its queued
     * run and monitor are removed, and only then is the field replaced. If init has not run, the
     * new runnable is created but never posted.
     */
    protected synchronized void startRequestRecognizeInner(AIRecognizeRecogParams bindParams) {
        LogUtils.i(TAG, "start request recognize Inner");
        // 1.如果已经在一轮识别中，那么取消这一轮识别
        if(mRequestRecognizeRunnable != null) {
            mRequestRecognizeRunnable.cancel();
        }

        // 2.移除所有工作中的请求数据消息
        if(mWorkHandler != null) {
            // Must run before the field is reassigned, so it removes the old round's runnable if
            // it is still queued.
            mWorkHandler.removeCallbacks(mRequestRecognizeRunnable);
        }
        // 3.移除所有回调监控消息
        if(mMainHandler != null && mNotifyRunnableMonitor != null) {
            mMainHandler.removeCallbacks(mNotifyRunnableMonitor);
        }

        // 4.重新进行当前点的识别
        mRequestRecognizeRunnable = new RequestRecognizeRunnable(TAG, this, bindParams);
        if(mWorkHandler != null) {
            LogUtils.i(TAG, "start request recognize post requestRunnable");
            mWorkHandler.post(mRequestRecognizeRunnable);
        }
    }

    /**
     * Unlike a restart, this leaves the monitor queued; when it fires it sees the round canceled
     * and returns without touching the view.
     */
    protected synchronized void cancelRequestRecognize() {
        if(mRequestRecognizeRunnable != null) {
            mRequestRecognizeRunnable.cancel();
            if(mWorkHandler != null) {
                mWorkHandler.removeCallbacks(mRequestRecognizeRunnable);
            }
        }
    }


    public void addRecognizeCtrlerListener(AIRecognizeRecogCtrlerListener listener) {
        mListeners.add(listener);
    }

    /**
     * Gathers the extra requests each listener supplies for these params; null lists are skipped,
     * so the result is never null but may be empty.
     */
    private List<AbsAIRecognizeBaseRequest> getAllListenerRequests(IAIRecognizeAdapter adapter, AIRecognizeRecogParams params) {
        List<AbsAIRecognizeBaseRequest> requests = new ArrayList<>();
        for(AIRecognizeRecogCtrlerListener listener : mListeners) {
            List<AbsAIRecognizeBaseRequest> requestsTmp = listener.onGetAIRecognizeRequests(adapter,
                    params);
            if(requestsTmp != null) {
                requests.addAll(requestsTmp);
            }
        }
        return requests;
    }

    /**
     * Holds all state of one round and receives grouped request results as their
     * IAIRecognizeRequestListener.
     */
    private static class RequestRecognizeRunnable implements Runnable, IAIRecognizeRequestListener {
        /**
         * Makes recognizeCountsIncrease run at most once per round.
         */
        private boolean isProcessedRecogCount;
        private AIRecognizePersonRequest mPersonRecognizeRequest;
        private AIRecognizeGoodsRequest mGoodsRecognizeRequest;
        private AIRecognizeVCRequest mVCRecognizeRequest;
        private AIRecognizeBGMRequest mBgmRecognizeRequest;
        private AIRecognizeScreenshotRequest mScreenshotRequest;

        /**
         * Atomic because it is set from the main thread (monitor, restart) and read on the work
         * thread and in request callbacks.
         */
        private AtomicBoolean isCanceled = new AtomicBoolean(false);
        /**
         * Every notify runnable posted so far, kept so cancel can stop those still queued.
         */
        private List<NotifyRecognizeRunnable> mNotifyRecognizeRunnables = new ArrayList<>();
        /**
         * Every request started this round, the screenshot included; the monitor walks this list
         * on timeout.
         */
        private List<AbsAIRecognizeRecogRequest> mAllMonitorRequests = new ArrayList<>();
        /**
         * Allowed recognition requests keyed by getType; the screenshot request is kept out
         * because it is never zipped.
         */
        private Map<Integer, AbsAIRecognizeRecogRequest> mAllRecognizeRequest = new HashMap<>();
        private Map<Integer, Boolean> mRequestAllowed = new HashMap<>();

        private WeakReference<AIRecognizeRecogController> mControllerRef;
        private AIRecognizeRecogParams mRequestParams;
        private String TAG;

        /**
         * All five requests are built, but only those allowed by AIRecognizeConfig at construction
         * time join the map, so a config change takes effect on the next round.
         */
        public RequestRecognizeRunnable(String TAG, AIRecognizeRecogController controller,
                                        AIRecognizeRecogParams params) {
            mControllerRef = new WeakReference<>(controller);
            mRequestParams = params;
            this.TAG = TAG;
            mPersonRecognizeRequest = new AIRecognizePersonRequest();
            mGoodsRecognizeRequest = new AIRecognizeGoodsRequest();
            mVCRecognizeRequest = new AIRecognizeVCRequest();
            mBgmRecognizeRequest = new AIRecognizeBGMRequest();
            mScreenshotRequest = new AIRecognizeScreenshotRequest();

            if (AIRecognizeConfig.getInstance().isAIRecognizePersonRecognizeAllowed()) {
                mAllRecognizeRequest.put(mPersonRecognizeRequest.getType(), mPersonRecognizeRequest);
            }

            if (AIRecognizeConfig.getInstance().isAIRecognizeGoodsRecognizeAllowed()) {
                mAllRecognizeRequest.put(mGoodsRecognizeRequest.getType(), mGoodsRecognizeRequest);
            }

            if (AIRecognizeConfig.getInstance().isAIRecognizeVCRecognizeAllowed()) {
                mAllRecognizeRequest.put(mVCRecognizeRequest.getType(), mVCRecognizeRequest);
            }
            if (AIRecognizeConfig.getInstance().isAIRecognizeBgmRecognizeAllowed()) {
                mAllRecognizeRequest.put(mBgmRecognizeRequest.getType(), mBgmRecognizeRequest);
            }
        }

        /**
         * Synchronized with the block in postNotifyRecognizeRunnable, so no notify runnable can be
         * added after this loop has canceled the list.
         */
        public synchronized void cancel() {
            isCanceled.set(true);

            for(NotifyRecognizeRunnable runnable : mNotifyRecognizeRunnables) {
                runnable.cancel();
            }

            mScreenshotRequest.cancel();
            // 取消所有的识别请求
            for(AbsAIRecognizeBaseRequest request: mAllRecognizeRequest.values()) {
                request.cancel();
            }
        }

        public boolean isCancel() {
            return isCanceled.get();
        }

        /**
         * Checks cancellation before taking the lock and again inside it. The runnable is recorded
         * even when mMainHandler is null.
         */
        private void postNotifyRecognizeRunnable(AbsAIRecognizeBaseRequest request) {
            LogUtils.i(TAG, "postNotifyRecognizeRunnable start");
            if(!isCanceled.get()) {
                AIRecognizeRecogController parent = mControllerRef.get();
                if(parent != null) {
                    synchronized (this) {
                        if(isCanceled.get()) { // 防止锁等待的时候，又被取消了
                            return;
                        }
                        // 非cancel状态才能添加
                        NotifyRecognizeRunnable runnable = new NotifyRecognizeRunnable(TAG, parent,
                                request);
                        if(parent.mMainHandler != null) {
                            LogUtils.i(TAG, "postNotifyRecognizeRunnable posting");
                            parent.mMainHandler.post(runnable);
                        }
                        mNotifyRecognizeRunnables.add(runnable);
                    }
                    LogUtils.i(TAG, "postNotifyRecognizeRunnable end");
                }
            }
        }

        /**
         * Joins the support rates with commas, e.g. ["a","b","c"] gives "a,b,c"; null or empty
         * gives "". The position is also stored in AIRecognizeConfig.
         */
        private AIRecognizeRecogParams createRequestParams(IAIRecognizeAdapter adapter) {
            List<String> supportRates = adapter.getSupportRates();
            StringBuilder supportRatesStrBuilder = new StringBuilder();
            if (supportRates != null) {
                for (int i = 0, len = supportRates.size(); i < len; i++) {
                    supportRatesStrBuilder.append(supportRates.get(i));
                    if(i < len -1) {//分隔
                        supportRatesStrBuilder.append(",");
                    }
                }
            }

            AIRecognizeRecogParams params = new AIRecognizeRecogParams();
            int position = adapter.getCurrentPosition();
            AIRecognizeConfig.getInstance().setRecogPosition(position);
            params.setPosition(position);
            params.setAlbumId(adapter.getAlbumId());
            params.setTvId(adapter.getTvId());

            params.setSupportRatesStr(supportRatesStrBuilder.toString());
            params.setSupportRates(supportRates);
            return params;
        }

        /**
         * Runs on the work looper. Params are built before the cancel check, and saved as
         * mLastRequestParams only when built here, so a retry reuses the position of the last
         * fresh round.
         */
        @Override
        public void run() {
            AIRecognizeRecogController parent = mControllerRef.get();
            if(parent != null) {
                IAIRecognizeAdapter adapter = parent.mIAIRecognizeAdapter;
                AIRecognizeRecogParams params;
                if(mRequestParams != null) {
                    params = mRequestParams;
                } else {
                    params = createRequestParams(adapter);
                    parent.mLastRequestParams = params;
                }
                if(isCanceled.get()) {
                    LogUtils.i(TAG, "start request recognize is canceled");
                    return;
                }

                for(AIRecognizeRecogCtrlerListener listener : parent.mListeners) {
                    listener.onAIRecognizeStarted();
                }

                //截图识别，不参与zip算法，单独处理
                mScreenshotRequest.setRequestListener(this);
                mScreenshotRequest.setAIRecognizeRequestParams(params);
                mScreenshotRequest.setIAIRecognizeAdapter(adapter);
                mScreenshotRequest.startRequest();

                // Listed for the monitor so the screenshot result can still be pushed on timeout.
                mAllMonitorRequests.add(mScreenshotRequest);

                // Fetched once and matched by type against every internal request below.
                List<AbsAIRecognizeBaseRequest> listenerRequests = parent.getAllListenerRequests(adapter,
                        params);

                Iterator<Map.Entry<Integer, AbsAIRecognizeRecogRequest>> iterator =
                        mAllRecognizeRequest.entrySet().iterator();
                // For each internal request, a listener request of the same type is zipped in and
                // started before the internal request starts. Listener requests whose type matches
                // no allowed internal request are never started.
                while (iterator.hasNext()) {
                    Map.Entry<Integer, AbsAIRecognizeRecogRequest> entry = iterator.next();
                    int type = entry.getKey();
                    AbsAIRecognizeRecogRequest request = entry.getValue();
                    request.setAIRecognizeRequestParams(params);
                    request.setIAIRecognizeAdapter(adapter);

                    mAllMonitorRequests.add(request);

                    request.setRequestListener(this);
                    //需要zip的进行请求起始时的zip
                    for (AbsAIRecognizeBaseRequest requestTmp : listenerRequests) {
                        LogUtils.d(TAG, "listener request type:", requestTmp.getType());
                        if (type == requestTmp.getType()) {
                            LogUtils.d(TAG, "listener request :", requestTmp, " zip to request:",
                                    request);
                            //把外部传入的Request zip到内部的Request中去
                            request.zip(requestTmp);
                            requestTmp.startRequest();
                        }
                    }
                    request.startRequest();
                }

                // Removes the previous monitor so only this round's timeout is pending.
                if(parent.mMainHandler != null) {
                    if(parent.mNotifyRunnableMonitor != null) {
                        parent.mMainHandler.removeCallbacks(parent.mNotifyRunnableMonitor);
                    }
                    // 监控拉取数据是否超时，超时则取消所有请求回调
                    parent.mNotifyRunnableMonitor = new NotifyRunnableMonitor(TAG, this, parent);
                    LogUtils.i(TAG, "start request monitor runnable after :", REQUEST_MONITOR_DELAY);
                    parent.mMainHandler.postDelayed(parent.mNotifyRunnableMonitor,
                            REQUEST_MONITOR_DELAY);
                }
            }
        }

        /**
         * Builds the goods result: first the data of other requests whose ids are absent from the
         * root data, then the root data itself. For example, root ids {A,B} and other ids {B,C}
         * give [C,A,B]. Ids are compared only with root data, so two other requests sharing an id
         * both stay. Data taken from a result at another position loses its abs axis.
         */
        private void mergeAIRecognizeResult(AbsAIRecognizeBaseRequest rootRequest,
                List<AbsAIRecognizeBaseRequest> requests) {
            AIRecognizeResult rootResult = (AIRecognizeResult)rootRequest.getAIRequestResult();

            List<IAIRecognizeData> allRootResultData = rootResult.getAllRecognizeData();
            List<IAIRecognizeData> allDatas = new ArrayList<>();
            for(AbsAIRecognizeBaseRequest request : requests) {
                if(request == rootRequest) {
                    continue;
                }
                if(!(request.getAIRequestResult() instanceof AIRecognizeResult)) {
                    continue;
                }
                AIRecognizeResult arResult = (AIRecognizeResult)request.getAIRequestResult();

                List<IAIRecognizeData> othersResults = arResult.getAllRecognizeData();

                LogUtils.d(TAG, "othersResult:", othersResults);
                if(othersResults == null) {
                    continue;
                }
                LogUtils.d(TAG, "othersResult size:", othersResults.size());
                for(IAIRecognizeData data : othersResults) {
                    boolean isSame = false;

                    LogUtils.d(TAG, "root result :", allRootResultData, ",other data id:", data.getId());
                    if(allRootResultData != null) { // 过滤与根的数据相同的数据
                        LogUtils.d(TAG, "root result size:", allRootResultData.size());
                        for(IAIRecognizeData rootData : allRootResultData) {
                            if(rootData.getId().equals(data.getId())) {
                                isSame = true;
                                break;
                            }
                        }
                    }
                    LogUtils.d(TAG, "is same as root:", isSame);
                    if(!isSame) {
                        if(arResult.getCurrentPosition() != rootResult.getCurrentPosition()) {
                            LogUtils.d(TAG, "remove other data abs:");
                            data.setAbsAxis(null);
                        }
                        allDatas.add(data);
                    }
                }
            }

            if(allRootResultData != null) {
                allDatas.addAll(allRootResultData);
            }
            LogUtils.d(TAG, "root result size:", allDatas.size());
            rootResult.setAllRecognizeData(allDatas);
            // An empty merge still at NONE becomes timeout, any data makes it normal, and an empty
            // merge with another status keeps that status.
            if(allDatas.size() == 0 && rootResult.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NONE) {
                rootResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT);
            } else if(allDatas.size() > 0) {
                rootResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
            }
        }

        /**
         * Axes read as [x, y, width, height]. The test is strict, so touching edges do not
         * overlap: [0,0,10,10] and [10,0,5,5] give 0+10 > 10, which is false.
         */
        private boolean isAxisOverlap(int[] srcAxis, int[] destAxis) {
            return srcAxis[0] + srcAxis[2] > destAxis[0] && destAxis[0] + destAxis[2] > srcAxis[0]
                    && srcAxis[1] + srcAxis[3] > destAxis[1] && destAxis[1] + destAxis[3] > srcAxis[1];
        }

        /**
         * Among items sharing an id whose boxes overlap, the smaller box loses its abs axis and is
         * skipped from then on; items stay in the list. On equal areas the outer item loses, e.g.
         * 10x10 against 10x10 drops data. Fewer than two items return at once.
         */
        private void processAbsAxisOverlap(AIRecognizeResult result) {
            List<IAIRecognizeData> recogDatas = result.getAllRecognizeData();
            if (recogDatas == null || recogDatas.size() < 2) {
                return;
            }

            Set<IAIRecognizeData> alreadyObsoleted = new HashSet<>();

            for (IAIRecognizeData data : recogDatas) {
                if (alreadyObsoleted.contains(data)) {
                    continue;
                }
                for (IAIRecognizeData dataTmp : recogDatas) {
                    if(alreadyObsoleted.contains(dataTmp)) {
                        continue;
                    }
                    if (data == dataTmp) {
                        continue;
                    }
                    if (!data.getId().equals(dataTmp.getId())) {
                        continue;
                    }
                    int[] dataAbsAxis = data.getAbsAxis();
                    int[] tmpAbsAxis = dataTmp.getAbsAxis();

                    if(dataAbsAxis != null && dataAbsAxis.length > 3
                            && tmpAbsAxis != null && tmpAbsAxis.length > 3
                            && isAxisOverlap(dataAbsAxis, tmpAbsAxis)) { // 有相交

                        if (dataAbsAxis[2] * dataAbsAxis[3] > tmpAbsAxis[2] * tmpAbsAxis[3]) {
                            LogUtils.i(TAG, "knock out overlap :", dataTmp);
                            LogUtils.i(TAG, "keep :", data);
                            dataTmp.setAbsAxis(null); // data的面积更大，那么直接删除tmp
                            alreadyObsoleted.add(dataTmp);
                            continue;
                        } else {
                            LogUtils.i(TAG, "knock out overlap :", data);
                            LogUtils.i(TAG, "keep:", dataTmp);
                            data.setAbsAxis(null); // 删除data
                            alreadyObsoleted.add(data);
                        }
                    }
                }
            }
        }

        /**
         * Chooses the merge by the first request's type. Person prunes overlaps in the internal
         * person result and returns the first request; goods merges into and returns the goods
         * request; other types return the first request as is. The list must not be empty.
         * Synchronized because both result callbacks and the monitor on the main thread call it.
         */
        private synchronized AbsAIRecognizeBaseRequest mergeRequest(List<AbsAIRecognizeBaseRequest> requests) {
            AbsAIRecognizeBaseRequest requestTmp = requests.get(0);
            LogUtils.i(TAG, "mergeRequest type:", requestTmp.getType());
            if(requestTmp.getType() == IAIRecognizeResultConstants.TYPE_DATA_PERSON) {
                processAbsAxisOverlap(mPersonRecognizeRequest.getAIRequestResult());
            } else if(requestTmp.getType() == IAIRecognizeResultConstants.TYPE_DATA_GOODS) {
                //把其他请求的结果合并到goodsResult中去
                mergeAIRecognizeResult(mGoodsRecognizeRequest, requests);
                requestTmp = mGoodsRecognizeRequest;
            } else if(requestTmp.getType() == IAIRecognizeResultConstants.TYPE_DATA_SCREENSHOT) {

            }
            return requestTmp;
        }

        @Override
        public void onRequestsResults(List<AbsAIRecognizeBaseRequest> requests) {
            if(requests == null || requests.size() == 0) {
                return;
            }
            if(isCanceled.get()) {
                return;
            }
            LogUtils.i(TAG, " request size:", requests.size());
            for (AbsAIRecognizeBaseRequest request: requests) {
                request.cancel();
            }

            AbsAIRecognizeBaseRequest requestTmp = mergeRequest(requests);

            postNotifyRecognizeRunnable(requestTmp);
        }
    }

    /**
     * Delivers one merged result on the main thread, to the view first and then to every listener,
     * then marks the request posted so the monitor skips it.
     */
    private static class NotifyRecognizeRunnable implements Runnable {
        private WeakReference<AIRecognizeRecogController> mControllerRef;
        private AbsAIRecognizeBaseRequest mRequest;
        private AtomicBoolean isCanceled = new AtomicBoolean(false);
        private String TAG;

        public NotifyRecognizeRunnable(String TAG, AIRecognizeRecogController controller,
                                       AbsAIRecognizeBaseRequest request) {
            mControllerRef = new WeakReference<>(controller);
            mRequest = request;
            this.TAG = TAG;
        }

        public void cancel() {
            isCanceled.set(true);
        }

        /**
         * Counts the round once it has a normally posted screenshot and at least one normally
         * posted recognition request; the state is read from the controller's current round.
         */
        private void onPostedReady(AIRecognizeRecogController parent) {
            boolean isScreenShotReady = parent.mRequestRecognizeRunnable.mScreenshotRequest.isPostedNormal();
            boolean isRecogReady = false;
            for (AbsAIRecognizeBaseRequest tmp: parent.mRequestRecognizeRunnable.mAllRecognizeRequest.values()) {
                if (tmp.isPostedNormal()) {
                    isRecogReady = true;
                    break;
                }
            }
            LogUtils.i(TAG, "screenshot is ready:", isScreenShotReady,
                    ",isRecogReady:", isRecogReady, ",isProcessed:", parent.mRequestRecognizeRunnable.isProcessedRecogCount);
            if(isScreenShotReady && isRecogReady && !parent.mRequestRecognizeRunnable.isProcessedRecogCount) {
                LogUtils.i(TAG, " recognize is ready, increase counts");
                parent.mRequestRecognizeRunnable.isProcessedRecogCount = true;
                AIRecognizeConfig.getInstance().recognizeCountsIncrease();
            }
        }

        /**
         * A canceled runnable or a collected controller makes this a no-op.
         */
        @Override
        public void run() {
            if(!isCanceled.get()) {
                AIRecognizeRecogController parent = mControllerRef.get();
                if(parent != null) {
                    LogUtils.i(TAG, "notifyDataType:", mRequest.getType(), " to overlay start");
                    IAIRecognizeView view = parent.mIAIRecognizeAdapter.getAIRecognizeView();
                    if(view != null) {
                        LogUtils.i(TAG, "notifyDataType:", mRequest.getType(), " to overlay doing");
                        view.onRecognizeDataReady(mRequest.getAIRequestResult());
                    }
                    for(AIRecognizeRecogCtrlerListener listener : parent.mListeners) {
                        listener.onRecognizeSuccess(mRequest.getAIRequestResult());
                    }
                    mRequest.setIsAlreadyPosted(true);
                    LogUtils.i(TAG, "notifyDataType:", mRequest.getType(), " to overlay end");
                    onPostedReady(parent);
                }
            }
        }
    }

    /**
     * Timeout watchdog for one round, posted REQUEST_MONITOR_DELAY after the round starts.
     */
    private static class NotifyRunnableMonitor implements Runnable {
        private WeakReference<AIRecognizeRecogController> mControllerRef;
        private RequestRecognizeRunnable mRequestRunnable;
        private String TAG;

        public NotifyRunnableMonitor(String TAG, RequestRecognizeRunnable runnable,
                                     AIRecognizeRecogController controller) {
            this.TAG = TAG;
            mRequestRunnable = runnable;
            mControllerRef = new WeakReference<>(controller);
        }

        /**
         * Returns if the round is already canceled by restart, cancelRequestRecognize or another
         * path. Otherwise it cancels the round so late results are ignored, then merges the
         * finished requests of each unposted monitored request and pushes them to the view,
         * turning NONE status into timeout. Listeners are not told here, and a request with no
         * finished requests is skipped.
         */
        @Override
        public void run() {
            LogUtils.i(TAG, "in runnable monitor!");
            if(mRequestRunnable != null) {
                if(mRequestRunnable.isCancel()) {
                    LogUtils.i(TAG, "in runnable monitor request already cancel!");
                    return;
                }
                mRequestRunnable.cancel();
                AIRecognizeRecogController parent = mControllerRef.get();
                if(parent != null) {
                    IAIRecognizeView view = parent.mIAIRecognizeAdapter.getAIRecognizeView();
                    if(view != null) {
                        for (AbsAIRecognizeBaseRequest request: mRequestRunnable.mAllMonitorRequests) {
                            /**检查尚未回调结果的request**/
                            LogUtils.i(TAG, "in result type:", request.getType(),
                                    " is done :", request.isAlreadyPosted());
                            if (!request.isAlreadyPosted()) {
                                List<AbsAIRecognizeBaseRequest> requestsAll =
                                        request.getAllFinishedRequestsWithSelf();
                                if(requestsAll.size() > 0) {
                                    AbsAIRecognizeBaseRequest requestTmp =
                                            mRequestRunnable.mergeRequest(requestsAll);
                                    AbsAIRecognizeResult result = requestTmp.getAIRequestResult();
                                    if(result != null && result.getStatus() == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NONE) {
                                        result.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT);
                                    }
                                    view.onRecognizeDataReady(result);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
