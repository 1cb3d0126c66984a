/*
 * Holds the AI recognition dynamic configuration: a set of top-level flags and control strings,
 * plus one sub-configuration object for each guide or recognition kind. The constructor registers
 * each sub-configuration under the JSON key it reads from. parseJson then fills the top-level
 * fields from the root object and passes each registered key's nested object to that
 * sub-configuration's parse method. The getters return the same instances that parseJson fills, so
 * callers see parsed values without a copy step. Every parse overwrites fields in place.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 动态Q配置解析类
 */
@SuppressLint("LongLogTag")
public class AIRecognizeDynamicQ {

    private static final String TAG = "Player/AIRecognizeController";
    /**
     * These initial values hold only until parseJson builds a root object. After that, a missing
     * qrFlag key gives true, but a missing bpQrFlag, goodsQrFlag, vcQrFlag or bgmQrFlag gives
     * false, so three of these flags go from true to false just by being absent.
     */
    private boolean mQRFlag = true;
    private boolean mBPQRFlag = true;
    private boolean mGoodsQRFlag = true;
    private boolean mVCQRFlag = false;
    private boolean mBGMQRFlag = true;

    /**
     * The control strings stay null until a parse. After one, each holds its JSON value, or an
     * empty string when the key is absent, because optString falls back to an empty string.
     */
    private String mPersonControl;
    private String mGoodsControl;
    private String mVCControl;
    private String mBGMControl;

    /**
     * Filled from the JSON key guideIntroPost.
     */
    private String mGuideIntroPoster;
    /**
     * Each sub-configuration is created eagerly, so its getter returns null only if a setter was
     * given null, and parseJson can fill it without allocating.
     */
    private AIRecognizePersonGuideDynamicQ mPersonGuideDynamicQ = new AIRecognizePersonGuideDynamicQ();
    private AIRecognizeBPPersonGuideDynamicQ mBPPersonGuideDynamicQ = new AIRecognizeBPPersonGuideDynamicQ();
    private AIRecognizeGoodsGuideDynamicQ mGoodsGuideDynamicQ = new AIRecognizeGoodsGuideDynamicQ();
    private AIRecognizeFixPersonGuideDynamicQ mFixPersonGuideDynamicQ = new AIRecognizeFixPersonGuideDynamicQ();
    private AIRecognizeFixVCGuideDynamicQ mFixVCGuideDynamicQ = new AIRecognizeFixVCGuideDynamicQ();
    private AIRecognizeFixFromH5GuideDynamicQ mFixFromH5GuideDynamicQ = new AIRecognizeFixFromH5GuideDynamicQ();
    private AIRecognizeBGMGuideDynamicQ mBGMGuideDynamicQ = new AIRecognizeBGMGuideDynamicQ();

    private AIRecognizePersonDynamicQ mPersonDynamicQ = new AIRecognizePersonDynamicQ();
    private AIRecognizeGoodsDynamicQ mGoodsDynamicQ = new AIRecognizeGoodsDynamicQ();
    private AIRecognizeVCDynamicQ mVCDynamicQ = new AIRecognizeVCDynamicQ();
    private AIRecognizeBGMDynamicQ mBGMDynamicQ = new AIRecognizeBGMDynamicQ();

    private AIRecognizeBPPersonDynamicQ mBPPersonDynamicQ = new AIRecognizeBPPersonDynamicQ();
    private AIRecognizeBPGoodsDynamicQ mBPGoodsDynamicQ = new AIRecognizeBPGoodsDynamicQ();
    private AIRecognizeBPVCDynamicQ mBPVCDynamicQ = new AIRecognizeBPVCDynamicQ();

    /**
     * Maps a root-level JSON key to the sub-configuration that parses it. The constructor fills it
     * with the instances held in the fields above. Setters replace those fields but not these
     * entries, so after a setter call parseJson still writes into the object created at
     * construction, not the new one.
     */
    private Map<String, IAIRecognizeDynamicQ> mAllDynamicQs = new HashMap<>();

    /**
     * Registers fourteen distinct keys: seven guide entries (person, goods, fixPerson, fixVC,
     * fixFromH5, bgm, bpPerson) and seven recognition entries ending in Recog. Each key must match
     * a root-level field name in the JSON exactly, or that sub-configuration is never parsed.
     */
    public AIRecognizeDynamicQ() {
        mAllDynamicQs.put("person", mPersonGuideDynamicQ);
        mAllDynamicQs.put("goods", mGoodsGuideDynamicQ);

        mAllDynamicQs.put("fixPerson", mFixPersonGuideDynamicQ);
        mAllDynamicQs.put("fixVC", mFixVCGuideDynamicQ);
        mAllDynamicQs.put("fixFromH5", mFixFromH5GuideDynamicQ);
        mAllDynamicQs.put("bgm", mBGMGuideDynamicQ);
        mAllDynamicQs.put("bpPerson", mBPPersonGuideDynamicQ);


        mAllDynamicQs.put("personRecog", mPersonDynamicQ);
        mAllDynamicQs.put("goodsRecog", mGoodsDynamicQ);
        mAllDynamicQs.put("vcRecog", mVCDynamicQ);
        mAllDynamicQs.put("bpPersonRecog", mBPPersonDynamicQ);
        mAllDynamicQs.put("bpGoodsRecog", mBPGoodsDynamicQ);
        mAllDynamicQs.put("bpVCRecog", mBPVCDynamicQ);
        mAllDynamicQs.put("bgmRecog", mBGMDynamicQ);
    }

    public boolean isQRFlag() {
        return mQRFlag;
    }

    public void setQRFlag(boolean qRFlag) {
        this.mQRFlag = qRFlag;
    }

    public String getGuideIntroPoster() {
        return mGuideIntroPoster;
    }

    public void setGuideIntroPost(String guideIntroPost) {
        this.mGuideIntroPoster = guideIntroPost;
    }

    public AIRecognizePersonGuideDynamicQ getPersonGuideDynamicQ() {
        return mPersonGuideDynamicQ;
    }

    public void setPersonGuideDynamicQ(AIRecognizePersonGuideDynamicQ mPersonGuideConfig) {
        this.mPersonGuideDynamicQ = mPersonGuideConfig;
    }

    public AIRecognizeFixPersonGuideDynamicQ getFixPersonGuideDynamicQ() {
        return mFixPersonGuideDynamicQ;
    }

    public void setFixPersonGuideDynamicQ(AIRecognizeFixPersonGuideDynamicQ mFixPersonGuideDynamicQ) {
        this.mFixPersonGuideDynamicQ = mFixPersonGuideDynamicQ;
    }

    public AIRecognizeFixVCGuideDynamicQ getFixVCGuideDynamicQ() {
        return mFixVCGuideDynamicQ;
    }

    public void setFixVCGuideDynamicQ(AIRecognizeFixVCGuideDynamicQ mFixVCGuideDynamicQ) {
        this.mFixVCGuideDynamicQ = mFixVCGuideDynamicQ;
    }

    public AIRecognizeFixFromH5GuideDynamicQ getFixFromH5GuideDynamicQ() {
        return mFixFromH5GuideDynamicQ;
    }

    public void setFixFromH5GuideDynamicQ(AIRecognizeFixFromH5GuideDynamicQ mFixFromH5GuideDynamicQ) {
        this.mFixFromH5GuideDynamicQ = mFixFromH5GuideDynamicQ;
    }

    public AIRecognizeBGMGuideDynamicQ getBGMGuideDynamicQ() {
        return mBGMGuideDynamicQ;
    }

    public void setBGMGuideDynamicQ(AIRecognizeBGMGuideDynamicQ bgmGuide) {
        this.mBGMGuideDynamicQ = bgmGuide;
    }

    public boolean isBPQRFlag() {
        return mBPQRFlag;
    }

    public void setBPQRFlag(boolean mBPQRFlag) {
        this.mBPQRFlag = mBPQRFlag;
    }

    public boolean isGoodsQRFlag() {
        return mGoodsQRFlag;
    }

    public boolean isVCQRFlag() {
        return mVCQRFlag;
    }

    public void setVCQRFlag(boolean mVCQRFlag) {
        this.mVCQRFlag = mVCQRFlag;
    }

    public void setGoodsQRFlag(boolean mGoodsQRFlag) {
        this.mGoodsQRFlag = mGoodsQRFlag;
    }

    public boolean isBGMQRFlag() {
        return mBGMQRFlag;
    }

    public void setBGMQRFlag(boolean mBGMQRFlag) {
        this.mBGMQRFlag = mBGMQRFlag;
    }

    public String getPersonControl() {
        return mPersonControl;
    }

    public void setPersonControl(String mPersonControl) {
        this.mPersonControl = mPersonControl;
    }

    public String getGoodsControl() {
        return mGoodsControl;
    }

    public void setGoodsControl(String mGoodsControl) {
        this.mGoodsControl = mGoodsControl;
    }

    public String getVCControl() {
        return mVCControl;
    }

    public void setVCControl(String vcControl) {
        this.mVCControl = vcControl;
    }

    public String getBGMControl() {
        return mBGMControl;
    }

    public void setBGMControl(String mBGMControl) {
        this.mBGMControl = mBGMControl;
    }

    public AIRecognizeBPPersonGuideDynamicQ getBPPersonGuideDynamicQ() {
        return mBPPersonGuideDynamicQ;
    }

    public void setBPPersonGuideDynamicQ(AIRecognizeBPPersonGuideDynamicQ mBPPersonGuideConfig) {
        this.mBPPersonGuideDynamicQ = mBPPersonGuideConfig;
    }

    public AIRecognizeGoodsGuideDynamicQ getGoodsGuideDynamicQ() {
        return mGoodsGuideDynamicQ;
    }

    public void setGoodsGuideDynamicQ(AIRecognizeGoodsGuideDynamicQ mGoodsGuideConfigs) {
        this.mGoodsGuideDynamicQ = mGoodsGuideConfigs;
    }

    public AIRecognizeBPPersonDynamicQ getBPPersonDynamicQ() {
        return mBPPersonDynamicQ;
    }

    public void setBPPersonDynamicQ(AIRecognizeBPPersonDynamicQ bpPersonRecognizeConfig) {
        this.mBPPersonDynamicQ = bpPersonRecognizeConfig;
    }

    public AIRecognizeBPGoodsDynamicQ getBPGoodsDynamicQ() {
        return mBPGoodsDynamicQ;
    }

    public void setBPGoodsDynamicQ(AIRecognizeBPGoodsDynamicQ bpGoodsRecognize) {
        this.mBPGoodsDynamicQ = bpGoodsRecognize;
    }

    public AIRecognizePersonDynamicQ getPersonRecognizeDynamicQ() {
        return mPersonDynamicQ;
    }

    public void setPersonRecognizeDynamicQ(AIRecognizePersonDynamicQ mPersonCommonRecognize) {
        this.mPersonDynamicQ = mPersonCommonRecognize;
    }

    public AIRecognizeGoodsDynamicQ getGoodsRecognizeDynamicQ() {
        return mGoodsDynamicQ;
    }

    public void setGoodsRecognizeDynamicQ(AIRecognizeGoodsDynamicQ mGoodsCommonRecognize) {
        this.mGoodsDynamicQ = mGoodsCommonRecognize;
    }

    public AIRecognizeVCDynamicQ getVCDynamicQ() {
        return mVCDynamicQ;
    }

    public void setVCDynamicQ(AIRecognizeVCDynamicQ mVC) {
        this.mVCDynamicQ = mVC;
    }

    public AIRecognizeBPVCDynamicQ getBPVCDynamicQ() {
        return mBPVCDynamicQ;
    }

    public void setBPVCDynamicQ(AIRecognizeBPVCDynamicQ bpVc) {
        this.mBPVCDynamicQ = bpVc;
    }

    public void setBGMDynamicQ(AIRecognizeBGMDynamicQ mBGMCommonRecognize) {
        this.mBGMDynamicQ = mBGMCommonRecognize;
    }

    public AIRecognizeBGMDynamicQ getBGMDynamicQ() {
        return mBGMDynamicQ;
    }

    /**
     * Parses JSON text into this object in place, and a null or empty argument leaves every field
     * unchanged. Example: {"qrFlag":false,"personRecog":{}} sets mQRFlag false and every other QR
     * flag false. It sets the control strings and the poster to empty strings and calls parse only
     * on the person recognition configuration. All other sub-configurations keep their earlier
     * state.
     */
    public void parseJson(String recognizeDynamicQ) {
        if (!TextUtils.isEmpty(recognizeDynamicQ)) {
            try {
                // Malformed text throws here, before any field is assigned, so a bad string leaves
                // the object as it was apart from a log line.
                JSONObject rootObj = new JSONObject(recognizeDynamicQ);
                mQRFlag = rootObj.optBoolean("qrFlag", true);
                mGuideIntroPoster = rootObj.optString("guideIntroPost");
                mBPQRFlag = rootObj.optBoolean("bpQrFlag", false);
                mGoodsQRFlag = rootObj.optBoolean("goodsQrFlag", false);
                mVCQRFlag = rootObj.optBoolean("vcQrFlag", false);
                mBGMQRFlag = rootObj.optBoolean("bgmQrFlag", false);
                mPersonControl = rootObj.optString("personControl");
                mGoodsControl = rootObj.optString("goodsControl");
                mVCControl = rootObj.optString("vcControl");
                mBGMControl = rootObj.optString("bgmControl");

                // The constructor fills the map, so this holds on every call.
                if (mAllDynamicQs.size() > 0) {
                    Iterator<Map.Entry<String, IAIRecognizeDynamicQ>> iterator = mAllDynamicQs.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, IAIRecognizeDynamicQ> entry = iterator.next();
                        // optJSONObject returns null when the key is absent or its value is not an
                        // object, as with "person":"x". Such entries are skipped and keep their
                        // earlier values rather than being reset.
                        JSONObject obj = rootObj.optJSONObject(entry.getKey());
                        if (obj != null) {
                            IAIRecognizeDynamicQ dynamicQ = entry.getValue();
                            // HashMap iteration order is unspecified, so if one parse throws,
                            // which sub-configurations were already filled is not fixed; the
                            // exception ends the walk. Where a sub-configuration's parse adds
                            // rather than replaces, as the goods guide map does, calling parseJson
                            // twice adds entries twice.
                            dynamicQ.parse(obj);
                        }
                    }
                }

            } catch (Exception e) {
                // Failures are only logged at info level, and the caller gets no signal. Fields
                // assigned before the failure keep their new values.
                Log.i(TAG, "" + e);
            }
        }
    }

    /**
     * Multi-line dump for logs that lists the flags, controls and some of the sub-configurations,
     * one per line. It does not show every setting.
     */
    @Override
    public String toString() {
        return "AIRecognizeDynamicQ{" +
                "\nmQRFlag=" + mQRFlag +
                "\n, mBPQRFlag=" + mBPQRFlag +
                "\n, mGoodsQRFlag=" + mGoodsQRFlag +

                "\n, mPersonControl=" + mPersonControl +
                "\n, mGoodsControl=" + mGoodsControl +
                "\n, mVCControl" + mVCControl +

                "\n, mGuideIntroPoster=" + mGuideIntroPoster +
                "\n, mPersonGuideDynamicQ=" + mPersonGuideDynamicQ +
                "\n, mBPPersonGuideDynamicQ=" + mBPPersonGuideDynamicQ +
                "\n, mGoodsGuideDynamicQ=" + mGoodsGuideDynamicQ +
                "\n, mBPPersonDynamicQ=" + mBPPersonDynamicQ +
                "\n, mBPGoodsDynamicQ=" + mBPGoodsDynamicQ +
                "\n, mBPVCDynamicQ=" + mBPVCDynamicQ +
                "\n, mBGMGuideDynamicQ=" + mBGMGuideDynamicQ +
                "\n}";
    }
}
