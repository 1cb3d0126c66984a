/*
 * Recognizes goods at a moment taken from a guide entry instead of the current playback position,
 * reusing the goods request's parsing, result and API constants.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.HashMap;
import java.util.Map;

public class AIRecognizeFixedGoodsRequest extends AIRecognizeGoodsRequest {
    private final String TAG = "AIRecognizeController_FixedGoodsRequest@" + Integer.toHexString(hashCode());
    private AIRecognizeGuideData.AIRecognizeGuideDetailData mData;


    public AIRecognizeFixedGoodsRequest(AIRecognizeGuideData.AIRecognizeGuideDetailData data) {
        super();
        // The entry must be non-null by the time doRequest runs, because its end time is read
        // there.
        mData = data;
    }

    @Override
    public void doRequest() {

        // The result records the entry's end time, but the query asks for 1000 ms before it, so an
        // end time of 30000 sends t=29000.
        mGoodsRecognizeResult.setCurrentPosition(mData.getEndTime());

        Map<String, String> params = new HashMap<String, String>();
        params.put("qipuId", mRequestParams.getTvId());
        params.put("t", String.valueOf(mData.getEndTime() - 1000));

        String requestUrl = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(params);
        LogUtils.i(TAG, "start request fix goods data!!");

        startRequestReal(REQUEST_API_IDENTITY, requestUrl, "", null, false);
    }
}
