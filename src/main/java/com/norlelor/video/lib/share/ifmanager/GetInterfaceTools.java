/*
 * Static getters that look up one interface by its InterfaceKey through
 * InterfaceFactory.getIInterfaceWrapper and cast the object returned to the type the caller wants.
 * The cast is the only type check: a null result passes through as null, and an object of another
 * type throws ClassCastException at the call. getPlayerProvider is the one getter that skips the
 * key lookup. A new getter must pair its key with the interface served under it, since a mismatch
 * fails only at run time.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ads.IAdApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.confs.IConfs;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.carousel.ICarouselHistoryCacheManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.IHomePingback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.ucenter.ILoginProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint.IFingerPrintHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.freead.IFreeAdManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.homemode.IHomeModeHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.img.ILogoImageDownloadHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg.IMsgCenter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.lazyplugin.IBizPluginInitHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logrecord.ILogRecordProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live.ILiveDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.setting.ICallSettingHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverOperate;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.share.IChildShareDataHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.recommendRecord.IRecommendRecordController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.subscribe.ISubscribeProvider;
import com.norlelor.video.lib.share.pingback2.IClickPingbackUtils2;
import com.norlelor.video.lib.share.uikit2.action.IActionRouter;

/**
 * Typed access to the registered interfaces: each getter resolves its {@link InterfaceKey} through
 * {@link InterfaceFactory} (registered wrapper first, then the factories), which keeps the result.
 */
public class GetInterfaceTools {

    public static IGalaAccountManager getIGalaAccountManager() {
        return (IGalaAccountManager) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_QAM);
    }

    /**
     * The provider's getDynamicQDataModel yields the IDynamicResult of logo, watermark and
     * loading-ad URLs, texts and feature switches.
     */
    public static IDynamicQDataProvider getIDynamicQDataProvider() {
        return (IDynamicQDataProvider) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_DP);
    }

    public static IRecommendRecordController getIRecommendRecordController() {
        return (IRecommendRecordController) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_RECREC);
    }

    /**
     * The method name drops the Operate of IScreenSaverOperate, and its key is EPG_SS, not the
     * OPR_SS that getCallSettingHelper reads.
     */
    public static IScreenSaverOperate getIScreenSaver() {
        return (IScreenSaverOperate) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_SS);
    }

    public static ILogoImageDownloadHelper getLogoImageDownloadHelper() {
        return (ILogoImageDownloadHelper) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_LOGO);
    }

    /**
     * General watch history; carousel channel history is served apart under EPG_CHCM by
     * getICarouselHistoryCacheManager.
     */
    public static IHistoryCacheManager getIHistoryCacheManager() {
        return (IHistoryCacheManager) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_HCM);
    }

    /**
     * IMsgCenter gives unread counts, the saved latest time and the RecMsgController.
     */
    public static IMsgCenter getMsgCenter() {
        return (IMsgCenter) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_MS);
    }

    /**
     * createPingback(type) returns a Sender: chain addItem calls, optionally setOthersNull, then
     * post to send it.
     */
    public static IHomePingback getIHomePingback() {
        return (IHomePingback) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_HPB);
    }

    public static IClickPingbackUtils2 getIClickPingbackUtils2() {
        return (IClickPingbackUtils2) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_CLICK_PINGBACK_UTILS_2);
    }

    public static IActionRouter getIActionRouter() {
        return (IActionRouter) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_AROUTER);
    }

    public static IHomeModeHelper getHomeModeHelper() {
        return (IHomeModeHelper) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_MODE);
    }

    public static IFingerPrintHelper getFingerPrintHelper() {
        return (IFingerPrintHelper) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_FP);
    }

    /**
     * Answers DETAILS or PLAY for an album click, and HISTORY_DETAILS or HISTORY_PLAY for a
     * history entry.
     */
    public static IAlbumInfoHelper getAlbumInfoHelper() {
        return (IAlbumInfoHelper) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_AIH);
    }

    /**
     * Starts the sign-in activity or the mine tab; each of its methods needs a Context.
     */
    public static ILoginProvider getLoginProvider() {
        return (ILoginProvider) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_LP);
    }

    public static ILiveDataProvider getLiveDataProvider() {
        return (ILiveDataProvider) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.OPR_CREATE_LIVE_DATA_PROVIDER);
    }

    /**
     * A provider built by SubscribeProviderCreator.create posts each (qpid, state) change as a
     * Pair on ExtendDataBus.
     */
    public static ISubscribeProvider getISubscribeProvider() {
        return (ISubscribeProvider) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_SBP);
    }

    /**
     * Returns the manager whose getCarouselHistoryList yields CarouselHistoryInfo entries, with
     * loadLocalToMemory as its separate loading call.
     */
    public static ICarouselHistoryCacheManager getICarouselHistoryCacheManager() {
        return (ICarouselHistoryCacheManager) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_CHCM);
    }

    /**
     * fetchAztAd returns the ad text for a slot, channel, album and video.
     */
    public static IAdApi getIAdApi() {
        return (IAdApi) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_AD);
    }

    public static IChildShareDataHelper getChildShareDataHelper() {
        return (IChildShareDataHelper) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.CHILDREN_SHARE_DATA);
    }

    /**
     * The interface's only method is release.
     */
    public static ILogRecordProvider getILogRecordProvider() {
        return (ILogRecordProvider) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_LR);
    }

    public static IFreeAdManager getFreeAdManager() {
        return (IFreeAdManager) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_FA);
    }

    public static IConfs getConfs() {
        return (IConfs) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_CONFS);
    }

    /**
     * Key OPR_SS, distinct from the EPG_SS of getIScreenSaver despite the shared suffix.
     */
    public static ICallSettingHelper getCallSettingHelper() {
        return (ICallSettingHelper) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.OPR_SS);
    }

    public static IBizPluginInitHelper getBizPluginInitHelper() {
        return (IBizPluginInitHelper) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.EPG_BIZ_PLUGIN);
    }

    /** The player module's provider, from the factory registered under {@link InterfaceKey#PLAYER_PIFF}. */
    public static IPlayerProvider getPlayerProvider() {
        // No key lookup and no cast here: the player factory from
        // InterfaceFactory.getPlayerInterfaceFactory is asked for its interface directly.
        return InterfaceFactory.getPlayerInterfaceFactory().getPlayerInterface();
    }
}
