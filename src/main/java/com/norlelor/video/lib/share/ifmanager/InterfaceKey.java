/*
 * Defines a table of string constants, split by banner comments into shared-library, EPG,
 * customer, OPR and player groups, with no methods and no mutable state. Most values spell a fully
 * qualified class name under com.norlelor.video, while the rest are short identifiers with no
 * package. The class performs no lookup, so nothing here checks that a named class exists or that
 * two keys differ. Each field is a static final String initialized from a literal, making it a
 * compile-time constant whose text is copied into every class that reads it, so those callers must
 * be rebuilt after a value changes.
 */
package com.norlelor.video.lib.share.ifmanager;

/**
 * Values are plain text rather than class literals, so renaming or moving a class named in one
 * leaves the string unchanged and nothing in this file flags the mismatch.
 */
public class InterfaceKey {



    /**************************************公共业务 start************************************/
    /**
     * 各个module对外服务key值
     */
    public static final String SHARE_DATA_IFE = "com.norlelor.video.lib.share.ifimpl.share.ShareDataCreator";
    /**
     * This and every following SHARE_ value, as well as CHILDREN_SHARE_DATA, name a class whose
     * simple name ends in Creator or Creater; both spellings occur, for example VoiceCommonCreater
     * and ErrorCodeProviderCreater, so values must be copied exactly rather than retyped.
     */
    public static final String SHARE_IT = "com.norlelor.video.lib.share.ifimpl.startup.InitCreator";
    /**
     * Unlike the neighbouring shared keys, this class sits under plugincentor instead of ifimpl.
     */
    public static final String SHARE_SH = "com.norlelor.video.lib.share.plugincentor.SmallHelperCreator";
    public static final String SHARE_MS = "com.norlelor.video.lib.share.ifimpl.imsg.MsgCenterCreator";
    /**
     * The history-cache, account and VIP creators live under ifimpl.ucenter subpackages, as do the
     * recommend-record and subscribe creators further down.
     */
    public static final String SHARE_HCM = "com.norlelor.video.lib.share.ifimpl.ucenter.history.impl.HistoryCacheCreator";
    public static final String SHARE_QAM = "com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountCreator";
    public static final String SHARE_QVM = "com.norlelor.video.lib.share.ifimpl.ucenter.account.vipRight.GalaVipCreator";
    public static final String SHARE_AD = "com.norlelor.video.lib.share.ifimpl.ads.AdApiCreator";
    public static final String SHARE_CONFS = "com.norlelor.video.lib.share.ifimpl.confs.ConfsCreator";
    public static final String SHARE_BM = "com.norlelor.video.lib.share.ifimpl.background.BackgroundManagerCreator";
    public static final String SHARE_RECREC = "com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord.RecommendRecordCreator";
    public static final String SHARE_SBP = "com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.SubscribeProviderCreator";
    public static final String SHARE_JS = "com.norlelor.video.lib.share.ifimpl.web.config.JsonConfigDataProviderCreator";
    public static final String SHARE_VC = "com.norlelor.video.lib.share.ifimpl.voice.VoiceCommonCreater";
    public static final String SHARE_DP = "com.norlelor.video.lib.share.ifimpl.dynamic.DynamicQDataProviderCreator";
    public static final String SHARE_EC = "com.norlelor.video.lib.share.ifimpl.errorcode.ErrorCodeProviderCreater";
    public static final String SHARE_LOGO = "com.norlelor.video.lib.share.ifimpl.img.LogoImageDownloadCreator";
    public static final String SHARE_LR = "com.norlelor.video.lib.share.ifimpl.logrecord.LogRecordProviderCreator";
    public static final String SHARE_FP = "com.norlelor.video.lib.share.ifimpl.fingerprint.FingerPrintCreator";
    public static final String SHARE_POKEMON = "com.norlelor.video.lib.share.ifimpl.pokemon.PokemonCacheCreator";
    public static final String SHARE_ATM = "com.norlelor.video.lib.share.ifimpl.interaction.ActionManagerCreator";
    /**
     * Listed with the shared keys although its name lacks the SHARE_ prefix; search by value, not
     * by prefix, when looking for every shared key.
     */
    public static final String CHILDREN_SHARE_DATA = "com.norlelor.video.lib.share.ifimpl.share.ChildrenShareDataCreator";
    public static final String SHARE_ACTIVE_STATE_DISPATCHER = "com.norlelor.video.lib.share.ifimpl.activestatepolicy.ActiveStateCreator";
    public static final String SHARE_AD_PROCESS = "com.norlelor.video.lib.share.ifimpl.ads.AdProcessingUtilsCreator";
    /**
     * Points into the ifmanager.bussnessIF tree, so the banner a key sits under does not tell
     * which package its class belongs to.
     */
    public static final String SHARE_OPENAPI_REPORTER = "com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.OpenapiReporterManagerCreator";

    /**
     * API
     */
    public static final String API = "com.norlelor.video.lib.share.ifimpl.api.TVApiProviderCreator";


    /**************************************公共业务 end************************************/




    /*******************************************EPG start *************************************/
    /**
     * 各个module对外服务key值
     */
    public static final String EPG_IFF = "epgInterfaceFactory";
    /**
     * First EPG key after the bare EPG_IFF above; from here most EPG values are classes under
     * app.epg.
     */
    public static final String EPG_MSF = "com.norlelor.video.app.epg.ui.multisubject.util.MultiSubjectViewFactory";

    public static final String EPG_BIZ_PLUGIN = "com.norlelor.video.app.epg.lazyplugin.biz.BizPluginInitHelper";
    public static final String EPG_UIC = "com.norlelor.video.app.epg.ui.albumlist.utils.UICreator";
    public static final String EPG_FB = "com.norlelor.video.app.epg.feedback.FeedbackKeyProcessor";
    public static final String EPG_FF = "com.norlelor.video.app.epg.feedback.FeedBackFactory";
    public static final String EPG_GA = "com.norlelor.video.app.epg.netdiagnose.GetAlbum";
    public static final String EPG_SS = "com.norlelor.video.app.epg.screensaver.ScreenSaverCreater";
    public static final String EPG_OPC = "com.norlelor.video.app.epg.SOpenApiEpgCommandHolder";
    public static final String EPG_WE = "com.norlelor.video.app.epg.web.WebEntry";
    public static final String EPG_WEB_ROLE = "com.norlelor.video.app.epg.web.WebRoleEntry";
    public static final String EPG_FBDC = "com.norlelor.video.app.epg.feedback.FeedbackCreater";
    public static final String EPG_UM = "com.norlelor.video.app.epg.apkupgrade.UpdateManager";
    public static final String EPG_AROUTER = "com.norlelor.video.app.epg.action.ActionRouter";
    public static final String EPG_FRC = "com.norlelor.video.app.epg.feedback.FeedbackResultListener";
    public static final String EPG_AIWATCH = "com.norlelor.video.app.epg.aiwatch.AIWatchManagerProxy";
    public static final String EPG_E = "com.norlelor.video.app.epg.EpgEntry";
    public static final String EPG_SUDL = "com.norlelor.video.app.epg.startup.StartupDataLoader";
    public static final String EPG_WEB_USERINFO = "com.norlelor.video.app.epg.web.WebBridgeProvider";
    public static final String EPG_ASM = "com.norlelor.video.app.epg.autostart.AutoStartManagerForH5";
    public static final String EPG_MODE = "com.norlelor.video.app.epg.home.HomeModeHelper";
    /**
     * Although grouped under EPG, this key, EPG_PC and EPG_WEB_DATA name classes in the lib.share
     * packages rather than app.epg.
     */
    public static final String EPG_MSM = "com.norlelor.video.lib.share.common.model.MultiSubjectInfoModel";
    public static final String EPG_PC = "com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionCache";
    public static final String EPG_ADM = "com.norlelor.video.app.epg.appdownload.AppDownloadManager";
    public static final String EPG_AIH = "com.norlelor.video.app.epg.ui.albumlist.AlbumInfoHelper";
    public static final String EPG_HPB = "com.norlelor.video.app.epg.home.data.pingback.HomePingback";
    public static final String EPG_LCF = "com.norlelor.video.app.epg.home.component.item.corner.LiveCornerFactory";
    public static final String EPG_CP = "com.norlelor.video.app.epg.ui.albumlist.EPGCornerProvider";
    public static final String EPG_BAP = "com.norlelor.video.app.epg.home.data.provider.BannerAdProvider";
    public static final String EPG_DAILYNEWSP = "com.norlelor.video.app.epg.home.data.provider.DailyNewsProvider";
    public static final String EPG_NP = "com.norlelor.video.app.epg.network.NetworkProvider";
    public static final String EPG_LOGOUT = "com.norlelor.video.app.epg.home.ucenter.LogoutProvider";
    public static final String EPG_LP = "com.norlelor.video.app.epg.ui.ucenter.LoginProviderCreater";
    public static final String EPG_MH = "com.norlelor.video.app.epg.home.data.ModelHelper";
    /**
     * EPG_HC names a constants holder and EPG_HPB above a pingback class, so not every key names a
     * creator or provider.
     */
    public static final String EPG_HC = "com.norlelor.video.app.epg.home.data.constants.HomeConstants";
    public static final String EPG_CHCM = "com.norlelor.video.app.epg.carousel.CarouselHistoryCacheManagerCreater";
    public static final String EPG_DCP = "com.norlelor.video.app.epg.home.data.DeviceCheckProxy";
    public static final String EPG_WEB_DATA = "com.norlelor.video.lib.share.ifimpl.web.provider.WebJsonParmsProviderCreator";
    public static final String EPG_CTRL_IF = "com.norlelor.video.app.epg.project.control.ControlProvider";
    public static final String EPG_BUILD_IF = "com.norlelor.video.app.epg.project.builder.BuildProvider";
    public static final String EPG_CFG_IF = "com.norlelor.video.app.epg.project.config.ConfigCreator";
    public static final String EPG_PB = "com.norlelor.video.app.epg.pingback.EpgPingback";
    public static final String EPG_SOLOP = "com.norlelor.video.app.epg.ui.solotab.SoloTabEnterProvider";
    public static final String EPG_INACTIVEUSER = "com.norlelor.video.app.epg.inactiveuser.InactiveUserManagerProxy";
    public static final String EPG_HFIADP = "com.norlelor.video.app.epg.home.ads.controller.HomeFocusImageAdProvider";
    public static final String EPG_HFIADT = "com.norlelor.video.app.epg.home.ads.task.HomeFocusImageAdRequestTask";
    public static final String EPG_CHNPP = "com.norlelor.video.app.epg.home.data.provider.ChannelProviderProxy";
    /**
     * EPG_TM and EPG_VIPTIP spell action-bar classes whose names parallel the
     * IActionBarVipTipManager and IActionBarVipTipPingback interfaces; the strings themselves are
     * not tied to those types by any type check.
     */
    public static final String EPG_TM = "com.norlelor.video.app.epg.home.widget.actionbar.ActionBarVipTipManager";
    public static final String EPG_VIPTIP = "com.norlelor.video.app.epg.home.widget.actionbar.pingback.ActionBarVipTipPingbackUtils";
    /**
     * A bare identifier rather than a qualified class name, like EPG_IFF and EPG_OPENAPK, so EPG
     * keys do not share one format and cannot all be split into package and simple name.
     */
    public static final String EPG_APPSTORE = "appStoreManager";



    /**
     * Kept verbatim, including the numeric suffix that no other key carries.
     */
    public static final String EPG_OPENAPK = "openapk_1";
    public static final String EPG_GM = "com.norlelor.video.app.epg.home.newuser.gift.GiftManager";
    public static final String EPG_FA = "com.norlelor.video.app.epg.home.newuser.freead.FreeAdManager";
    public static final String EPG_OPA = "com.norlelor.video.app.epg.openBroadcast.OpenBroadcastEpgActionHolder";
    public static final String EPG_CPDUM = "com.norlelor.video.app.epg.home.childmode.ChildPatchDownloadUIManager";
    /**
     * Its value ends in ClickPingbackUtils2 inside a pingback2 package, so the numeral belongs to
     * the class path and must stay in the key.
     */
    public static final String EPG_CLICK_PINGBACK_UTILS_2 = "com.norlelor.video.app.epg.home.pingback2.ClickPingbackUtils2";

    /**
     * 自定义客增接口，可以通过此来进行定制化开发
     */
    public static final String CUSTOMER_IFF = "customerInterfaceFactory";  //客增接口，用于业务自定义开发
    /**
     * Shares the trailing note of CUSTOMER_IFF but is a separate key, differing only by the
     * Default suffix, so the two never match each other.
     */
    public static final String CUSTOMER_IFF_DEFAULT = "customerInterfaceFactoryDefault";  //客增接口，用于业务自定义开发
    public static final String CUSTOMER_EPG_LOGIN = "customerEpgLogin"; //客增接口类型，此为EPG客增登录。

    /**
     * Like the other customer keys, a camelCase identifier with no package.
     */
    public static final String CUSTOMER_ACCOUNT_MANAGER = "customerAccountManager";
    /*******************************************EPG end *************************************/





    /******************************************OPR start************************************/
    public static final String OPR_VC = "InteractionsCreator";
    /**
     * This and the other OPR values carry no package, mixing capitalized names such as LiveEntry
     * with lower-camel ones such as oprInterfaceFactory; OPR_VC above follows the capitalized
     * style.
     */
    public static final String OPR_LE = "LiveEntry";
    public static final String OPR_SS = "SystemSetting";
    public static final String OPR_LHCM = "LiveHistoryCacheManager";
    public static final String OPR_LIVE_CHECK_MANAGER = "LiveCheckManager";
    public static final String OPR_IFF = "oprInterfaceFactory";
    public static final String OPR_LIVE_CHANNEL_HISTORY_PROVIDER = "oprLiveChannelHistoryProvider";
    public static final String OPR_PLAY_HISTORY_PROVIDER="oprPlayHistoryProvider";
    /**
     * This key and OPR_CREATE_LIVE_PLAYER omit the opr prefix that the values of OPR_IFF and the
     * two history-provider keys carry.
     */
    public static final String OPR_CREATE_LIVE_DATA_PROVIDER = "createLiveDataProvider";
    public static final String OPR_CREATE_LIVE_PLAYER = "createLivePlayer";

    /***************************************OPR end**** *********************************************/




    /**************************************PLAYER start*****************************************

     /**
     * 播放器服务
     * */
    public static final String PLAYER_PIFF="playerInterfaceFactory";


    /**************************************PLAYER end*****************************************/

}
