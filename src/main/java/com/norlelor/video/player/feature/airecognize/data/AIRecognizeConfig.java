/*
 * Holds the AI recognition feature's process-wide settings in one lazily created singleton. It
 * combines a server-supplied AIRecognizeDynamicQ config, a weakly held IAIRecognizeAdapter and a
 * SharedPreferences store. The allow queries for person, goods, VC and BGM recognition each check
 * three things in turn: the adapter's verdict for the type, a "1" control string from the config,
 * and a WB list check through AIRecognizeConfigHelper. Each answer is cached until init or
 * setDynamicQ clears it. Most guide queries first run the matching recognize query, so such a
 * guide is allowed only when that recognition is. init must run before any preference read or
 * write, because it creates the SharedPreferences and its editor.
 */
package com.norlelor.video.player.feature.airecognize.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBGMDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeBGMGuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeFixFromH5GuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeFixPersonGuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeFixVCGuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeGoodsDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeGoodsGuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizePersonDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizePersonGuideDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeVCDynamicQ;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeWBList;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeAdapter;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeTypes;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeConfigHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AIRecognizeConfig {
    public static final int GUIDE_OVERLAY_HIDE_AHEAD = 2;
    public static final int GUIDE_OVERLAY_HIDE_NORMAL = 1;
    public static final int GUIDE_STAY_DURATION_DEFAULT = 5000;
    /**
     * Preference key for the persisted recognize count; init loads it and recognizeCountsIncrease
     * writes it back after every increment.
     */
    private static final String KEY_ALREADY_RECOGNIZE_COUNTS = "already_recognize_counts";
    public static final String KEY_AIRECOGNIZE_LOTTERY_DRAW = "airecognize_lottery_draw";
    /**
     * init passes this same string literally when it opens the preferences.
     */
    public static final String SHARED_PREFERENCE_NAME = "airecognize_shared";
    private static final String TAG = "AIRecognizeController_AIRecogConfig";
    public static final String TAG_PRE = "AIRecognizeController";
    /**
     * The single instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static AIRecognizeConfig mAIRecognizeConfig;
    /**
     * The ten is...Allowed fields act as three-state caches: null means not yet computed,
     * otherwise the AtomicBoolean holds the last verdict. They are only read and filled inside
     * synchronized methods.
     */
    private AtomicBoolean isFixPersonGuideAllowed;
    private AtomicBoolean isFixPlayerFromH5GuideAllowed;
    private AtomicBoolean isFixVCGuideAllowed;
    private AtomicBoolean isGuideBGMAllowed;
    private AtomicBoolean isGuideGoodsAllowed;
    private AtomicBoolean isGuidePersonAllowed;
    /**
     * Set by the first init call; later calls still reset the caches but leave the preferences and
     * count alone.
     */
    private boolean isInited;
    private AtomicBoolean isRecognizeBGMAllowed;
    private AtomicBoolean isRecognizeGoodsAllowed;
    private AtomicBoolean isRecognizePersonAllowed;
    private AtomicBoolean isRecognizeVCAllowed;
    /**
     * Held weakly, so this singleton does not keep the adapter alive; once it is collected, the
     * adapter and WB checks treat every type as allowed and getCurrentPosition returns -1.
     */
    private WeakReference<IAIRecognizeAdapter> mAdapterRef;
    private SharedPreferences.Editor mEditor;
    /**
     * Null means no server config. The defaults then differ per check: person recognition and the
     * plain QR flag are allowed, while goods, VC, BGM and the other QR flags are denied.
     */
    private AIRecognizeDynamicQ mGrayLevel;
    private SharedPreferences mSharedPreferences;
    /**
     * Can be changed without the lock; isDisableAudioTrack lets mForbiddenAudioTrack override it.
     */
    private AtomicBoolean mDisableAudioTrack = new AtomicBoolean(false);
    private AtomicInteger mResumeCheckDelayForSeek = new AtomicInteger();
    /**
     * In-memory copy of the persisted count, loaded in init and kept in step by
     * recognizeCountsIncrease.
     */
    private int mAlreadyRecognizeCounts = 0;
    private boolean mForbiddenAudioTrack = false;
    private int mRecogPosition = 0;
    /**
     * Stays -1 until setCustomerColor is called.
     */
    private int mCustomerColor = -1;

    /**
     * True if any of the four recognize types is allowed. The || short-circuits, so once person is
     * allowed, the goods, VC and BGM verdicts are neither computed nor cached by this call.
     */
    public boolean isAIRecognizeAllowed() {
        return isAIRecognizePersonRecognizeAllowed() || isAIRecognizeGoodsRecognizeAllowed()
                || isAIRecognizeVCRecognizeAllowed() || isAIRecognizeBgmRecognizeAllowed();
    }

    // Clears the cached results so they are recomputed on the next query.
    private void resetFlags() {
        // Only these ten verdict caches are cleared; the config, adapter, count, position and
        // audio flags keep their values.
        this.isGuidePersonAllowed = null;
        this.isGuideGoodsAllowed = null;
        this.isFixPersonGuideAllowed = null;
        this.isFixVCGuideAllowed = null;
        this.isFixPlayerFromH5GuideAllowed = null;
        this.isGuideBGMAllowed = null;
        this.isRecognizePersonAllowed = null;
        this.isRecognizeGoodsAllowed = null;
        this.isRecognizeVCAllowed = null;
        this.isRecognizeBGMAllowed = null;
    }

    /**
     * Returns true without asking the helper when there is no list, no adapter was ever set, or
     * the adapter has been collected. Otherwise it delegates to
     * AIRecognizeConfigHelper.isWBConfigValid with the adapter and passes defValid through
     * unchanged.
     */
    private boolean isDynamicQWBListValid(AIRecognizeWBList wbList, boolean defValid) {
        if (wbList == null || this.mAdapterRef == null) {
            return true;
        }
        IAIRecognizeAdapter adapter = this.mAdapterRef.get();
        return adapter == null ? true : AIRecognizeConfigHelper.isWBConfigValid(wbList, adapter, defValid);
    }

    /**
     * The per-type WB helpers below share one shape: true when there is no config or no section
     * for that type, otherwise the section's WB list is checked. Recognize sections and the
     * person, goods and BGM guides pass defValid true.
     */
    private boolean isPersonRecognizeWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizePersonDynamicQ personRecognizeDynamicQ = grayLevel.getPersonRecognizeDynamicQ();
        return personRecognizeDynamicQ != null ? isDynamicQWBListValid(personRecognizeDynamicQ, true) : true;
    }

    private boolean isGoodsRecognizeWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizeGoodsDynamicQ goodsRecognizeDynamicQ = grayLevel.getGoodsRecognizeDynamicQ();
        return goodsRecognizeDynamicQ != null ? isDynamicQWBListValid(goodsRecognizeDynamicQ, true) : true;
    }

    private boolean isPersonGuideWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizePersonGuideDynamicQ personGuideDynamicQ = grayLevel.getPersonGuideDynamicQ();
        return personGuideDynamicQ != null ? isDynamicQWBListValid(personGuideDynamicQ, true) : true;
    }

    private boolean isGoodsGuideWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizeGoodsGuideDynamicQ goodsGuideDynamicQ = grayLevel.getGoodsGuideDynamicQ();
        return goodsGuideDynamicQ != null ? isDynamicQWBListValid(goodsGuideDynamicQ, true) : true;
    }

    private boolean isVCRecognizeWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizeVCDynamicQ vcDynamicQ = grayLevel.getVCDynamicQ();
        return vcDynamicQ != null ? isDynamicQWBListValid(vcDynamicQ, true) : true;
    }

    private boolean isBGMRecognizeWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizeBGMDynamicQ bgmDynamicQ = grayLevel.getBGMDynamicQ();
        return bgmDynamicQ != null ? isDynamicQWBListValid(bgmDynamicQ, true) : true;
    }

    /**
     * The three fix-guide helpers pass defValid false to the helper, unlike the other sections.
     */
    private boolean isFixPersonGuideWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizeFixPersonGuideDynamicQ fixPersonGuideDynamicQ = grayLevel.getFixPersonGuideDynamicQ();
        return fixPersonGuideDynamicQ != null ? isDynamicQWBListValid(fixPersonGuideDynamicQ, false) : true;
    }

    private boolean isFixVCGuideWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizeFixVCGuideDynamicQ fixVCGuideDynamicQ = grayLevel.getFixVCGuideDynamicQ();
        return fixVCGuideDynamicQ != null ? isDynamicQWBListValid(fixVCGuideDynamicQ, false) : true;
    }

    private boolean isFixPlayerFromH5GuideWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizeFixFromH5GuideDynamicQ fixFromH5GuideDynamicQ = grayLevel.getFixFromH5GuideDynamicQ();
        return fixFromH5GuideDynamicQ != null ? isDynamicQWBListValid(fixFromH5GuideDynamicQ, false) : true;
    }

    private boolean isBGMGuideWBValid() {
        AIRecognizeDynamicQ grayLevel = this.mGrayLevel;
        if (grayLevel == null) {
            return true;
        }
        AIRecognizeBGMGuideDynamicQ bgmGuideDynamicQ = grayLevel.getBGMGuideDynamicQ();
        return bgmGuideDynamicQ != null ? isDynamicQWBListValid(bgmGuideDynamicQ, true) : true;
    }

    /**
     * The static synchronized modifier and the inner block both lock AIRecognizeConfig.class, so
     * the instance is created at most once even with concurrent first calls.
     */
    public static synchronized AIRecognizeConfig getInstance() {
        AIRecognizeConfig instance;
        synchronized (AIRecognizeConfig.class) {
            if (mAIRecognizeConfig == null) {
                mAIRecognizeConfig = new AIRecognizeConfig();
            }
            instance = mAIRecognizeConfig;
        }
        return instance;
    }

    /**
     * Replaces any previous adapter. The caller must keep its own strong reference, or the weak
     * one may clear. Cached verdicts are not reset here, so answers computed with the old adapter
     * stay until init or setDynamicQ.
     */
    public void setAIRecognizeAdapter(IAIRecognizeAdapter adapter) {
        this.mAdapterRef = new WeakReference<>(adapter);
    }

    /**
     * Every call clears the cached verdicts. Only the first call opens the preferences in private
     * mode (0), creates the shared editor and loads the stored recognize count.
     */
    public synchronized void init(Context context) {
        resetFlags();
        if (!this.isInited) {
            this.isInited = true;
            this.mSharedPreferences = context.getSharedPreferences("airecognize_shared", 0);
            this.mEditor = this.mSharedPreferences.edit();
            // Reads through the singleton's getPreferenceInt; on a first run with nothing stored
            // the count starts at 0.
            this.mAlreadyRecognizeCounts = getInstance().getPreferenceInt(KEY_ALREADY_RECOGNIZE_COUNTS, 0);
        }
    }

    /**
     * Caches are cleared before the new config is stored, so the next allow query recomputes
     * against it. Passing null falls back to each check's no-config default.
     */
    public synchronized void setDynamicQ(AIRecognizeDynamicQ grayLevel) {
        resetFlags();
        this.mGrayLevel = grayLevel;
    }

    public synchronized AIRecognizeDynamicQ getDynamicQ() {
        return this.mGrayLevel;
    }

    public void setRecogPosition(int position) {
        this.mRecogPosition = position;
    }

    public int getRecogPosition() {
        return this.mRecogPosition;
    }

    /**
     * Asks the live adapter for the playback position, or returns -1 once it has been collected.
     */
    public int getCurrentPosition() {
        IAIRecognizeAdapter adapter = this.mAdapterRef.get();
        if (adapter != null) {
            return adapter.getCurrentPosition();
        }
        return -1;
    }

    /**
     * Stored in an AtomicInteger so it can be set and read without the object lock.
     */
    public void setResumeCheckDelayForSeek(int delay) {
        this.mResumeCheckDelayForSeek.set(delay);
    }

    public int getResumeCheckDelayForSeek() {
        return this.mResumeCheckDelayForSeek.get();
    }

    /**
     * Defaults to allowed when there is no config, unlike the type-specific QR flags below, which
     * default to denied.
     */
    public synchronized boolean isAIRecognizeQRCodeAllowed() {
        if (this.mGrayLevel == null) {
            return true;
        }
        return this.mGrayLevel.isQRFlag();
    }

    /**
     * Null when no config has been set.
     */
    public synchronized String getAIRecogIntroPostUrl() {
        if (this.mGrayLevel == null) {
            return null;
        }
        return this.mGrayLevel.getGuideIntroPoster();
    }

    public synchronized boolean isAIRecognizeBPQRCodeAllowed() {
        if (this.mGrayLevel == null) {
            return false;
        }
        return this.mGrayLevel.isBPQRFlag();
    }

    public synchronized boolean isAIRecognizeGoodsQRCodeAllowd() {
        if (this.mGrayLevel == null) {
            return false;
        }
        return this.mGrayLevel.isGoodsQRFlag();
    }

    public synchronized boolean isAIRecognizeVCQRCodeAllowed() {
        if (this.mGrayLevel == null) {
            return false;
        }
        return this.mGrayLevel.isVCQRFlag();
    }

    public synchronized boolean isAIRecognizeBGMQRCodeAllowed() {
        if (this.mGrayLevel == null) {
            return false;
        }
        return this.mGrayLevel.isBGMQRFlag();
    }

    /**
     * Person recognition is allowed when there is no config or the control string is empty;
     * otherwise only a trimmed "1" allows it. For example " 1 " allows it, while "0" or "true"
     * denies it.
     */
    private boolean isAIRecognizePersonAllowed() {
        if (this.mGrayLevel == null) {
            return true;
        }
        String personControl = this.mGrayLevel.getPersonControl();
        if (TextUtils.isEmpty(personControl)) {
            return true;
        }
        return personControl.trim().equals("1");
    }

    /**
     * Unlike person, goods defaults to denied when the config or its control string is missing;
     * only a trimmed "1" allows it.
     */
    private boolean isAIRecognizeGoodsAllowed() {
        if (this.mGrayLevel == null) {
            return false;
        }
        String goodsControl = this.mGrayLevel.getGoodsControl();
        if (TextUtils.isEmpty(goodsControl)) {
            return false;
        }
        return goodsControl.trim().equals("1");
    }

    /**
     * Same rule as goods: a missing config or empty control denies, and only a trimmed "1" allows.
     */
    private boolean isAIRecognizeVCAllowed() {
        if (this.mGrayLevel == null) {
            return false;
        }
        String vcControl = this.mGrayLevel.getVCControl();
        if (TextUtils.isEmpty(vcControl)) {
            return false;
        }
        return vcControl.trim().equals("1");
    }

    /**
     * Same rule as goods and VC for the BGM control string.
     */
    private boolean isAIRecognizeBGMAllowed() {
        if (this.mGrayLevel == null) {
            return false;
        }
        String bgmControl = this.mGrayLevel.getBGMControl();
        if (TextUtils.isEmpty(bgmControl)) {
            return false;
        }
        return bgmControl.trim().equals("1");
    }

    /**
     * Lets the host veto a type; with a collected adapter every type passes this step.
     */
    private boolean isRecognizedAllowedFromAdapter(int type) {
        IAIRecognizeAdapter adapter = this.mAdapterRef.get();
        return adapter == null ? true : adapter.isRecognizeAllowed(type);
    }

    /**
     * Runs the adapter, control and WB checks in that order, and the first failure caches false.
     * The cached answer is returned until the next reset, even if the adapter or its inputs
     * change. Example: adapter allows person, control is "1" and the config has no person section,
     * so the WB step returns true and true is cached.
     */
    public synchronized boolean isAIRecognizePersonRecognizeAllowed() {
        boolean allowed = false;
        if (this.isRecognizePersonAllowed != null) {
            LogUtils.i(TAG, "person recognize is allowed:", Boolean.valueOf(this.isRecognizePersonAllowed.get()));
            allowed = this.isRecognizePersonAllowed.get();
        } else {
            // The cache object is created before the checks with a false value, and each branch
            // then sets it. Because the method is synchronized, no other caller sees it
            // half-filled.
            this.isRecognizePersonAllowed = new AtomicBoolean();
            if (!isRecognizedAllowedFromAdapter(IAIRecognizeTypes.RECOGNIZE_TYPE_PERSON)) {
                LogUtils.i(TAG, "person recognize not allowed from adapter");
                this.isRecognizePersonAllowed.set(false);
            } else if (!isAIRecognizePersonAllowed()) {
                LogUtils.i(TAG, "person recognize  not allowed from control");
                this.isRecognizePersonAllowed.set(false);
            } else if (!isPersonRecognizeWBValid()) {
                LogUtils.i(TAG, "person recognize wb not allowed");
                this.isRecognizePersonAllowed.set(false);
            } else {
                LogUtils.i(TAG, "person recognize allowed");
                this.isRecognizePersonAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Same three-step order and caching as person recognition. Goods is denied by default when
     * there is no config, since its control check fails without one.
     */
    public synchronized boolean isAIRecognizeGoodsRecognizeAllowed() {
        boolean allowed = false;
        if (this.isRecognizeGoodsAllowed != null) {
            LogUtils.i(TAG, "goods recognize is allowed:", Boolean.valueOf(this.isRecognizeGoodsAllowed.get()));
            allowed = this.isRecognizeGoodsAllowed.get();
        } else {
            this.isRecognizeGoodsAllowed = new AtomicBoolean();
            if (!isRecognizedAllowedFromAdapter(IAIRecognizeTypes.RECOGNIZE_TYPE_GOODS)) {
                LogUtils.i(TAG, "goods recognize not allowed from adapter");
                this.isRecognizeGoodsAllowed.set(false);
            } else if (!isAIRecognizeGoodsAllowed()) {
                LogUtils.i(TAG, "goods recognize not allowed from control");
                this.isRecognizeGoodsAllowed.set(false);
            } else if (!isGoodsRecognizeWBValid()) {
                LogUtils.i(TAG, "goods recognize not allowed from wb");
                this.isRecognizeGoodsAllowed.set(false);
            } else {
                LogUtils.i(TAG, "goods recognize allowed");
                this.isRecognizeGoodsAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Same three-step order and caching for BGM recognition, using the BGM type, control string
     * and WB section.
     */
    public synchronized boolean isAIRecognizeBgmRecognizeAllowed() {
        boolean allowed = false;
        if (this.isRecognizeBGMAllowed != null) {
            LogUtils.i(TAG, "bgm recognize is allowed:", Boolean.valueOf(this.isRecognizeBGMAllowed.get()));
            allowed = this.isRecognizeBGMAllowed.get();
        } else {
            this.isRecognizeBGMAllowed = new AtomicBoolean();
            if (!isRecognizedAllowedFromAdapter(IAIRecognizeTypes.RECOGNIZE_TYPE_BGM)) {
                LogUtils.i(TAG, "bgm recognize not allowed from adapter");
                this.isRecognizeBGMAllowed.set(false);
            } else if (!isAIRecognizeBGMAllowed()) {
                LogUtils.i(TAG, "bgm recognize not allowed from control");
                this.isRecognizeBGMAllowed.set(false);
            } else if (!isBGMRecognizeWBValid()) {
                LogUtils.i(TAG, "bgm recognize wb not allowed");
                this.isRecognizeBGMAllowed.set(false);
            } else {
                LogUtils.i(TAG, "bgm recognize allowed");
                this.isRecognizeBGMAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Same three-step order and caching for VC recognition, using the VC type, control string and
     * WB section.
     */
    public synchronized boolean isAIRecognizeVCRecognizeAllowed() {
        boolean allowed = false;
        if (this.isRecognizeVCAllowed != null) {
            LogUtils.i(TAG, "vc recognize is allowed:", Boolean.valueOf(this.isRecognizeVCAllowed.get()));
            allowed = this.isRecognizeVCAllowed.get();
        } else {
            this.isRecognizeVCAllowed = new AtomicBoolean();
            if (!isRecognizedAllowedFromAdapter(IAIRecognizeTypes.RECOGNIZE_TYPE_VC)) {
                LogUtils.i(TAG, "vc recognize not allowed from adapter");
                this.isRecognizeVCAllowed.set(false);
            } else if (!isAIRecognizeVCAllowed()) {
                LogUtils.i(TAG, "vc recognize not allowed from control");
                this.isRecognizeVCAllowed.set(false);
            } else if (!isVCRecognizeWBValid()) {
                LogUtils.i(TAG, "vc recognize wb not allowed");
                this.isRecognizeVCAllowed.set(false);
            } else {
                LogUtils.i(TAG, "vc recognize allowed");
                this.isRecognizeVCAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Calls the person recognize query first, which may compute and cache that verdict too, then
     * checks the person guide WB section. Either failure caches false for the guide.
     */
    public synchronized boolean isAIRecognizePersonGuideAllowed() {
        boolean allowed = false;
        if (this.isGuidePersonAllowed != null) {
            LogUtils.i(TAG, "person guide is allowed:", Boolean.valueOf(this.isGuidePersonAllowed.get()));
            allowed = this.isGuidePersonAllowed.get();
        } else {
            this.isGuidePersonAllowed = new AtomicBoolean();
            if (!isAIRecognizePersonRecognizeAllowed()) {
                LogUtils.i(TAG, "person guide not allowed in guide");
                this.isGuidePersonAllowed.set(false);
            } else if (!isPersonGuideWBValid()) {
                LogUtils.i(TAG, "person guide wb not allowed");
                this.isGuidePersonAllowed.set(false);
            } else {
                LogUtils.i(TAG, "person guide allowed");
                this.isGuidePersonAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    public synchronized boolean isAIRecognizeGoodsGuideAllowed() {
        boolean allowed = false;
        if (this.isGuideGoodsAllowed != null) {
            LogUtils.i(TAG, "goods guide is allowed:", Boolean.valueOf(this.isGuideGoodsAllowed.get()));
            allowed = this.isGuideGoodsAllowed.get();
        } else {
            this.isGuideGoodsAllowed = new AtomicBoolean();
            if (!isAIRecognizeGoodsRecognizeAllowed()) {
                LogUtils.i(TAG, "goods guide not allowed in guide");
                this.isGuideGoodsAllowed.set(false);
            } else if (!isGoodsGuideWBValid()) {
                LogUtils.i(TAG, "goods guide wb not allowed");
                this.isGuideGoodsAllowed.set(false);
            } else {
                LogUtils.i(TAG, "goods guide allowed");
                this.isGuideGoodsAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Unlike the other guides, this one has no recognize prerequisite. Only the fix-person-guide
     * WB section decides, checked with defValid false.
     */
    public synchronized boolean isAIRecognizeFixPersonGuideAllowed() {
        boolean allowed = false;
        if (this.isFixPersonGuideAllowed != null) {
            LogUtils.i(TAG, "fix person guide is allowed:", Boolean.valueOf(this.isFixPersonGuideAllowed.get()));
            allowed = this.isFixPersonGuideAllowed.get();
        } else {
            this.isFixPersonGuideAllowed = new AtomicBoolean();
            if (!isFixPersonGuideWBValid()) {
                LogUtils.i(TAG, "fix person guide wb not allowed");
                this.isFixPersonGuideAllowed.set(false);
            } else {
                LogUtils.i(TAG, "fix person guide allowed");
                this.isFixPersonGuideAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Requires VC recognition to be allowed, then checks the fix-VC-guide WB section with defValid
     * false.
     */
    public synchronized boolean isAIRecognizeFixVCGuideAllowed() {
        boolean allowed = false;
        if (this.isFixVCGuideAllowed != null) {
            LogUtils.i(TAG, "fix vc guide is allowed:", Boolean.valueOf(this.isFixVCGuideAllowed.get()));
            allowed = this.isFixVCGuideAllowed.get();
        } else {
            this.isFixVCGuideAllowed = new AtomicBoolean();
            if (!isAIRecognizeVCRecognizeAllowed()) {
                LogUtils.i(TAG, "fix vc guide not allowed in guide");
                this.isFixVCGuideAllowed.set(false);
            } else if (!isFixVCGuideWBValid()) {
                LogUtils.i(TAG, "fix vc guide wb not allowed");
                this.isFixVCGuideAllowed.set(false);
            } else {
                LogUtils.i(TAG, "fix vc guide allowed");
                this.isFixVCGuideAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Gated on person recognition rather than a type of its own, then on the H5 guide WB section
     * with defValid false.
     */
    public synchronized boolean isAIRecognizeFixPlayerFromH5GuideAllowed() {
        boolean allowed = false;
        if (this.isFixPlayerFromH5GuideAllowed != null) {
            LogUtils.i(TAG, "fix PlayerFromH5 guide is allowed:", Boolean.valueOf(this.isFixPlayerFromH5GuideAllowed.get()));
            allowed = this.isFixPlayerFromH5GuideAllowed.get();
        } else {
            this.isFixPlayerFromH5GuideAllowed = new AtomicBoolean();
            if (!isAIRecognizePersonRecognizeAllowed()) {
                LogUtils.i(TAG, "fix PlayerFromH5 guide not allowed in guide");
                this.isFixPlayerFromH5GuideAllowed.set(false);
            } else if (!isFixPlayerFromH5GuideWBValid()) {
                LogUtils.i(TAG, "fix PlayerFromH5 guide wb not allowed");
                this.isFixPlayerFromH5GuideAllowed.set(false);
            } else {
                LogUtils.i(TAG, "fix PlayerFromH5 guide allowed");
                this.isFixPlayerFromH5GuideAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Requires BGM recognition to be allowed, then checks the BGM guide WB section.
     */
    public synchronized boolean isAIRecognizeBGMGuideAllowed() {
        boolean allowed = false;
        if (this.isGuideBGMAllowed != null) {
            LogUtils.i(TAG, "bgm guide is allowed:", Boolean.valueOf(this.isGuideBGMAllowed.get()));
            allowed = this.isGuideBGMAllowed.get();
        } else {
            this.isGuideBGMAllowed = new AtomicBoolean();
            if (!isAIRecognizeBgmRecognizeAllowed()) {
                LogUtils.i(TAG, "bgm guide not allowed in guide");
                this.isGuideBGMAllowed.set(false);
            } else if (!isBGMGuideWBValid()) {
                LogUtils.i(TAG, "bgm guide wb not allowed");
                this.isGuideBGMAllowed.set(false);
            } else {
                LogUtils.i(TAG, "bgm guide allowed");
                this.isGuideBGMAllowed.set(true);
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Has no effect on isDisableAudioTrack while the forbidden flag is set.
     */
    public void setDisableAudioTrack(boolean disable) {
        this.mDisableAudioTrack.set(disable);
    }

    public void setForbiddenAudioTrack(boolean forbiddenAudioTrack) {
        this.mForbiddenAudioTrack = forbiddenAudioTrack;
    }

    public boolean isForbiddenAudioTrack() {
        return this.mForbiddenAudioTrack;
    }

    /**
     * The forbidden flag takes precedence. If it is true the answer is true; otherwise the
     * separately set disable flag decides.
     */
    public boolean isDisableAudioTrack() {
        return this.mForbiddenAudioTrack ? true : this.mDisableAudioTrack.get();
    }

    public synchronized int getAlreadyRecognizeCounts() {
        return this.mAlreadyRecognizeCounts;
    }

    /**
     * Logs the value before the increment and then persists the new value, so after three calls
     * from a stored 0 the log shows 2 and the store holds 3. Requires init to have run.
     */
    public synchronized void recognizeCountsIncrease() {
        LogUtils.i(TAG, "already recognize counts:", Integer.valueOf(this.mAlreadyRecognizeCounts));
        this.mAlreadyRecognizeCounts++;
        putPreferenceInt(KEY_ALREADY_RECOGNIZE_COUNTS, this.mAlreadyRecognizeCounts);
    }

    /**
     * Requires init, since mSharedPreferences is only created there; the same holds for every
     * getter and putter below.
     */
    public synchronized String getPreferenceString(String key, String defValue) {
        return this.mSharedPreferences.getString(key, defValue);
    }

    /**
     * Reuses the single editor created in init. apply updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    public synchronized void putPreferenceString(String key, String value) {
        this.mEditor.putString(key, value);
        this.mEditor.apply();
    }

    public synchronized int getPreferenceInt(String key, int defValue) {
        return this.mSharedPreferences.getInt(key, defValue);
    }

    public synchronized void putPreferenceInt(String key, int value) {
        this.mEditor.putInt(key, value);
        this.mEditor.apply();
    }

    public synchronized long getPreferenceLong(String key, long defValue) {
        return this.mSharedPreferences.getLong(key, defValue);
    }

    public synchronized void putPreferenceLong(String key, long value) {
        this.mEditor.putLong(key, value);
        this.mEditor.apply();
    }

    /**
     * Stored as a single string under KEY_AIRECOGNIZE_LOTTERY_DRAW, replacing any earlier value.
     */
    public synchronized void saveRecognizeLotteryDrawInfo(String info) {
        putPreferenceString(KEY_AIRECOGNIZE_LOTTERY_DRAW, info);
    }

    /**
     * Returns an empty string when nothing has been saved yet.
     */
    public synchronized String getRecognizeLotteryDrawInfo() {
        return getPreferenceString(KEY_AIRECOGNIZE_LOTTERY_DRAW, "");
    }

    /**
     * Plain field write with no lock; the value is kept only in memory.
     */
    public void setCustomerColor(int color) {
        this.mCustomerColor = color;
    }

    public int getCustomerColor() {
        return this.mCustomerColor;
    }
}
