/*
 * Fetches the user's successful orders for one partner through the "daojuOrderList" task, and
 * turns each order's ext entries into cards on an AIRecognizePrizeInfoResult. doRequest signs a
 * small query (task code, timestamp, app key) and sends a JSON POST body carrying user, partner
 * and paging fields, wrapped under the task name. onDataReady walks the nested reply
 * data.data.contents[].exts[] and makes one card per ext. Star cards are kept once per product id,
 * while other cards are not de-duplicated. It returns false on every path.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tools.ITVApiDataProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarCardData;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizePrizeInfoRequest extends AbsAIRecognizeBaseRequest {
    private final String TAG = "Player/AIRecognizePrizeInfoRequest@" + Integer.toHexString(hashCode());

    private static final String REQUEST_API = "/openApi/task/execute";
    private static final String REQUEST_API_IDENTITY = "community_taskExecute";

    private AIRecognizePrizeInfoResult mResult;

    /**
     * Sent only in the POST body, so it is not covered by the query signature.
     */
    private String partnerCode;

    public AIRecognizePrizeInfoRequest(String partnerCode) {
        this.partnerCode = partnerCode;
        mResult = new AIRecognizePrizeInfoResult();
    }

    @Override
    public int getType() {
        return mResult.getDataType();
    }

    @Override
    protected void doRequest() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("task_code", "daojuOrderList");
        // The timestamp is taken on every call, so the signature differs from one request to the
        // next.
        long requestTime = System.currentTimeMillis();
        requestParams.put("timestamp", String.valueOf(requestTime));
        requestParams.put("appKey", "basic_tv");
        String appSecret = "APP_SECRET_PLACEHOLDER";
        // The signature covers only task_code, timestamp and appKey; none of the body fields are
        // part of it.
        String sign = ITVApiDataProvider.getInstance().sign(requestParams, appSecret);
        requestParams.put("sign", sign);
        String args = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(requestParams);

        // User id and app version are read at request time and go into the body, not the query.
        String uid = GetInterfaceTools.getIGalaAccountManager().getUID();
        String appVersion = Project.getInstance().getBuild().getVersionString();

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("vertical_code", "TV");
        bodyMap.put("user_id", uid);
        bodyMap.put("partner_code", partnerCode);
        // Asks for page 1 with up to 300 orders; further pages are not requested.
        bodyMap.put("size", "300");
        bodyMap.put("page", "1");
        bodyMap.put("success_only", "true");
        bodyMap.put("version", appVersion);
        // The map is serialized as a JSON object with string values, e.g. "size":"300" and
        // "page":"1".
        String bodyString = JSON.toJSONString(bodyMap);

        // Wraps the body under the task name, e.g. {"daojuOrderList": {"size":"300", ...}}.
        String post = "{\"daojuOrderList\": " + bodyString + "}";
        Map<String, String> header = new HashMap<>();
        LogUtils.i(TAG, "doRequest: post=", post);
        LogUtils.i(TAG, "doRequest: url=", args);

        header.put("Content-Type", "application/json");
        // Unlike the GET requests, this call passes a non-empty post body and a header map
        // carrying the JSON content type.
        startRequestReal(REQUEST_API_IDENTITY, args, post, header, false);
    }

    @Override
    public AbsAIRecognizeResult getAIRequestResult() {
        return mResult;
    }

    @Override
    public boolean onDataReady(JSONObject jsonObj) {
        JSONObject agencyDataObject = jsonObj.optJSONObject("data");
        LogUtils.i(TAG, "onDataReady:", agencyDataObject);
        // The reply nests two "data" levels; a missing outer level is an error.
        if (agencyDataObject == null) {
            mResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
            LogUtils.d(TAG, "agencyDataObject is null");
        } else {
            // Status is set to NORMAL first and downgraded below if the inner "data" object is
            // missing.
            mResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
            try {
                JSONObject dataObject = agencyDataObject.optJSONObject("data");
                if (dataObject == null) {
                    mResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
                    LogUtils.d(TAG, "dataObject is null");
                } else {
                    JSONArray dataArray = dataObject.optJSONArray("contents");
                    List<AIRecognizeStarCardData> starCardList = new ArrayList<>();
                    List<Integer> productIdList = new ArrayList<>();
                    if (dataArray != null) {
                        LogUtils.d(TAG, "onDataReady dataArray.length = ", dataArray.length());
                        // Contents are walked in order; null entries and entries without "exts"
                        // are skipped.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject contentObject = dataArray.optJSONObject(i);
                            if (contentObject != null) {
                                JSONArray extsArray = contentObject.optJSONArray("exts");
                                if (extsArray != null) {
                                    for (int j = 0; j < extsArray.length(); j++) {
                                        JSONObject extObject = extsArray.optJSONObject(j);
                                        String cardType = extObject.optString("value");
                                        // optInt gives 0 when "partnerProductId" is absent, so
                                        // several such star entries would collapse into a single
                                        // card with id 0.
                                        int productId = extObject.optInt("partnerProductId");
                                        LogUtils.d(TAG, "onDataReady productId = ", productId, "; productIdList = ", productIdList);
                                        LogUtils.d(TAG, "onDataReady cardType = ", cardType);
                                        if (isStarCard(cardType)) {
                                            // star cards are added only once per product id
                                            if (!productIdList.contains(productId)) {
                                                // contains compares boxed Integers by value.
                                                // Example: two star exts with product 12 give one
                                                // card, while two "common" exts with product 12 give
                                                // two cards.
                                                productIdList.add(productId);
                                                AIRecognizeStarCardData cardData = new AIRecognizeStarCardData();
                                                cardData.setCardType(3);
                                                cardData.setItemId(productId);
                                                starCardList.add(cardData);
                                            }
                                        } else {
                                            AIRecognizeStarCardData cardData = new AIRecognizeStarCardData();
                                            // "common" maps to 2 and anything else that is not a
                                            // star maps to 4, the same mapping the lottery request
                                            // uses.
                                            if ("common".equals(cardType)) {
                                                cardData.setCardType(2);
                                            } else {
                                                cardData.setCardType(4);
                                            }
                                            cardData.setItemId(productId);
                                            starCardList.add(cardData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    LogUtils.d(TAG, "onDataReady starCardList.size = ", starCardList.size());
                    // The list is replaced even when empty, which makes isDataValid false.
                    mResult.setCardList(starCardList);
                }
            } catch (Exception e) {
                // An exception leaves the status NORMAL and the card list as it was before this
                // call.
                LogUtils.i(TAG, e, "");
            }
        }
        return false;
    }

    @Override
    public String getAuthorization() {
        return "";
    }

    @Override
    public String getMessageKey() {
        return "message";
    }

    private boolean isStarCard(String type) {
        // The literal is compared against type, so a null type simply counts as not a star.
        return "star".equals(type);
    }
}
