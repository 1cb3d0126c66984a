/*
 * Asks the server which people appear in a video at a playback position, and stores the answer on
 * an AIRecognizeResult of person type. doRequest reads album id, tv id, position and the rates
 * string from the inherited mRequestParams, records the position on the result, and sends a GET
 * request. onDataReady branches on "aiCode": an empty code parses the "data" array into person
 * entries, passes them through AIRecognizeRecogDataHelper with mAdapter and returns true; any
 * other code maps to a status through mCode2Status and returns false.
 */
package com.norlelor.video.player.feature.airecognize.data;

import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeRecogDataHelper;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeUtils;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizePersonRequest extends AbsAIRecognizeRecogRequest {
    private final String TAG = "AIRecognizeController_PersonRequest@" + Integer.toHexString(hashCode());
    private static final String REQUEST_API = "/api/ai/identify/person";
    private static final String REQUEST_API_IDENTITY = "itv_aiIdentifyPerson";
    protected static final String AICODE_P02001 = "P02001";
    protected static final String AICODE_P02002 = "P02002";
    protected static final String AICODE_P02003 = "P02003";
    protected static final String AICODE_P02004 = "P02004";

    // maps an error aiCode from the server to a result status
    protected HashMap<String, Integer> mCode2Status = new HashMap<>();

    private AIRecognizeResult mPersonRecognizeResult;

    public AIRecognizePersonRequest() {
        // The data type is fixed here to the person type, and getType reports it.
        mPersonRecognizeResult = new AIRecognizeResult(IAIRecognizeResultConstants.TYPE_DATA_PERSON);
        // Only these four codes have their own status; any other non-empty code ends up as
        // ERROR_OTHER.
        mCode2Status.put(AICODE_P02001, 4);
        mCode2Status.put(AICODE_P02002, 5);
        mCode2Status.put(AICODE_P02003, 7);
        mCode2Status.put(AICODE_P02004, 6);
    }

    @Override
    public void doRequest() {
        LogUtils.i(TAG, "start request");
        // The album id from the parameters goes through getValidAlbumId before it is sent.
        String albumId = AIRecognizeUtils.getValidAlbumId(mRequestParams.getAlbumId());
        // The position is stored on the result when the request is sent, so the result records
        // which playback moment it answers.
        mPersonRecognizeResult.setCurrentPosition(mRequestParams.getPosition());

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("albumId", albumId);
        requestParams.put("qipuId", mRequestParams.getTvId());
        // The position is sent as a decimal string, e.g. 125000 becomes "t=125000" in the query.
        requestParams.put("t", String.valueOf(mRequestParams.getPosition()));
        requestParams.put("brates", mRequestParams.getSupportRatesStr());
        String args = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(requestParams);

        startRequestReal(REQUEST_API_IDENTITY, args, "", null, false);
    }

    @Override
    public int getType() {
        return mPersonRecognizeResult.getDataType();
    }

    protected List<IAIRecognizeData> parseAndProcessAIRecognizePersonData(JSONArray dataArr) {
        List<IAIRecognizeData> ret = new ArrayList<>();
        // A missing array gives an empty list, and in that case the helper is not called.
        if (dataArr != null) {
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject data = dataArr.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (data != null) {
                    AIRecognizePersonData personData = new AIRecognizePersonData();
                    personData.parse(data);
                    ret.add(personData);
                }
            }
            // The helper's return value replaces the list that was just parsed.
            ret = AIRecognizeRecogDataHelper.reassemblePersonData(mAdapter, ret);
        }
        return ret;
    }

    @Override
    public boolean onDataReady(JSONObject jsonObj) {
        boolean notifyListener = true;
        JSONArray dataArr = jsonObj.optJSONArray("data");
        String aiCode = jsonObj.optString("aiCode");
        LogUtils.i(TAG, "onDataReady  aiCode:", aiCode, ",data:", dataArr);
        AIRecognizeResult personResult = getAIRequestResult();

        // optString returns "" when "aiCode" is absent, so a reply with no code takes this success
        // path.
        if (TextUtils.isEmpty(aiCode)) {
            personResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
            List<IAIRecognizeData> ret = parseAndProcessAIRecognizePersonData(dataArr);
            LogUtils.d(TAG, " result size:", ret.size(), ",requestType:", getType());
            personResult.setAllRecognizeData(ret);
        } else {
            // Example: "P02003" maps to status 7, while an unknown code such as "X" gets null and
            // falls to ERROR_OTHER.
            Integer status = mCode2Status.get(aiCode);
            // The code is stored in both cases; the recognition data list is not touched, so any
            // earlier list stays on the result.
            personResult.setCode(aiCode);
            if (status == null) {
                personResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
            } else {
                personResult.setStatus(status);
            }
            notifyListener = false;
        }
        return notifyListener;
    }

    @Override
    public AIRecognizeResult getAIRequestResult() {
        return mPersonRecognizeResult;
    }
}
