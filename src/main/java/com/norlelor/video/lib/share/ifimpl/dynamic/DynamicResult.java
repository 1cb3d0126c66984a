/*
 * A plain holder of configuration values: each public field is written directly and read back
 * unchanged through its getter, with no conversion, defaulting or validation. Boolean switches
 * stay false and strings stay null until something assigns them, so each getter returns exactly
 * what was stored.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

/**
 * The server's dynamic configuration as parsed from its JSON; a switch or text the server did not
 * send stays off or null.
 */
public class DynamicResult implements IDynamicResult {
    /**
     * The URL and text fields hold whatever string was assigned; an absent value reads as null,
     * not as an empty string.
     */
    public String waterMarkKey1Url;
    public String waterMarkKey2Url;
    /**
     * Some boolean getters, such as showMarketInfo, enablePoint and enableChildMode, have the same
     * name as their field and no get or is prefix.
     */
    public boolean showMarketInfo;
    public String logoVipStatusUrlHome;
    public String logoVipStatusUrl;
    public String logoVipBottomImgUrl;
    public String logoStatusUrlHome;
    public String logoStatusUrl;
    public String logoDetailUrl;
    public String logoBottonImgUrl;
    public String loginIntroDesc;
    public String loadingViewAdVipUrl;
    public String loadingAdUrlString;
    /**
     * This flag and the next one are independent, and nothing here stops both from being true at
     * once.
     */
    public boolean isHomeRequestOnlyForLaunch;
    public boolean isHomeRequestForLaunchAndEvent;
    public String hDMark;
    public String forceApkOpenApkMode;
    /**
     * false unless set to true, so the switch is off by default.
     */
    public boolean enablePrivacyPolicy;
    public String elderModePageId;
    public String detailExitDialogResId;
    /**
     * Off by default; the matching getter is enablePoint.
     */
    public boolean enablePoint;
    public boolean enableDisplayLoginMarkForMyCenter;
    public String homeHeaderVipText;
    public boolean enableChildMode;
    public boolean logoStatusEnable;
    public String detailAlwaysBg;
    public boolean loginGiftMine;
    public boolean supportIpRecommend;
    public String openPageBackStrategy;
    public String pointText;
    public String pointIntroDesc;

    /**
     * The fields are public and not volatile, so a value written on one thread after the object is
     * shared is seen on another thread only with outside synchronisation.
     */
    public String getWaterMarkKey1Url() {
        return waterMarkKey1Url;
    }

    public String getWaterMarkKey2Url() {
        return waterMarkKey2Url;
    }

    public boolean showMarketInfo() {
        return showMarketInfo;
    }

    public String getLogoVipStatusUrlHome() {
        return logoVipStatusUrlHome;
    }

    public String getLogoVipStatusUrl() {
        return logoVipStatusUrl;
    }

    public String getLogoVipBottomImgUrl() {
        return logoVipBottomImgUrl;
    }

    public String getLogoStatusUrlHome() {
        return logoStatusUrlHome;
    }

    public String getLogoStatusUrl() {
        return logoStatusUrl;
    }

    public String getLogoDetailUrl() {
        return logoDetailUrl;
    }

    public String getLogoBottonImgUrl() {
        return logoBottonImgUrl;
    }

    public String getLoginIntroDesc() {
        return loginIntroDesc;
    }

    public String getLoadingViewAdVipUrl() {
        return loadingViewAdVipUrl;
    }

    public String getLoadingAdUrlString() {
        return loadingAdUrlString;
    }

    /**
     * Returns the stored flag as it is; the get prefix is used here although the value is boolean.
     */
    public boolean getIsHomeRequestOnlyForLaunch() {
        return isHomeRequestOnlyForLaunch;
    }

    public boolean getIsHomeRequestForLaunchAndEvent() {
        return isHomeRequestForLaunchAndEvent;
    }

    public String getHDMark() {
        return hDMark;
    }

    public String getForceApkOpenApkMode() {
        return forceApkOpenApkMode;
    }

    /**
     * Returns false unless the field has been set to true.
     */
    public boolean getEnablePrivacyPolicy() {
        return enablePrivacyPolicy;
    }

    public String getElderModePageId() {
        return elderModePageId;
    }

    public String getDetailExitDialogResId() {
        return detailExitDialogResId;
    }

    public boolean enablePoint() {
        return enablePoint;
    }

    public boolean enableDisplayLoginMarkForMyCenter() {
        return enableDisplayLoginMarkForMyCenter;
    }

    public String getHomeHeaderVipText() {
        return homeHeaderVipText;
    }

    public boolean enableChildMode() {
        return enableChildMode;
    }

    /**
     * Returns the logoStatusEnable switch, false by default.
     */
    public boolean isLogoStatusEnable() {
        return logoStatusEnable;
    }

    public String getDetailAlwaysBg() {
        return detailAlwaysBg;
    }

    public boolean getLoginGiftMine() {
        return loginGiftMine;
    }

    public boolean isSupportIpRecommend() {
        return supportIpRecommend;
    }

    /**
     * Returns the strategy string unparsed, or null when it was never set.
     */
    public String getOpenPageBackStrategy() {
        return openPageBackStrategy;
    }

    public String getPointText() {
        return pointText;
    }

    public String getPointIntroDesc() {
        return pointIntroDesc;
    }
}
