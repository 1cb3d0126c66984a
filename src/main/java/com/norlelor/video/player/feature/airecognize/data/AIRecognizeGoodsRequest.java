/*
 * Fetches the goods recognized at the current playback position and stores them on one result
 * object per request. doRequest records the position on the result and sends qipuId and t.
 * onDataReady marks the result normal and parses every object in the data array into a goods item.
 * It then passes the list to the data helper, which reassembles it against the adapter before it
 * is stored. Subclasses reuse the result field and the API constants and change only the time they
 * send.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.controller.AIRecognizeRecogDataHelper;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeGoodsRequest extends AbsAIRecognizeRecogRequest {
    private final String TAG = "AIRecognizeController_GoodsRequest@" + Integer.toHexString(hashCode());
    /**
     * Protected so that subclasses can record their own position on the same result that
     * getAIRequestResult returns.
     */
    protected AIRecognizeResult mGoodsRecognizeResult;

    /**
     * 获取AI识别商品接口API标识
     */
    protected static final String REQUEST_API_IDENTITY = "itv_aiIdentifyProductV2";

    /** 获取商品接口 */
    protected static final String REQUEST_API = "/api/ai/identify/productV2";

    public AIRecognizeGoodsRequest() {
        mGoodsRecognizeResult = new AIRecognizeResult(IAIRecognizeResultConstants.TYPE_DATA_GOODS);
    }

    @Override
    public AIRecognizeResult getAIRequestResult() {
        return mGoodsRecognizeResult;
    }

    @Override
    public int getType() {
        return mGoodsRecognizeResult.getDataType();
    }


    @Override
    public void doRequest() {
        LogUtils.i(TAG, "start request");

        mGoodsRecognizeResult.setCurrentPosition(mRequestParams.getPosition());

        Map<String, String> params = new HashMap<String, String>();
        params.put("qipuId", mRequestParams.getTvId());
        params.put("t", String.valueOf(mRequestParams.getPosition()));

        String requestUrl = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(params);
        startRequestReal(REQUEST_API_IDENTITY, requestUrl, "", null, false);
    }

    /**
     * When the array is missing, an empty list comes back without reassembly. Otherwise the
     * helper's reassembled list is returned in place of the parsed one.
     */
    private List<IAIRecognizeData>  parseAndProcessAIRecognizeGoodsData(JSONArray data) {
        List<IAIRecognizeData> goods = new ArrayList<IAIRecognizeData>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject personObj = data.optJSONObject(i);
                if (personObj == null) {
                    continue;
                }
                AIRecognizeGoodsData goodsData = new AIRecognizeGoodsData();
                goodsData.parse(personObj);
                goods.add(goodsData);
            }

            LogUtils.d(TAG, "before reassemble size:", goods.size());
            goods = AIRecognizeRecogDataHelper.reassembleGoodsData(mAdapter, goods);
        }
        return goods;
    }

    @Override
    public boolean onDataReady(JSONObject response) {
        // The response must be non-null here, because its data array is read directly.
        JSONArray data = response.optJSONArray("data");
        LogUtils.i(TAG, "onDataReady:", data);

        AIRecognizeResult goodsResult = mGoodsRecognizeResult;
        // Status becomes normal before parsing, so an absent array yields a normal result holding
        // an empty list.
        goodsResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
        List<IAIRecognizeData> goods = parseAndProcessAIRecognizeGoodsData(data);
        LogUtils.d(TAG, "Goods result size:", goods.size());
        goodsResult.setAllRecognizeData(goods);


        return false;
    }
}
