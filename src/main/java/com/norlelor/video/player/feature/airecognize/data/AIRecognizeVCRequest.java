/*
 * Requests cartoon-character recognition for a point in the video. doRequest records the playback
 * position on the result and sends the tv id, position and supported rates as GET parameters. The
 * person array in the response is parsed by the override into AIRecognizeVCData items, which
 * AIRecognizeRecogDataHelper then reassembles using the adapter. The class reuses the person
 * request flow with its own endpoint, the TYPE_DATA_VC result type and one extra error-code
 * mapping.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeVCData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeRecogDataHelper;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeVCRequest extends AIRecognizePersonRequest {
    private final String TAG = "AIRecognizeController_VCRequest@" + Integer.toHexString(hashCode());
    private static final String REQUEST_API = "/api/ai/identify/cartoon";
    private static final String REQUEST_API_IDENTITY = "itv_aiIdentifyCartoon";
    private AIRecognizeResult mVCResult = new AIRecognizeResult(IAIRecognizeResultConstants.TYPE_DATA_VC);
    public AIRecognizeVCRequest() {
        // Adds service code "P02003" with status 6 to the inherited code-to-status table.
        mCode2Status.put("P02003", 6);
    }

    @Override
    public AIRecognizeResult getAIRequestResult() {
        return mVCResult;
    }

    @Override
    protected List<IAIRecognizeData> parseAndProcessAIRecognizePersonData(JSONArray personsJsonArray) {
        List<IAIRecognizeData> datas =  new ArrayList<>();
        // Entries that are not JSON objects are skipped, and each remaining object is parsed into
        // its own AIRecognizeVCData.
        for(int index = 0 ; index < personsJsonArray.length() ; index++) {
            JSONObject itemObj = personsJsonArray.optJSONObject(index);
            if(itemObj != null) {
                AIRecognizeVCData vcData = new AIRecognizeVCData();
                vcData.parse(itemObj);
                datas.add(vcData);
            }
        }
        // The list returned is whatever the helper produces from the parsed items and the adapter,
        // not the raw parsed list.
        return AIRecognizeRecogDataHelper.reassembleVCData(mAdapter, datas);
    }

    @Override
    public int getType() {
        return mVCResult.getDataType();
    }

    @Override
    public void doRequest() {
        LogUtils.i(TAG, "start request");
        // The position is stored on the result before sending, so the result records which moment
        // of playback it answers.
        mVCResult.setCurrentPosition(mRequestParams.getPosition());
        Map<String,String> params = new HashMap<>();
        params.put("qipuId", mRequestParams.getTvId());
        params.put("t", String.valueOf(mRequestParams.getPosition()));
        params.put("brates", mRequestParams.getSupportRatesStr());
        String urlParams = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(params);
        startRequestReal(REQUEST_API_IDENTITY, urlParams, "", null, false);
    }
}
