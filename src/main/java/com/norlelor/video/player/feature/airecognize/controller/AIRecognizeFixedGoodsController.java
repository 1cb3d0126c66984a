/*
 * Shows a fixed-goods guide when a guide of type 2 or 4 finishes, hides it on the main thread
 * GUIDE_SHOW_DURATION later, and adds a fixed-goods request to each recognition whose position
 * falls in the window that starts at that guide's end time. AIRecognizeController.init registers
 * it as a listener of both the guide and recog controllers, and it is driven only through those
 * callbacks. The state it keeps is the pending hide runnable and the last fixed guide data. init()
 * must be called before guides arrive, because the hide logic posts to the main handler.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeFixedGoodsRequest;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeRecogParams;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeBaseRequest;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AIRecognizeFixedGoodsController implements AIRecognizeGuideCtrlerListener,
        AIRecognizeRecogCtrlerListener {
    private final String TAG = "AIRecognizeController_FixGoodsCtrler@" + Integer.toHexString(this.hashCode());
    // 固定引导展示时长(毫秒),也用作引导结束后发起固定商品识别请求的时间窗口
    private static final int GUIDE_SHOW_DURATION = 10000;
    /**
     * Posts the delayed hide; if it is null because init() has not run, no automatic hide is
     * scheduled.
     */
    private Handler mMainHandler;
    private Handler mWorkHandler;
    /**
     * Holds at most one pending hide, which is replaced each time a fixed guide is shown; both
     * cancelling it and removing it from the queue are needed, because removal alone cannot stop
     * an instance the queue has already handed out.
     */
    private HideOverlayRunnable mHideOverlayRunnable;
    private IAIRecognizeAdapter mIAIRecognizeAdapter;
    /**
     * Set only when a fixed guide is shown and never cleared here, so the request window keeps
     * using the most recent fixed guide.
     */
    private AIRecognizeGuideData.AIRecognizeGuideDetailData mGuideData;

    public void init(android.os.Looper handlerLooper, Looper mainLooper, IAIRecognizeAdapter iAIRecognizeAdapter) {
        this.mWorkHandler = new Handler(handlerLooper);
        this.mMainHandler = new Handler(mainLooper);
        this.mIAIRecognizeAdapter = iAIRecognizeAdapter;
    }


    @Override
    public void onGuideStarted(AIRecognizeGuideData.AIRecognizeGuideDetailData data) {
        // A new guide hides any fixed-goods guide at once with type 1 and cancels its pending
        // hide; this also sends a hide when the earlier timeout has already hidden it.
        if (mHideOverlayRunnable != null) {
            mMainHandler.removeCallbacks(mHideOverlayRunnable);
            notifyOverlayHideInner(1);

            mHideOverlayRunnable.cancel();
        }
    }

    @Override
    public void onGuideFinish(AIRecognizeGuideData.AIRecognizeGuideDetailData data) {
        LogUtils.i(TAG, "on guide finish data:", data);
        // 判断当前是否是固定引导数据
        if (data != null) {
            int showType = data.getType();
            LogUtils.i(TAG, "on guide finish data type:", showType);
            // Only types 2 and 4 count as fixed guides; for them the data is cast to
            // AIRecognizeGoodsGuideData, and the cast throws if it is a different class.
            if (showType == 2
                    || showType == 4) {
                // 引导结束时,展示引导
                if (mIAIRecognizeAdapter != null) {
                    IAIRecognizeView aiRecognizeView = mIAIRecognizeAdapter.getAIRecognizeView();
                    LogUtils.i(TAG, "start show fixed goods guide");
                    if (aiRecognizeView != null) {
                        aiRecognizeView.showFixedGoodsGuide((AIRecognizeGoodsGuideData) data);
                    }

                    // Stored even when no view is available, so the request window in
                    // onGetAIRecognizeRequests still opens.
                    mGuideData = data;

                    if (mMainHandler != null) {
                        if (mHideOverlayRunnable != null) {
                            mHideOverlayRunnable.cancel();
                            mMainHandler.removeCallbacks(mHideOverlayRunnable);
                        }
                        mHideOverlayRunnable = new HideOverlayRunnable(TAG, this, data);
                        LogUtils.i(TAG, "start post fixed goods guide runnable");
                        mMainHandler.postDelayed(mHideOverlayRunnable, GUIDE_SHOW_DURATION);
                    }
                }
            }
        }
    }

    @Override
    public void onGuideForceClose() {
        LogUtils.i(TAG, "force close fixed goods guide");
        // 强制隐藏
        notifyOverlayHideInner(2);
        if (mHideOverlayRunnable != null) {
            mHideOverlayRunnable.cancel();
            if (mMainHandler != null) {
                mMainHandler.removeCallbacks(mHideOverlayRunnable);
            }
        }
    }

    /**
     * The type is passed unchanged to hideFixedGoodsGuide; callers here use 1 or 2.
     */
    private void notifyOverlayHideInner(int normal) {
        LogUtils.e(TAG, "in notifyOverlayHideInner type:", normal);
        if (mIAIRecognizeAdapter != null) {
            IAIRecognizeView aiRecognizeView = mIAIRecognizeAdapter.getAIRecognizeView();
            if (aiRecognizeView != null) {
                LogUtils.i(TAG, "start hide fixed goods guide");
                aiRecognizeView.hideFixedGoodsGuide(normal);
            }
        }
    }


    @Override
    public void onAIRecognizeStarted() {

    }

    /**
     * Returns one fixed-goods request when the position lies within the inclusive range from the
     * guide's end time to end time plus GUIDE_SHOW_DURATION, otherwise null rather than an empty
     * list. With an end time of 60000, a position of 65000 gives a request and 70001 gives null.
     */
    @Override
    public List<AbsAIRecognizeBaseRequest> onGetAIRecognizeRequests(IAIRecognizeAdapter iAIRecognizeAdapter,
                                                                    AIRecognizeRecogParams aiRecognizeRecogParams) {
        List<AbsAIRecognizeBaseRequest> requests = null;

        if (mGuideData != null) {
            int minGuideTime = mGuideData.getEndTime();
            int maxGuideTime = minGuideTime + GUIDE_SHOW_DURATION;
            long currentTime = aiRecognizeRecogParams.getPosition();
            LogUtils.i(TAG, "maxGuideTime:", maxGuideTime, " current Time:", currentTime);
            if (maxGuideTime >= currentTime && minGuideTime <= currentTime) {
                requests = new ArrayList<>();
                AIRecognizeFixedGoodsRequest fixedGoodsRequest = new AIRecognizeFixedGoodsRequest(mGuideData);
                fixedGoodsRequest.setIAIRecognizeAdapter(mIAIRecognizeAdapter);
                fixedGoodsRequest.setAIRecognizeRequestParams(aiRecognizeRecogParams);
                requests.add(fixedGoodsRequest);
            }
        }

        return requests;
    }

    @Override
    public void onRecognizeSuccess(AbsAIRecognizeResult result) {
    }

    /**
     * Hides the fixed-goods guide with type 1 when run, unless it was cancelled or its controller
     * has been collected; the weak reference lets a queued instance not keep the controller alive.
     */
    private static class HideOverlayRunnable implements Runnable {
        private AtomicBoolean isCanceled = new AtomicBoolean(false);
        private WeakReference<AIRecognizeFixedGoodsController> mControllerRef;
        private String TAG;

        private AIRecognizeGuideData.AIRecognizeGuideDetailData mData;

        public HideOverlayRunnable(String tag, AIRecognizeFixedGoodsController targetRef,
                                   AIRecognizeGuideData.AIRecognizeGuideDetailData data) {
            this.mControllerRef = new WeakReference<AIRecognizeFixedGoodsController>(targetRef);
            this.mData = data;
            this.TAG = tag;
        }

        public void cancel() {
            isCanceled.set(true);
        }

        @Override
        public void run() {
            LogUtils.e(TAG, "in hide notify runnable is cancel:", isCanceled.get());
            // The flag makes a cancelled instance do nothing even if it still runs.
            if (!isCanceled.get()) {
                AIRecognizeFixedGoodsController innerController = this.mControllerRef.get();
                if (innerController != null) {
                    innerController.notifyOverlayHideInner(1);
                }
            }
        }
    }
}
