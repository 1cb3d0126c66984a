/*
 * Asks the recognition service which background music plays at a playback position and turns the
 * reply into BGM items on a result created once per request object. doRequest records the position
 * on the result and sends qipuId and t as query arguments. onDataReady parses each entry and
 * applies the priority from the dynamic config when one is loaded. When the config allows QR codes
 * for BGM, it also points the item's QR at its MV link.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBGMDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeDynamicQ;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeBGMRequest extends AbsAIRecognizeRecogRequest {
    private final String TAG = "AIRecognizeController_BGMRequest@" + Integer.toHexString(hashCode());
    private AIRecognizeResult mAIRecognizeResult;

    /**
     * 获取AI识别结果接口API标识
     */
    private static final String REQUEST_API_IDENTITY = "itv_aiBgmIdentify";

    /** 获取背景音乐接口 */
    private static final String REQUEST_API = "/api/ai/bgm/identify";

    public AIRecognizeBGMRequest() {
        mAIRecognizeResult = new AIRecognizeResult(IAIRecognizeResultConstants.TYPE_DATA_BGM);
    }

    @Override
    public AIRecognizeResult getAIRequestResult() {
        return mAIRecognizeResult;
    }

    @Override
    public boolean onDataReady(JSONObject response) {
        if (response != null) {
            JSONArray data = response.optJSONArray("data");
            LogUtils.i(TAG, "onDataReady data:", data);
            AIRecognizeResult bgmResult = getAIRequestResult();
            // Status is set to normal before parsing, so a missing or empty data array still gives
            // a normal result with an empty list.
            bgmResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
            List<IAIRecognizeData> bgmList = new ArrayList<IAIRecognizeData>();
            if(data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject bgmObj = data.optJSONObject(i);
                    // Non-object slots are dropped here, unlike the guide request, which keeps one
                    // entry per slot.
                    if (bgmObj == null) {
                        continue;
                    }
                    AIRecognizeBGMData bgmData = new AIRecognizeBGMData();
                    bgmData.parse(bgmObj);
                    AIRecognizeDynamicQ dqData = AIRecognizeConfig.getInstance().getDynamicQ();
                    // Without a loaded dynamic config, the item keeps whatever priority its own
                    // parse produced.
                    if(dqData != null) {
                        AIRecognizeBGMDynamicQ bgmQ = dqData.getBGMDynamicQ();
                        bgmData.setPriority(bgmQ.getPriority());
                    }

                    if(AIRecognizeConfig.getInstance().isAIRecognizeBGMQRCodeAllowed()) {
                        bgmData.setQrType(IAIRecognizeData.QR_TYPE_MV);
                        bgmData.setQrUrl(bgmData.getMvUrl());
                    }

                    bgmList.add(bgmData);

                }
            }
            // The new list replaces the result's data even when it is empty, while a null response
            // skips this and leaves the previous data in place.
            bgmResult.setAllRecognizeData(bgmList);
        }
        return false;
    }

    @Override
    public int getType() {
        // Returns the constant directly; the result holds the same type from the constructor.
        return IAIRecognizeResultConstants.TYPE_DATA_BGM;
    }

    @Override
    protected void doRequest() {
        // Recorded before the request is sent, so the result carries the position that its items
        // were asked for.
        mAIRecognizeResult.setCurrentPosition(mRequestParams.getPosition());
        Map<String, String> params = new HashMap<String, String>();
        params.put("qipuId", mRequestParams.getTvId());
        params.put("t", String.valueOf(mRequestParams.getPosition()));
        String path = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(params);
        startRequestReal(REQUEST_API_IDENTITY, path, "", null, false);
    }
}
