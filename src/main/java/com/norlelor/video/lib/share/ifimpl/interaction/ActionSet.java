/*
 * Holds, as String constants on an interface, the names the app uses to address components:
 * activity class names, service class names and action strings, broadcast actions, delivery
 * actions and one content provider name. The interface has no methods, and its fields are
 * implicitly public, static and final. Java copies constant strings into each class that reads
 * them, so a changed value reaches a caller only after that caller is recompiled.
 */
package com.norlelor.video.lib.share.ifimpl.interaction;

/**
 * 所有的Action是没有规律可循的，所以我们需要在这里声明已经存在的所有Action, <br/>
 * 此定义就跟一个静态表一样，便于查阅
 */
public interface ActionSet {

    /***************************** Activity *****************************************/

    public static final String ACT_HOME = "com.norlelor.video.HomeActivity";
    /**
     * Activity entries are fully qualified class names. A value must be edited whenever the named
     * class is moved or renamed, because a stale string is only caught at run time when something
     * resolves it.
     */
    public static final String ACT_MSG_INNER = "com.norlelor.video.app.epg.ui.imsg.MsgCenterActivityInner";
    public static final String ACT_PLAYER = "com.norlelor.video.app.player.PlayerActivity";
    /**
     * This is a separate class from ACT_PLAYER in the same package. The same plain-and-MultiProc
     * pairing recurs below for the news detail and album detail entries.
     */
    public static final String ACT_PLAYER_MULTIPROC = "com.norlelor.video.app.player.MultiProcPlayerActivity";
    public static final String ACT_LOGIN = "com.norlelor.video.app.epg.ui.ucenter.account.LoginActivity";
    public static final String ACT_APPSTORE_DETAIL = "com.norlelor.video.appstore.detail.ui.AppStoreDetailActivity";
    public static final String ACT_WEBCOMMON = "com.norlelor.video.app.epg.web.WebCommonActivity";
    public static final String ACT_NEWSDETAIL = "com.norlelor.video.app.player.NewsDetailActivity";
    public static final String ACT_NEWSDETAIL_MULTIPROC = "com.norlelor.video.app.player.MultiProcNewsDetailActivity";
    public static final String ACT_DETAIL = "com.norlelor.video.app.player.albumdetail.AlbumDetailActivity";
    /**
     * ACT_DETAIL sits in the albumdetail subpackage, but its multi-process counterpart sits
     * directly in app.player, so the two names differ by more than the MultiProc prefix.
     */
    public static final String ACT_DETAIL_MULTIPROC = "com.norlelor.video.app.player.MultiProcAlbumDetailActivity";
    public static final String ACT_APP_LAUNCHER = "com.norlelor.video.app.epg.ui.applist.activity.AppLauncherActivity";
    public static final String ACT_APP_LIST = "com.norlelor.video.app.epg.ui.applist.AppListActivity";
    public static final String ACT_KILL_SYSTEM = "com.norlelor.video.app.player.feature.KillSystemActivity";
    public static final String ACT_OPENAPI_LOADING = "com.norlelor.video.lib.share.ifimpl.openplay.service.activity.OpenApiLoadingActivity";
    public static final String ACT_PLAYER_SETTING = "com.norlelor.video.app.epg.setting.QPlayerSettingsActivity";
    public static final String ACT_PLAYER_ADAPTER_SETTING = "com.norlelor.video.app.player.PlayerAdapterSettingActivity";
    public static final String ACT_SYSTEM_INFO_TEST = "com.norlelor.video.app.player.SystemInfoTestActivity";
    public static final String ACT_EMPTY = "com.norlelor.video.lib.share.appdownload.EmptyActivity";
    public static final String ACT_PLAYER_OPTIONS = "com.norlelor.video.app.player.PlayerOptionsActivity";
    public static final String ACT_DEBUG_OPTIONS = "com.norlelor.video.app.app.player.debug.DebugOptionsActivity";
    public static final String ACT_ACCOUNT_MANAGE = "com.norlelor.video.app.epg.ui.ucenter.account.manager.AccountManageActivity";
    public static final String ACT_INTRANET_NETWORK = "com.norlelor.video.app.epg.opr.intranet.IntranetNetworkActivity";
    public static final String ACT_PARAM_DEBUG = "com.norlelor.video.app.epg.apkchannel.test.ParamDebugActivity";
    public static final String ACT_LOGIN_KEYBOARD = "com.norlelor.video.app.epg.ui.ucenter.account.KeyboardLoginActivity";
    /**
     * ACT_LOGIN, ACT_LOGIN_KEYBOARD and ACT_LOGIN_BY_QR name three different classes. The QR one
     * is in a login subpackage, while the other two are directly in ucenter.account.
     */
    public static final String ACT_LOGIN_BY_QR = "com.norlelor.video.app.epg.ui.ucenter.account.login.LoginActivityByQR";

    public static final String ACT_SETTING_MAIN = "com.norlelor.video.app.epg.ui.setting.SettingMainActivity";
    public static final String ACT_ABOUT = "com.norlelor.video.app.epg.ui.setting.AboutActivity";
    public static final String ACT_ABOUT_4LAUNCHER = "com.norlelor.video.app.epg.ui.setting.ui.SettingAboutForLauncherActivity";
    public static final String ACT_UPGRADE = "com.norlelor.video.app.epg.ui.setting.UpgradeActivity";
    public static final String ACT_RECORD = "com.norlelor.video.app.epg.ui.ucenter.record.RecordFavouriteActivity";
    public static final String ACT_MSG_CENTER_DETAIL = "com.norlelor.video.app.epg.ui.imsg.MsgCenterDetailActivity";
    public static final String ACT_ACTIVATE = "com.norlelor.video.app.epg.ui.ucenter.account.ActivateActivity";
    public static final String ACT_FEEDBACK = "com.norlelor.video.app.epg.ui.setting.FeedbackActivity";
    public static final String ACT_FEEDBACK_FAULT = "com.norlelor.video.app.epg.ui.setting.FaultFeedbackActivity";
    public static final String ACT_UCENTER = "com.norlelor.video.app.epg.ui.ucenter.UcenterActivity";
    public static final String ACT_NETSPEED = "com.norlelor.video.app.epg.ui.netspeed.QNetSpeedActivity";
    public static final String ACT_NET_DIAGNOSE = "com.norlelor.video.app.epg.ui.netdiagnose.NetDiagnoseActivity";
    public static final String ACT_VIPRIGHTS = "com.norlelor.video.app.epg.ui.ucenter.account.VipRightsActivateActivity";
    public static final String ACT_SPEEDTEST = "com.norlelor.video.app.epg.ui.netspeed.QSpeedTestActivity";
    public static final String ACT_WECHAT_CONCERN = "com.norlelor.video.app.epg.ui.setting.ConcernWeChatActivity";
    public static final String ACT_MULTISUBJECT = "com.norlelor.video.app.epg.ui.multisubject.MultiSubjectActivity";
    public static final String ACT_STARS = "com.norlelor.video.app.epg.ui.star.StarsActivity";
    public static final String ACT_ALBUM = "com.norlelor.video.app.epg.ui.albumlist.AlbumActivity";
    /**
     * This value starts at app.epg with no com.norlelor.video prefix, as does ACT_SETTING_BG. It
     * is used as written, so resolving it by class name looks for a class in package
     * app.epg.ui.subjectreview.
     */
    public static final String ACT_SUBJECT_REVIEW = "app.epg.ui.subjectreview.QSubjectReviewActivity";
    public static final String ACT_SOLO_TAB = "com.norlelor.video.app.epg.ui.solotab.SoloTabActivity";
    public static final String ACT_SEARCH = "com.norlelor.video.app.epg.ui.search.QSearchActivity";
    public static final String ACT_COMPOUND_TOPIC = "com.norlelor.video.app.epg.ui.compound.CompoundTopicActivity";
    public static final String ACT_ALL_VIEW = "com.norlelor.video.app.epg.ui.allview.AllViewActivity";
    public static final String ACT_SETTING_BG = "app.epg.ui.background.SettingBGActivity";

    /**
     * ACT_MSG, ACT_MSG_INNER and ACT_MSG_CENTER_DETAIL are three distinct classes in the imsg
     * package, told apart only by the Inner and Detail suffixes.
     */
    public static final String ACT_TAB_MANAGER = "com.norlelor.video.app.epg.home.widget.tabmanager.TabManagerActivity";
    public static final String ACT_MENU_FLOAT_LAYER_SETTING = "com.norlelor.video.app.epg.home.widget.menufloatlayer.MenuFloatLayerSettingActivity";
    public static final String ACT_MSG = "com.norlelor.video.app.epg.ui.imsg.MsgCenterActivity";
    public static final String ACT_AD_IMAGE_SHOW = "com.norlelor.video.lib.share.ifimpl.ads.AdImageShowActivity";

    /***************************** Service *****************************************/
    public static final String SER_PUSHSERVICE = "com.push.pushservice.api.PushService";
    /**
     * Service entries hold two kinds of value: full class names such as this one and SER_STORAGE,
     * and action-style strings such as the ACTION_SERVICE and ACTION_VOICE_SERVICE entries. The
     * SER_ prefix alone does not say which kind a value is.
     */
    public static final String SER_LOGRECORD_LRPROXY = "com.norlelor.video.project.logrecord.LRProxyService";
    public static final String SER_LOGRECORD_MESSAGEPROXY = "com.norlelor.video.project.logrecord.MessengerServiceProxy";
    public static final String SER_STORAGE = "com.norlelor.sdk.plugin.server.storage.StorageServer";
    public static final String SER_OPENPLAY_XHKO = "com.norlelor.tv.client.ACTION_SERVICE_XHKO";
    /**
     * Its value is SER_OPENPLAY_XHKO's string with a suffix appended, so the two strings are not
     * equal and name different actions.
     */
    public static final String SER_OPENPLAY_XHKOx1g0d2penbvcpj25 = "com.norlelor.tv.client.ACTION_SERVICE_XHKOx1g0d2penbvcpj25";
    public static final String SER_PLAYER_MULTIPROC = "com.norlelor.video.PlayerMultiProcessService";
    public static final String SER_STARTSERVICE = "com.norlelor.video.STARTSERVICE";
    public static final String SER_VOICE = "com.norlelor.tv.sdk.ACTION_VOICE_SERVICE";


    /***************************** BroadcastReceiver *****************************************/
    public static final String REC_IMSG = "com.tv.system.imsg.action.MESSAGE";
    /**
     * The two pushservice actions share the com.push.pushservice.action prefix and differ only in
     * the final MESSAGE or RECEIVE word.
     */
    public static final String REC_PUSHSERVICE_MESSAGE = "com.push.pushservice.action.MESSAGE";
    public static final String REC_PUSHSERVICE_RECEIVE = "com.push.pushservice.action.RECEIVE";
    public static final String REC_APPINFO = "com.norlelor.tv.client.ACTION_REQUEST_APPINFO_ACTION";
    /**
     * Holds exactly the same string as REC_IMSG, so either constant refers to one and the same
     * broadcast action.
     */
    public static final String REC_IMSG_MESSAGE = "com.tv.system.imsg.action.MESSAGE";
    /**
     * This is the standard Android broadcast sent once the device finishes booting. Receiving it
     * needs the RECEIVE_BOOT_COMPLETED permission.
     */
    public static final String REC_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    public static final String REC_LOG = "com.norlelor.video.log";

    /***************************** Deliver *****************************************/
    public static final String D_ACTION_HOME = "com.norlelor.video.action.ACTION_HOME";
    /**
     * Each delivery action is the com.norlelor.video.action. prefix followed by an upper-case
     * ACTION_ name. The constant name after D_ACTION_ usually repeats that suffix.
     */
    public static final String D_ACTION_SUBJECT = "com.norlelor.video.action.ACTION_SUBJECT";
    public static final String D_ACTION_DETAIL = "com.norlelor.video.action.ACTION_DETAIL";
    public static final String D_ACTION_PLAYVIDEO = "com.norlelor.video.action.ACTION_PLAYVIDEO";
    public static final String D_ACTION_WEB_PAGE = "com.norlelor.video.action.ACTION_WEB_PAGE";
    /**
     * Exception to that naming: the constant says UCENTER but the string ends in
     * ACTION_PERSON_CENTER, so searching the code by one name will not find the other.
     */
    public static final String D_ACTION_UCENTER = "com.norlelor.video.action.ACTION_PERSON_CENTER";
    public static final String D_ACTION_SEARCH = "com.norlelor.video.action.ACTION_SEARCH";
    public static final String D_ACTION_SEARCHRESULT = "com.norlelor.video.action.ACTION_SEARCHRESULT";
    public static final String D_ACTION_ALBUMLIST = "com.norlelor.video.action.ACTION_ALBUMLIST";
    public static final String D_ACTION_PURCHASE = "com.norlelor.video.action.ACTION_PURCHASE";


    /***************************** ContentProvider *****************************************/
    public static final String CON_BASE_CONTENTPROVIDER = "BaseContentProvider";
}
