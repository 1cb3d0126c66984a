/*
 * Extra names that route callers put into ARouter postcards and that receiving pages read back,
 * grouped into nested interfaces per page or area. Several nested interfaces extend others, so a
 * key reached through a sub-interface, such as DetailNews.PB_FROM, is the inherited constant with
 * the same string. Many groups reuse one string, such as "from", so keys with the same value
 * address the same extra and overwrite each other in one bundle. Near spellings such as "tabSrc"
 * and "tab_src" are separate extras.
 */
package com.norlelor.video.lib.share.router;

public interface Keys {
    /**
     * All interface fields are implicitly public static final, and bundle lookup is
     * case-sensitive, so receiving code has to use these exact constants rather than retyped
     * strings.
     */
    String COMMON_FROM = "_common_from_";    //公共页面来源
    String SETTING_TYPE_FLAG = "setting_type_flag";
    /**
     * HomeActivityRouteHelper writes this boolean on every home navigation, carrying its
     * bDiscardPreview argument.
     */
    String DISABLE_START_PREVIEW = "disable_start_preview";
    /**
     * Set to true only by HomeActivityRouteHelper.startOrBackHomeActivity, and only when the
     * activity listed just before the calling one is a HomeActivity that is not finishing.
     */
    String INTENT_EXTRA_ARGS_KEY_INTERCEPT_ONNEWINTENT = "intent-extra-args-key-intercept-onnewintent";

    /**
     * startHomeSingleTab stores its channelId here as an int, so the receiver has to read it with
     * an int getter, not a string one.
     */
    String OPENAPI_HOME_TARGET_PAGE = "home_target_page"; //主页面单导航跳转参数

    /**
     * 账户激活、会员特权页面参数
     */
    public interface AccountActivate {
        /**
         * ShareRouterAdapter.startActivateActivity fills all four keys of this group, while
         * startVipRightsActivity fills only ACTIVATE_S2.
         */
        final String ACTIVATE_CODE    = "ActivateActivity_code";
        final String ACTIVATE_S2      = "ActivateActivity_s2";

        final String ACTIVATE_AID     = "activate_aid";
        final String ACTIVATE_PID     = "activate_pid";
    }

    /**
     * Declares nothing of its own; extending AccountActivate makes AccountVipRights.ACTIVATE_S2
     * the same "ActivateActivity_s2" constant that the vip rights helper writes.
     */
    public interface AccountVipRights extends AccountActivate {

    }

    /**
     * 单导航页面参数
     */
    public interface SoloTab {
        /**
         * Eight of these strings (channelId, sourceId, from, tabSrc, tabName, backImage, isVip,
         * isAdTab) also appear in AllView, so a bundle filled through one group reads the same
         * through the other.
         */
        final String CHANNEL_ID = "channelId";
        final String SOURCE_ID = "sourceId";
        final String FROM = "from";

        final String TAB_SRC = "tabSrc";
        final String TAB_NAME = "tabName";
        final String PAGE_ENTER_NAME = "pageEnterName";

        final String BACK_IMAGE = "backImage";
        final String IS_VIP = "isVip";

        final String IS_AD_TAB = "isAdTab";
        final String IS_NEW_USER_TAB = "isNewUserTab";
    }

    /**
     * 通用页面参数
     */
    public interface AllView {
        /**
         * cardId, subcardId, cardModel and moreParams are the only keys here that SoloTab lacks.
         */
        final String CARD_ID = "cardId";
        final String SUBCARD_ID = "subcardId";
        final String FROM = "from";
        final String CARD_MODEL = "cardModel";
        final String MORE_PARAMS = "moreParams";

        final String SOURCE_ID = "sourceId";
        final String CHANNEL_ID = "channelId";

        final String IS_AD_TAB = "isAdTab";
        final String TAB_SRC = "tabSrc";
        final String TAB_NAME = "tabName";
        final String BACK_IMAGE = "backImage";
        final String IS_VIP = "isVip";
    }

    /**
     * 登录页面数据
     */
    public interface LoginModel {

        public static final String IS_VIP_SHOW        = "isVipShow";
        public static final String LOGIN_TOAST        = "login_toast";

        public static final String S1_TAB             = "from_s1";// 进入app的详情序列
        public static final String S2_TAB             = "from_s2";
        public static final String INCOMSRC_TAB       = "incomsrc";

        /**
         * This is "coupon_sign_key", while Web.COUPON_SIGN_KEY is "couponSignKey", so the two name
         * different extras.
         */
        public static final String COUPON_SIGN_KEY    = "coupon_sign_key";    //用于判断是否是优惠券跳转
        public static final String COUPON_CODE        = "coupon_code";    //用于优惠券跳转
        /**
         * 用于优惠券在登录后跳转判断是以会员专享商品购买进入,还是以普通商品购买进入
         * 若以会员专享商品购买进入,登录后需做跳转，否则不需要
         */
        public static final String COUPON_ENTER_TYPE   = "coupon_enter_type";
        public static final String LOGIN_SUCC_TO       = "succ_to";

        /**
         * "qpid" here differs in case from SearchModel.QP_ID "qpId", and the two are separate
         * extras.
         */
        public static final String PARAM_KEY_QPID = "qpid";
        public static final String PARAM_KEY_BIND_WX_TYPE = "bindWxType";
        public static final String PARAM_KEY_ALBUM_NAME = "albumName";
    }

    /**
     * Extending AlbumModel gives this group CHANNEL_ID, FROM and the other album keys, so
     * RecordFavouriteModel.CHANNEL_ID is the same "channelId" extra.
     */
    public interface RecordFavouriteModel extends AlbumModel {
        public static final String NO_LEFT_FRAG = "noLeftFragment";
        public static final String IS_KIDS_MODEL    = "isKidsMode";
        public static final String LOCATION4_PLAY_HISTORY    = "location4Playhistory";
    }

    /**
     * Inherits every AlbumModel key, so SearchModel.FROM and AlbumModel.FROM are one constant.
     */
    public interface SearchModel extends AlbumModel {
        /**
         * 关键字
         */
        public static final String KEY_WORD         = "keyWord";
        /**
         * 频道模式
         */
        public static final String CLICK_TYPE       = "clickType";
        /**
         * Qpid
         */
        public static final String QP_ID            = "qpId";
        public static final String PINGBACK_POS     = "pingbackPos";
        public static final String IS_FROM_OPENAPI  = "from_openapi";
    }

    /**
     * Declared after the interfaces that extend it; declaration order inside an interface does not
     * affect inheritance, and the static modifier on a nested interface is implicit.
     */
    public static interface AlbumModel {
        public static final String CHANNEL_ID       = "channelId";
        public static final String PROJECT_NAME     = "projectName";
        public static final String CHANNEL_NAME     = "channelName";
        public static final String BUY_SOURCE       = "buySource";
        public static final String PAGE_TYPE        = "pageType";
        public static final String PINGBACK_E       = "e";
        public static final String FROM             = "from";
    }

    /**
     * 专题
     */
    public interface CompoundTopic {
        /**
         * TAB_SRC here is "tab_src", not the "tabSrc" used by SoloTab, AllView and Web, so values
         * written under one are not found under the other.
         */
        public static final String TAB_SRC = "tab_src";
        public static final String FROM = "from";
        public static final String DEFAULT_ALBUM_ID = "defaultAlbumId";
        public static final String DEFAULT_PLS_ID = "defaultPlsId";
        public static final String DEFAULT_RES_ID = "defaultResId";
        public static final String SHOW_LEVEL = "showLevel";
        public static final String TV_SHOW_NAME = "tvShowName";
        public static final String GROUP_DETAIL_ID = "groupdetailId";
        public static final String DEFAULT_TYPE_L2 = "defaultTypeL2";
        public static final String DEFAULT_ID_TV_ID = "defaultIdTvId";
    }

    public interface MultiSubject {
        public static final String ITEM_ID = "itemId";
        public static final String PLID = "plid";
        public static final String FROM = "from";
        public static final String ENTER_TYPE = "enterType";
        public static final String PLAY_TYPE = "playType";
        /**
         * This is all lower case "buysource", distinct from AlbumModel and Web "buySource" and
         * from Pingback "buy_source".
         */
        public static final String BUY_SOURCE = "buysource";
        public static final String BUY_FROM = "buyFrom";
    }

    public interface MsgCenterDetail {
        public static final String MSG_CONTENT = "content";
    }

    /**
     * 共有数据
     */
    public interface Web {

        /**
         * This group mixes plain strings, JSON text and serialized objects. Writing
         * java.lang.String in some declarations names the same type as String.
         */
        public static final String EXTEND_PAGE_PARAMS = "extendPageParams";
        /**
         * 当前选中Via id
         */
        public static final String ID                 = "id";
        /**
         * 当前选中Via 标题
         */
        public static final String NAME               = "name";
        /**
         * PLAY_TYPE is "play_type" here but "playType" in MultiSubject.
         */
        public static final java.lang.String PLAY_TYPE = "play_type";
        /**
         * VIP购买页面类型
         */
        public static final String PAGE_TYPE          = "pageType";

        public static final java.lang.String EVENT_ID   = "eventId";
        public static final java.lang.String ALBUM_JSON = "albumJson";
        public static final java.lang.String ALBUM_LIST_JSON = "albumListJson";
        public static final java.lang.String FLOWER_LIST_JSON = "flowerListJson";

        public static final String BUY_SOURCE         = "buySource";
        public static final String VIP_TYPE           = "vipType";


        /**
         * 支付的时候PingbackUtils所需要的 
         */
        public static final String FROM               = "from";
        public static final String TAB_SRC            = "tabSrc";
        public static final String INCOME_SRC         = "incomeSrc";
        public static final String ENTER_TYPE         = "enterType";
        public static final String BUY_FROM           = "buyFrom";


        /**
         * 是否点支付
         */
        public static final String BUY_VIP            = "buyVip";

        public static final String RESULT_CODE         = "resultCode";

        public static final java.lang.String BUSINESS_PARAMS = "businessParams";
        public static final java.lang.String PAGE_URL = "pageUrl";
        public static final java.lang.String RES_GROUP_ID = "resGroupId";
        public static final java.lang.String COUPON_ACTIVITY_CODE = "couponActivityCode";
        public static final java.lang.String COUPON_SIGN_KEY = "couponSignKey";
        /**
         * The SERIALIZABLE_ keys hold objects that RouterIntentUtils.getSerializableExtra can read
         * back; given a class, it returns null when the stored value is not of that class.
         */
        public static final java.lang.String SERIALIZABLE_QR_PUSH_DATA = "qrPushData";
        public static final java.lang.String STATE = "state";
        public static final java.lang.String PURCHASE_CHECK_OPERATOR_VERSION = "purchaseCheckOperatorVersion";
        public static final java.lang.String IS_FROM_OUTSIDE = "isFromOutside"; // 跳转web页面返回首页的时候判断是否退出app专用标志位
        public static final java.lang.String IP_RECOMMEND_INFO = "ipRecommendInfo";//web侧付费重点营销弹窗数据
        public static final java.lang.String SERIALIZABLE_ALBUM = "album";//需要序列化album对象
        public static final java.lang.String SERIALIZABLE_FLOWER_LIST = "flowerList";//需要序列化flower list对象

        /**** 当前的PageType用于直播点播的切换*/
        public static final java.lang.String CURRENT_PAGE_TYPE = "currentPageType";
        //是投  还是从 web跳 topic视频
        public static final java.lang.String IS_TOPIC = "is_topic";
        public static final java.lang.String TOPIC_NAME = "topic_name";
        // 播放电视
        public static final java.lang.String NEED_PLAY_FUNC = "needPlayFunc";
    }

    /**
     * Share adds one key to the Pingback set. DetailNews and AlbumList extend Share, so each also
     * exposes EXTRA_INDEX and every PB_ key.
     */
    public interface Share extends Pingback {
        static final String EXTRA_INDEX = "EXTRA_PLAYER_INDEX";
    }

    public interface Pingback {
        /**
         * PB_FROM and PB_EVENTID share their strings with other groups; for example, Web.EVENT_ID
         * is also "eventId".
         */
        public static final String PB_FROM             = "from";          //标识单导页
        public static final String PB_TAB_SOURCE       = "tab_source";    //频道名称
        public static final String PB_CHANNELNAME      = "channelName";
        public static final String PB_BUY_SOURCE       = "buy_source";
        // 交互事件唯一标识id
        public static final String PB_EVENTID          = "eventId";
    }

    public interface DetailNews extends Share {
        public static final String INTENT_PARAM_VIDEO_TYPE      = "videoType";
        public static final String INTENT_PARAM_PERF_PLAY_UUID  = "perf_play_uuid";
        public static final String INTENT_PARAM_NEWS            = "tabItems";
        public static final String INTENT_PARAM_COMPONENT_NAME  = "componenet.name";
    }

    public interface AlbumList extends Share {
        public static final String INTENT_MODEL       = "intent_model";
        public static final String INTENT_CHANNEL_ID  = "intent_channel_id";
    }

    //广告图片
    public interface AdImage {
        public static final String INTENT_PARAM_IMAGE_URL = "adimageUrl";
    }
}
