/*
 * Read-only accessors over the dynamic configuration: URL getters for watermark, logo, loading-ad
 * and detail images; texts for login, points and the home VIP header; and boolean switches for
 * features such as points, child mode, the privacy policy and IP recommendation.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

/** The switches and texts of the server's dynamic configuration. */
public interface IDynamicResult {
    String getWaterMarkKey1Url();

    String getWaterMarkKey2Url();

    boolean showMarketInfo();

    /**
     * Home and non-home variants of the logo status URL, each with a VIP version.
     */
    String getLogoVipStatusUrlHome();

    String getLogoVipStatusUrl();

    String getLogoVipBottomImgUrl();

    String getLogoStatusUrlHome();

    String getLogoStatusUrl();

    String getLogoDetailUrl();

    String getLogoBottonImgUrl();

    String getLoginIntroDesc();

    String getPointIntroDesc();

    String getLoadingViewAdVipUrl();

    String getLoadingAdUrlString();

    boolean getIsHomeRequestOnlyForLaunch();

    boolean getIsHomeRequestForLaunchAndEvent();

    String getHDMark();

    String getForceApkOpenApkMode();

    boolean getEnablePrivacyPolicy();

    String getElderModePageId();

    String getDetailExitDialogResId();

    boolean enablePoint();

    boolean enableDisplayLoginMarkForMyCenter();

    String getHomeHeaderVipText();

    boolean enableChildMode();

    boolean isLogoStatusEnable();

    String getDetailAlwaysBg();

    boolean getLoginGiftMine();

    boolean isSupportIpRecommend();

    String getOpenPageBackStrategy();

    String getPointText();
}
