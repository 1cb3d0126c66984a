/*
 * Fetches background-music guide entries for the current video through the base request flow.
 * doRequest builds a GET path carrying qipuId from the adapter's tvId. onDataReady turns the
 * response's data array into guide detail objects and stores them on the one result object created
 * in the constructor. getType and getAIRequestResult both read that same result, so the data type
 * is the one fixed at construction.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * background music guide request
 */
public class AIRecognizeBGMGuideRequest extends AbsAIRecognizeBaseRequest {
    /** 获取AI识别引导接口API标识 */
    private static final String REQUEST_API_IDENTITY = "itv_aiBgmGuide";

    /** 获取背景引导接口 */
    private static final String REQUEST_API = "/api/ai/bgm/guide";

    /**
     * Holds the instance hash in hex, so log lines from different request objects can be told
     * apart.
     */
    private final String TAG = "AIRecognizeController_BGMGuideRequest@" + Integer.toHexString(hashCode());
    private AIRecognizeGuideResult mAIRecognizeResult;

    public AIRecognizeBGMGuideRequest() {
        mAIRecognizeResult = new AIRecognizeGuideResult(IAIRecognizeResultConstants.TYPE_DATA_BGM_GUIDE);
    }

    @Override
    public AbsAIRecognizeResult getAIRequestResult() {
        return mAIRecognizeResult;
    }

    @Override
    public boolean onDataReady(JSONObject response) {
        // A null response leaves the result's status untouched, while a response without a data
        // array marks it as an error instead.
        if (response != null) {
            JSONArray data = response.optJSONArray("data");
            if (data == null) {
                mAIRecognizeResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
                LogUtils.i(TAG, "data array is null.");
                return false;
            }
            List<AIRecognizeGuideData.AIRecognizeGuideDetailData> results = new ArrayList<AIRecognizeGuideData.AIRecognizeGuideDetailData>();
            for (int i = 0; i < data.length(); i++) {
                AIRecognizeBGMGuideData guideData = new AIRecognizeBGMGuideData();
                // Slots that are not objects are not skipped; parse receives null for them, so the
                // list has one entry per array slot.
                guideData.parse(data.optJSONObject(i));
                results.add(guideData);
            }
            mAIRecognizeResult.setGuideDatas(results);
            mAIRecognizeResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
        }
        // Returns false on every path, the success path included.
        return false;
    }

    @Override
    public int getType() {
        return mAIRecognizeResult.getDataType();
    }

    @Override
    protected void doRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qipuId", mAdapter.getTvId());
        String path = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(params);
        startRequestReal(REQUEST_API_IDENTITY, path, "", null, false);
    }
}
