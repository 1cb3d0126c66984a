/*
 * Decides whether a goods-type recognition guide may be shown, and fills in its text and poster.
 * loadConfig copies limits from the dynamic config singleton into fields. onNewPlayer resets the
 * per-playback counters, and onGuideOver records the count and end time of each finished goods
 * guide. checkGuideData gates a candidate on its visible time, its spacing from the previous guide
 * and the per-playback cap. findValidConfig matches the guide's id against configured entries. The
 * spacing and cap checks only work if onGuideOver has been called for earlier guides.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData.AIRecognizeGuideDetailData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeGoodsGuideConfig;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeGoodsGuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;

import java.util.HashMap;
import java.util.List;

@SuppressLint({"LongLogTag"})
public class AIRecognizeGoodsGuideStrategy implements IAIRecognizeGuideStrategy {
    private static final String TAG = "AIRecognizeController_GoodsGuideStrategy";
    // dynamic config
    private AIRecognizeGoodsGuideDynamicQ mDynamicQ;
    // max number of goods guides shown per playback
    private int mPlayOnceCountsControl = Integer.MAX_VALUE;
    // min gap between two guides, as a fraction of the total duration
    private double mGuideDuration = 0d;
    // End time of the last finished goods guide; zero means none yet, which turns off the spacing
    // check.
    private long mLastPosition;
    // local counts for once
    private int mPlayOnceCounts;
    // Default minimum visible time, compared in checkGuideData against the time left before the
    // guide's end.
    private int mDisplayDurationMin = 3 * 1000;
    // Default value handed to accepted guides as their maximum stay duration.
    private int mDisplayDurationMax = 5 * 1000;

    public AIRecognizeGoodsGuideStrategy() {
    }

    @Override
    public void loadConfig() {
        AIRecognizeConfig config = AIRecognizeConfig.getInstance();
        AIRecognizeDynamicQ dynamicQ = config.getDynamicQ();

        if (dynamicQ != null) {
            mDynamicQ = dynamicQ.getGoodsGuideDynamicQ();
            if (mDynamicQ != null) {
                int guideCountsPlayOnce = mDynamicQ.getGuideCountsPlayOnce();
                double guideDuration = mDynamicQ.getGuideDuration();
                int displayDurationMin = mDynamicQ.getDisplayDurationMin();
                int displayDurationMax = mDynamicQ.getDisplayDurationMax();

                // A negative config value means unset, so the field keeps its current value; the
                // fields are never reset, so a later call keeps values from an earlier load.
                mPlayOnceCountsControl = guideCountsPlayOnce < 0 ? mPlayOnceCountsControl : guideCountsPlayOnce;
                mGuideDuration = guideDuration < 0 ? mGuideDuration : guideDuration;
                mDisplayDurationMin = displayDurationMin < 0 ? mDisplayDurationMin : displayDurationMin;
                mDisplayDurationMax = displayDurationMax < 0 ? mDisplayDurationMax : displayDurationMax;
            }
        }
    }

    @Override
    public void onNewPlayer() {
        // Called per playback so the cap and spacing start fresh.
        mPlayOnceCounts = 0;
        mLastPosition = 0;
    }

    @Override
    public void onGuideStart(AIRecognizeGuideDetailData data, IAIRecognizeAdapter helper) {

    }

    @Override
    public synchronized void onGuideOver(AIRecognizeGuideDetailData data, IAIRecognizeAdapter helper) {
        if (data != null && data.getType() == AIRecognizeGuideData.TYPE_GOODS) {
            mPlayOnceCounts++;
            mLastPosition = data.getEndTime();
        }
    }

    @Override
    public AIRecognizeGuideDetailData findValidConfig(AIRecognizeGuideDetailData data, IAIRecognizeAdapter helper) {
        if (data == null) {
            return null;
        }

        String qipuId = data.getQipuId();
        LogUtils.d(TAG, "find valid config id:", qipuId, ",startTime:", data.getStartTime(), ",endTime:", data.getEndTime());

        if (TextUtils.isEmpty(qipuId)) {
            return null;
        }

        LogUtils.d(TAG, "mDynamicq:", mDynamicQ);
        if (mDynamicQ == null) {
            return null;
        }

        // Configs are grouped by id, so the lookup below picks the list for this guide.
        HashMap<String, List<AIRecognizeGoodsGuideConfig>> configs = mDynamicQ.getGoodsGuideConfigs();
        if (configs == null || configs.size() == 0) {
            return null;
        }

        List<AIRecognizeGoodsGuideConfig> goodsConfigs = configs.get(qipuId);
        LogUtils.d(TAG, "goodsConfigs:", goodsConfigs);
        if (goodsConfigs == null || goodsConfigs.size() == 0) {
            return null;
        }

        LogUtils.d(TAG, "goodsConfigs size:", goodsConfigs.size());
        if (data.getType() == AIRecognizeGuideData.TYPE_GOODS) {
            // The cast relies on every goods-type detail being an AIRecognizeGoodsGuideData.
            AIRecognizeGoodsGuideData goodsData = (AIRecognizeGoodsGuideData) data;
            for (int i = 0; i < goodsConfigs.size(); i++) {
                AIRecognizeGoodsGuideConfig config = goodsConfigs.get(i);
                // The entry must also carry the same id; the first match wins and the passed
                // object is filled in place and returned.
                if (qipuId.equals(config.getId())) {
                    goodsData.setGuideContent(config.getGuideContent());
                    goodsData.setGuideSubContent(config.getGuideSubContent());
                    goodsData.setPoster(config.getGuidePoster());

                    LogUtils.d(TAG, "get config...");
                    return goodsData;
                }
            }
        }

        LogUtils.d(TAG, "no valid config...");
        return null;
    }

    @Override
    public AIRecognizeGuideDetailData checkGuideData(AIRecognizeGuideDetailData data, IAIRecognizeAdapter mPlayerMgr) {
        if (data == null) {
            return null;
        }

        String qpId = data.getQipuId();
        if (TextUtils.isEmpty(qpId)) {
            return null;
        }

        int currPosition = mPlayerMgr.getCurrentPosition();

        int startTime = data.getStartTime();
        // If the guide has already started, only the time from the current position to its end
        // counts: start 10000, end 14000, position 12000 gives 2000, below 3000, so it is
        // rejected.
        if (startTime <= currPosition) {
            int showTime = data.getEndTime() - currPosition;
            if (data.getEndTime() - currPosition < mDisplayDurationMin) {
                LogUtils.d(TAG, "guide duration is:", showTime, ",less than:", mDisplayDurationMin);
                return null;
            }
        } else {
            // A guide that has not started yet is judged on its whole span from start to end.
            int showTime = data.getEndTime() - startTime;
            if (data.getEndTime() - startTime < mDisplayDurationMin) {
                LogUtils.d(TAG, "guide duration is:", showTime, ",less than:", mDisplayDurationMin);
                return null;
            }
        }

        long startPosition = data.getStartTime();
        LogUtils.d(TAG, "check data startTime:", startPosition);
        // A start before the last end means playback went back, so the reference is dropped rather
        // than giving a negative gap.
        if (startPosition < mLastPosition) {
            mLastPosition = 0;
        }

        if (mLastPosition != 0) {
            long lastPosition = mLastPosition;
            long videoDuration = mPlayerMgr.getTotalDuration();
            // The gap is a fraction of the total duration: last end 60000, start 90000, total
            // 600000 gives 0.05, rejected if the configured minimum is 0.1.
            double guideDuration = (double) (startPosition - lastPosition) / (double) videoDuration;
            Log.d(TAG, "start time: " + startPosition + ", duration passed:" + guideDuration);
            if (guideDuration < mGuideDuration) {
                LogUtils.d(TAG, "start time: ", startPosition, ", duration passed:", guideDuration,
                    ",less than:", mGuideDuration);
                return null;
            }
        }

        Log.d(TAG, "goods play once count :" + mPlayOnceCounts + ",limit counts:" + mPlayOnceCountsControl);
        // With the default of Integer.MAX_VALUE there is in effect no cap, while a configured zero
        // blocks every goods guide.
        if (mPlayOnceCounts >= mPlayOnceCountsControl) {
            LogUtils.d(TAG, "goods play once count :", mPlayOnceCounts, " more than:", mPlayOnceCountsControl);
            return null;
        } else {
            // The accepted guide carries the maximum display time so the caller can limit how long
            // it stays.
            data.setMaxStayDuration(mDisplayDurationMax);
            return data;
        }
    }

    @Override
    public int getType() {
        // Reports the goods type that this strategy handles.
        return TYPE_GOODS;
    }
}
