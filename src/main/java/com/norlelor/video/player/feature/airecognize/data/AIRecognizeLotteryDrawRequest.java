/*
 * Sends a signed GET request that asks the server to run one lottery draw, and turns the reply
 * into at most one card on an AIRecognizeLotteryDrawResult. The constructor keeps the draw id and
 * star name and creates the result object that getType and getAIRequestResult report. doRequest
 * gathers the account cookie, user id and app version into a parameter map, signs that map, and
 * passes the path plus query string to startRequestReal. onDataReady reads the reply's "data"
 * object, sets the status and replaces the card list, and returns false on every path.
 */
package com.norlelor.video.player.feature.airecognize.data;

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

public class AIRecognizeLotteryDrawRequest extends AbsAIRecognizeBaseRequest {
    /**
     * The instance's identity hash is added in hex so that log lines from separate request objects
     * can be told apart.
     */
    private final String TAG = "Player/AIRecognizeLotteryDrawRequest@" + Integer.toHexString(hashCode());

    private static final String REQUEST_API = "/openApi/lottery/draw";
    private static final String REQUEST_API_IDENTITY = "community_lotteryDraw";

    /**
     * Created once in the constructor; each onDataReady call overwrites its status and card list.
     */
    private AIRecognizeLotteryDrawResult mResult;

    private String drawId;
    private String starName;

    /**
     * drawId is sent as "lotteryCode" and starName is copied onto the card; neither is checked for
     * null here.
     */
    public AIRecognizeLotteryDrawRequest(String drawId, String starName) {
        this.drawId = drawId;
        this.starName = starName;
        mResult = new AIRecognizeLotteryDrawResult();
    }

    @Override
    public int getType() {
        return mResult.getDataType();
    }

    @Override
    protected void doRequest() {
        // Cookie and uid are read when the request is built, not when the object is constructed,
        // so they reflect the account signed in at that moment.
        String cookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        String uid = GetInterfaceTools.getIGalaAccountManager().getUID();
        String appVersion = Project.getInstance().getBuild().getVersionString();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("lotteryCode", drawId);
        requestParams.put("userId", uid);
        requestParams.put("agenttype", "28");
        requestParams.put("agentversion", appVersion);
        requestParams.put("srcplatform", "28");
        requestParams.put("appver", appVersion);
        requestParams.put("authCookie", cookie);
        requestParams.put("appKey", "basic_tv");
        requestParams.put("ext", "true");
        String appSecret = "APP_SECRET_PLACEHOLDER";
        // The signature covers every entry put so far; "sign" is added only afterwards, so it is
        // not part of its own input, and any parameter added after this point would sit outside
        // the signature.
        String sign = ITVApiDataProvider.getInstance().sign(requestParams, appSecret);
        requestParams.put("sign", sign);
        // The query string is built from the full map, sign included, and appended to the path.
        String args = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(requestParams);

        startRequestReal(REQUEST_API_IDENTITY, args, "", null, false);
    }

    @Override
    public AbsAIRecognizeResult getAIRequestResult() {
        return mResult;
    }

    @Override
    public boolean onDataReady(JSONObject jsonObj) {
        JSONObject dataObject = jsonObj.optJSONObject("data");
        LogUtils.i(TAG, "onDataReady:", dataObject);
        // With no "data" object the status becomes an error and the card list is left as it was,
        // which on a fresh result is the empty list, so isDataValid is false.
        if (dataObject == null) {
            mResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
            LogUtils.d(TAG, "data is null.");
        } else {
            mResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
            // A new list is built on each call and replaces the previous one at the end.
            List<AIRecognizeStarCardData> mCardList = new ArrayList<>();
            AIRecognizeStarCardData cardData = new AIRecognizeStarCardData();
            cardData.setStarName(starName);
            // optBoolean yields false when "winReward" is absent.
            boolean winReward = dataObject.optBoolean("winReward");
            cardData.setWinReward(winReward);
            try {
                JSONObject rewardInfo = dataObject.optJSONObject("rewardInfo");
                // A card is added only when "rewardInfo" exists; without it the list stays empty
                // even if winReward is true, so the result is not valid.
                if (rewardInfo != null) {
                    int itemId = rewardInfo.optInt("itemId");
                    String picture = rewardInfo.optString("picture");
                    JSONArray exts = rewardInfo.optJSONArray("exts");
                    // Only the first entry of "exts" is read. A missing array, or a first entry
                    // that is not an object, falls back to type 2, the same value getCardType
                    // gives for "common".
                    if (exts != null) {
                        JSONObject extObject = exts.optJSONObject(0);
                        if (extObject != null) {
                            String type = extObject.optString("value");
                            cardData.setCardType(getCardType(type));
                        } else {
                            cardData.setCardType(2);
                        }
                    } else {
                        cardData.setCardType(2);
                    }
                    // optInt gives 0 for a missing itemId and optString gives "" for a missing
                    // picture, so the card is still added with those defaults.
                    cardData.setItemId(itemId);
                    cardData.setCardPic(picture);
                    mCardList.add(cardData);
                }
            } catch (Exception e) {
                // Any exception is only logged; the list is still set below, holding whatever was
                // added before the failure.
                LogUtils.i(TAG, e, "");
            }

            mResult.setCardList(mCardList);
        }
        return false;
    }

    // "star" -> 3, "common" -> 2, anything else -> 4
    private int getCardType(String type) {
        int cardType;
        // The literal is compared against type, so a null or empty type, for example "", falls
        // through to 4.
        if ("star".equals(type)) {
            cardType = 3;
        } else if ("common".equals(type)) {
            cardType = 2;
        } else {
            cardType = 4;
        }
        return cardType;
    }

    @Override
    public String getMessageKey() {
        return "message";
    }

    @Override
    public String getAuthorization() {
        return "";
    }
}
