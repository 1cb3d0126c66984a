/*
 * Holds the metadata of one playback session and turns it into JSON analytics events. A caller
 * builds an instance with one of the constructors or sets the public fields directly, then calls
 * analytics with an event name and optional extra arguments. That method reads the fields, picks
 * the keys to add for that event and passes the result to Analytics.onEvent. The nested VSTMapping
 * converts a numeric or string column id into a Chinese column name. PlayAnalyticDB stores a
 * subset of the same fields, and analytics may clamp playTime and playLastTime in place, so an
 * instance is shared, mutable state.
 */
package com.welrirel.fxc.analytics;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class PlayAnalytic {

    public static final String ANALYTIC_PLAY_COMPLETED = "video_play_completed";//正片播放完成时间
    public static final String ANALYTIC_PLAY_OPT_MENU = "video_play_opt_menu";//用户点击遥控器事件
    public static final String ANALYTIC_PLAY_CHANGE_DEFINITION = "video_play_change_definiton";//切换清晰度
    public static final String ANALYTIC_PLAY_CHANGE_PALTFORM = "video_play_change_paltform";//切换平台
    public static final String ANALYTIC_PLAY_ERROR = "video_play_error";//播放失败
    public static final String ANALYTIC_PLAY_CHANGE_PLAY_TYPE = "video_play_change_play_type";//切换播放模式
    public static final String ANALYTIC_PLAY_BUFFER_COUNT = "video_play_buffer_count";//播放过程中缓冲使用的时间
    public static final String ANALYTIC_PLAY_PAUSE_AD = "video_play_pasue_ad";//暂停时图片广告
    public static final String ANALYTIC_PLAY_COUNT = "video_play_count";//播放时间和总之播放时间
    public static final String ANALYTIC_PLAY_TEN_MENU = "video_play_ten_menu";//播放页  菜单悬浮框
    public static final String ANALYTIC_PLAY_SEEK = "video_play_seek";//播放页 拖动
    public static final String ANALYTIC_PLAY_PAUSE = "video_play_pasue";//播放过程中暂停
    public static final String ANALYTIC_PLAY_CAHNGE_SET = "video_play_change_set";//切换集转发
    /**
     * Appended to the pause-ad report as a decimal string, so analyticMiaoZhen receives "4" as its
     * type.
     */
    public static final int AD_PAGE_PAUSE = 4;//广告上报类型

    /**
     * Event names listed here are matched case-insensitively in analytics and get only the base
     * fields plus their own few keys, skipping prevue, playIndex, the column titles and every
     * event-specific extra handled further down. It is an instance field, so each object holds its
     * own copy of the array.
     */
    String[] actionbufferAndPauseMenu = {
            ANALYTIC_PLAY_BUFFER_COUNT, ANALYTIC_PLAY_OPT_MENU,
            ANALYTIC_PLAY_TEN_MENU, ANALYTIC_PLAY_PAUSE
    };//缓冲时间 遥控器按键 播放页菜单键打开的悬浮窗时间,暂停按键操作累计时间 只上报基础字段

    /**
     * Key-name strings; unlike the event names they are not final, so assigning one changes it for
     * every user of the class.
     */
    public static String KEYCODE_DPAD_UP = "KEYCODE_DPAD_UP";//上键
    public static String KEYCODE_DPAD_DOWN = "KEYCODE_DPAD_DOWN";//下键
    public static String KEYCODE_LIST = "KEYCODE_LIST";//列表键
    public static String KEYCODE_LIVETIMESHIFT = "KEYCODE_TIME_SHIFT";//回看键
    public static String KEYCODE_MENU = "KEYCODE_MENU";//菜单键
    public static String KEYCODE_USERDESIGNE = "KEYCODE_USER_DEFINED";//用户自定义键
    public static String KEYCODE_COLLECT = "KEYCODE_COLLECT";//收藏键
    public static String KEYCODE_BACKPLAY = "KEYCODE_BACK_PLAY";//点播键
    public static String KEYCODE_BOOK = "KEYCODE_BOOK";//预约键
    public static String KEYCODE_PAUSE = "KEYCODE_PAUSE";//暂停键
    public static String KEYCODE_PLAY = "KEYCODE_PLAY";//播放键
    public static String KEYCODE_LIVEEPG = "KEYCODE_LIVE_EPG";//EPG按键

    /**
     * Every constructor points this at the object itself, and analytics reads all fields through
     * it.
     */
    private PlayAnalytic mPlayAnanlytic;

    public static class VSTMapping {
        public static final int TYPE_MOVIE = 1;//电影栏目
        public static final int TYPE_TV = 2;//电视剧
        public static final int TYPE_CARTOON = 3;//动漫栏目
        public static final int TYPE_ART = 4;//综艺栏目
        public static final int TYPE_DOCUMENT = 5;//纪录片
        public static final int TYPE_V_TV = 6;//V视点
        public static final int TYPE_SPORT = 7;//体育专区
        public static final int TYPE_CHILD = 8;//少儿
        public static final int TYPE_SPECIAL = 9;//专题
        public static final int TYPE_NEWS = 514;//资讯栏目
        public static final int TYPE_STUDY = 124;//公开课

        public static final int TYPE_WEMEDIA = 515;//自媒体栏目
        public static final int TYPE_SHOPPING = 516;//全球购
        public static final int TYPE_LIVE = 517;//电视直播
        public static final int TYPE_PUSH = 518;//推送
        /**
         * The values 8, 9, 7 and 6 equal TYPE_CHILD, TYPE_SPECIAL, TYPE_SPORT and TYPE_V_TV, so
         * looking up one of these topic ids returns the name of that other column.
         */
        public static final int TYPE_TOPIC_COMMON = 8;//专题推荐
        public static final int TYPE_TOPIC_TOPTEN = 9;//热点排行
        public static final int TYPE_TOPIC_SPECIAL = 10;//专题特卖
        public static final int TYPE_TOPIC_DETAIL = 7;//专题内容
        public static final int TYPE_TOPIC_SPORT_DETAIL = 6;//专题 直播
        /**
         * TYPE_SPORT_VOD has no case in optVodTypeName, so 525 yields "其他".
         */
        public static final int TYPE_SPORT_VOD = 525;// 体育列表专区
        public static final int TYPE_LIVE_SHOW = 519;// 直播


        /**
         * The switch refers to these entries by position and index 10 is the fallback "其他", so
         * inserting or reordering entries shifts every mapping.
         */
        private static String videoTypes[] = {"电影", "电视剧", "动漫", "综艺",
                "纪录片", "V视点", "少儿", "公开课", "专题", "新闻", "其他", "体育", "自媒体", "全球购", "看电视", "推送视频","直播"};

        // 根据infonav对应的cid来获取相应的栏目
        public static String optVodTypeName(Context ctx, int cid) {
            // Starts from the fallback, so any id without a case, including 0 and -1 from
            // parseInt, maps to "其他".
            String type = videoTypes[10];
            // Example: cid 514 hits TYPE_NEWS and returns videoTypes[9], "新闻"; cid 124 returns
            // videoTypes[7], "公开课".
            switch (cid) {
                case TYPE_MOVIE:
                    type = videoTypes[0];
                    break;
                case TYPE_TV:
                    type = videoTypes[1];
                    break;
                case TYPE_NEWS:
                    type = videoTypes[9];
                    break;
                case TYPE_CARTOON:
                    type = videoTypes[2];
                    break;
                case TYPE_ART:
                    type = videoTypes[3];
                    break;
                case TYPE_DOCUMENT:
                    type = videoTypes[4];
                    break;
                case TYPE_STUDY:
                    type = videoTypes[7];
                    break;
                case TYPE_V_TV:
                    type = videoTypes[5];
                    break;
                case TYPE_SPECIAL:
                    type = videoTypes[8];
                    break;
                case TYPE_SPORT:
                    type = videoTypes[11];
                    break;
                case TYPE_CHILD:
                    type = videoTypes[6];
                    break;
                case TYPE_WEMEDIA:
                    type = videoTypes[12];
                    break;
                case TYPE_SHOPPING:
                    type = videoTypes[13];
                    break;
                case TYPE_LIVE:
                    type = videoTypes[14];
                    break;
                case TYPE_PUSH:
                    type = videoTypes[15];
                    break;
                case TYPE_LIVE_SHOW:
                    type = videoTypes[16];
                    break;
            }
            return type;
        }

        // 根据infonav对应的cid来获取相应的栏目
        public static String optVodTypeName(Context ctx, String cid) {
            // Null or empty strings become 0 and unparsable ones -1, both of which fall to "其他"; "
            // 2 " is trimmed to 2 and returns "电视剧".
            return optVodTypeName(ctx, parseInt(cid, 0));
        }

        /**
         * Returns def for null or empty input, the trimmed integer when it parses, and -1 rather
         * than def when parsing fails. Example: parseInt("abc", 0) gives -1 while parseInt("", 0)
         * gives 0.
         */
        public static int parseInt(String intStr, int def) {
            int res = def;
            if (!TextUtils.isEmpty(intStr)) {
                try {
                    res = Integer.parseInt(intStr.trim());
                } catch (Throwable e) {
                    e.printStackTrace();
                    res = -1;
                }
            }
            return res;
        }
    }

    /**
     * Fields start as empty strings and zeros, so the "" + field concatenations in analytics
     * produce "" rather than "null" unless a caller or constructor stores null.
     */
    public String siteName = "";//视频来源
    public String uuid = "";//uuid
    public String title = "";//视频标题
    public String definition = "";//清晰度
    public String playType = "";//1为序列模式 2为顺序模式 3为重复播放模式 4为随机播放模式
    public long playTime = 0;//播放时间
    public int playLastTime = 0;// 播放总时间
    public boolean collected = false;// 是否选择收藏
    public String cid = "";//cid
    public int playIndex = 0;//第几集
    public String firstTitle = "";//一级栏目
    public String secondTitle = "";//二级栏目
    public String modeType = "tv";//模式分为tv 桌面 车载模式
    public String keyName = "";//触发菜单展示的按键
    public int isVip = 2;//是否是VIP 1：是2：否
    public int prevue = 1;//是否是正片，            1：正片  2：预告片
    public String menuName = "";//切换分组名字
    public String selectType = "";//点选方式
    public String liveType = "";//直播模式
    public String option = "";//点选方式
    public String curChannelName = "";//新频道名
    public String preChannelName = "";//旧频道名

    /**
     * Leaves every field at its initializer; PlayAnalyticDB.getLastData uses this and then fills
     * in the stored columns.
     */
    public PlayAnalytic() {
        mPlayAnanlytic = this;
    }

    /**
     * @param title       视频标题
     * @param definition  清晰度
     * @param playType    1为序列模式 2为顺序模式 3为重复播放模式 4为随机播放模式
     * @param cid         cid
     * @param playIndex   第几集
     * @param firstTitle  一级栏目
     * @param secendTitle 二级栏目
     * @param modeType    模式分为桌面 车载模式
     */
    public PlayAnalytic(String siteName, String uuid, String title, String definition, String playType,
                        String cid, int playIndex, String firstTitle,
                        String secendTitle, String modeType) {
        // Sets the base session fields; playTime, playLastTime, collected, prevue and isVip keep
        // their defaults of 0, 0, false, 1 and 2.
        this.siteName = siteName;
        this.uuid = uuid;
        this.title = title;
        this.definition = definition;
        this.playType = playType;
        this.cid = cid;
        this.playIndex = playIndex;
        this.firstTitle = firstTitle;
        this.secondTitle = secendTitle;
        this.modeType = modeType;
        mPlayAnanlytic = this;
    }

    /**
     * @param title       视频标题
     * @param definition  清晰度
     * @param playType    1为序列模式 2为顺序模式 3为重复播放模式 4为随机播放模式
     * @param playTime    播放时间
     * @param cid         cid
     * @param playIndex   第几集
     * @param firstTitle  一级栏目
     * @param secendTitle 二级栏目
     * @param modeType    模式分为桌面 车载模式
     */
    public PlayAnalytic(String siteName, String uuid, String title, String definition, String playType,
                        String cid, int playIndex, String firstTitle,
                        String secendTitle, String modeType, long playTime) {
        // Same as the ten-argument form with playTime added.
        this.playIndex = playIndex;
        this.siteName = siteName;
        this.uuid = uuid;
        this.title = title;
        this.definition = definition;
        this.playType = playType;
        this.playTime = playTime;
        this.cid = cid;
        this.firstTitle = firstTitle;
        this.secondTitle = secendTitle;
        this.modeType = modeType;
        mPlayAnanlytic = this;
    }

    /**
     * @param title       视频标题
     * @param definition  清晰度
     * @param playType    1为序列模式 2为顺序模式 3为重复播放模式 4为随机播放模式
     * @param playTime    播放时间
     * @param cid         cid
     * @param playIndex   第几集
     * @param firstTitle  一级栏目
     * @param secendTitle 二级栏目
     * @param modeType    模式分为桌面 车载模式
     */
    public PlayAnalytic(String siteName, String uuid, String title, String definition, String playType,
                        String cid, int playIndex, String firstTitle,
                        String secendTitle, String modeType, long playTime, int prevue) {
        // Adds prevue on top of the playTime form; playLastTime and collected stay at 0 and false.
        this.playIndex = playIndex;
        this.siteName = siteName;
        this.uuid = uuid;
        this.title = title;
        this.definition = definition;
        this.playType = playType;
        this.playTime = playTime;
        this.cid = cid;
        this.firstTitle = firstTitle;
        this.secondTitle = secendTitle;
        this.modeType = modeType;
        mPlayAnanlytic = this;
        this.prevue = prevue;
    }

    /**
     * @param title       视频标题
     * @param definition  清晰度
     * @param playType    1为序列模式 2为顺序模式 3为重复播放模式 4为随机播放模式
     * @param playTime    播放时间
     * @param playLastTime 播放总时间
     * @param cid         cid
     * @param playIndex   第几集
     * @param firstTitle  一级栏目
     * @param secendTitle 二级栏目
     * @param modeType    模式分为桌面 车载模式
     * @param collected   是否选择收藏
     * @param prevue   是否是正片，1：正片  2：预告片
     */
    public PlayAnalytic(String siteName, String uuid, String title, String definition, String playType,
                        String cid, int playIndex, String firstTitle,
                        String secendTitle, String modeType, long playTime, int playLastTime,
                        boolean collected, int prevue) {
        // The only constructor that sets playLastTime and collected, both of which the
        // video_play_count event reports.
        this.playIndex = playIndex;
        this.siteName = siteName;
        this.uuid = uuid;
        this.title = title;
        this.definition = definition;
        this.playType = playType;
        this.playTime = playTime;
        this.playLastTime = playLastTime;
        this.cid = cid;
        this.firstTitle = firstTitle;
        this.secondTitle = secendTitle;
        this.modeType = modeType;
        this.collected = collected;
        mPlayAnanlytic = this;
        this.prevue = prevue;
    }

    /**
     * Builds and sends one event. Example: analytics(ctx, ANALYTIC_PLAY_SEEK, 120) sends the base
     * keys, prevue, playIndex, both titles and vod_seek 120. Any exception, such as a missing
     * ps[0], is caught at the end, so the event is dropped and nothing is rethrown to the caller.
     */
    public void analytics(Context context, String eventType, Object... ps) {
        if (mPlayAnanlytic == null) return;
        try {
            JSONObject json = new JSONObject();
            // The "" + prefix turns null fields into the text "null" and numbers into strings, so
            // these base keys always hold strings.
            json.put("title", "" + mPlayAnanlytic.title);
            json.put("definition", "" + mPlayAnanlytic.definition);
            json.put("playType", "" + mPlayAnanlytic.playType);
            json.put("cid", "" + mPlayAnanlytic.cid);
            json.put("siteName", "" + mPlayAnanlytic.siteName);
            json.put("modeType", "" + mPlayAnanlytic.modeType);//桌面 车载
            json.put("uuid", "" + mPlayAnanlytic.uuid);
            boolean isMatchType = false;
            // Case-insensitive match against the short list; the loop breaks on the first hit, so
            // one event adds at most its own extra keys.
            for (String s : actionbufferAndPauseMenu) {
                if (s.equalsIgnoreCase(eventType)) {
                    isMatchType = true;
                    if (s.equalsIgnoreCase(ANALYTIC_PLAY_OPT_MENU)) {
                        json.put("keyName", mPlayAnanlytic.keyName);//按键名字 需要上传对应的字符串
                    } else if (s.equalsIgnoreCase(ANALYTIC_PLAY_TEN_MENU)) {
                        //点击悬浮窗事件
                        json.put("menuName", mPlayAnanlytic.menuName);
                        json.put("selectType", mPlayAnanlytic.selectType);
                    }
                    break;
                }
            }
            // Every other event, including unknown names, gets the full content fields; only the
            // four names below add extras, and they compare case-sensitively, unlike the list
            // above.
            if (!isMatchType) {
                json.put("prevue", mPlayAnanlytic.prevue);
                json.put("playIndex", "" + mPlayAnanlytic.playIndex);
                json.put("firstTitle", "" + mPlayAnanlytic.firstTitle);
                json.put("secondTitle", "" + mPlayAnanlytic.secondTitle);
                if (TextUtils.equals(eventType, ANALYTIC_PLAY_PAUSE_AD)) {//图片广告值上传暂停状态
                    // 传递出去的数据
                    json.put("ad_url", ps[0]);
                    // The cast to String and the call sit in their own try, so a non-String ps[0]
                    // still lets the ad event be reported.
                    try {
                        analyticMiaoZhen((String) ps[0], "" + AD_PAGE_PAUSE);
                    } catch (Exception e) {
                        //捕获一切
                    }
                } else if (TextUtils.equals(eventType, ANALYTIC_PLAY_SEEK)) {
                    //播放过程中进行拖动
                    json.put("vod_seek", ps[0]);
                } else if (TextUtils.equals(eventType, ANALYTIC_PLAY_COUNT)) {
                    //播放次数
                    if (mPlayAnanlytic.playTime < 0) {
                        // Negative times are clamped to 0 on the shared instance itself, so later
                        // reads and PlayAnalyticDB writes see the clamped value too.
                        mPlayAnanlytic.playTime = 0;
                    }
                    if (mPlayAnanlytic.playLastTime < 0) {
                        mPlayAnanlytic.playLastTime = 0;
                    }
                    // Any argument whose text is "true", in any case, marks an ad; null becomes
                    // "null" and counts as not an ad. An ad replaces the title put earlier.
                    boolean isAd = ("" + ps[0]).equalsIgnoreCase("true");
                    if (isAd) {//广告
                        json.put("title", "广告");
                    }
                    json.put("isVip", mPlayAnanlytic.isVip);
                    json.put("liveType", mPlayAnanlytic.liveType);
                    json.put("playTime", mPlayAnanlytic.playTime);
                    json.put("playLastTime", mPlayAnanlytic.playLastTime);
                    json.put("isCollected", mPlayAnanlytic.collected);
                } else if (TextUtils.equals(eventType, ANALYTIC_PLAY_CAHNGE_SET)) {
                    //切集上传 播放第几集
                    String[] data = (("" + ps[0]).split(","));
                    // ps[0] is expected as "index,flag": "3,false" gives playIndex "3" and
                    // isUserClick true, while "3,true" gives false. Any other number of parts
                    // keeps the playIndex put above.
                    if (data.length == 2) {
                        json.put("playIndex", data[0]);
                        json.put("isUserClick", !data[1].equalsIgnoreCase("true"));
                    }
                    // Channel names and option are added whether or not ps[0] split into two
                    // parts.
                    json.put("curChannelName",mPlayAnanlytic.curChannelName);
                    json.put("preChannelName",mPlayAnanlytic.preChannelName);
                    json.put("option",mPlayAnanlytic.option);
                }
            }
            // Reached only if every put and argument access above succeeded.
            Analytics.onEvent(context, eventType, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void analyticMiaoZhen(String entityId, String type) {
    }

    @Override
    public String toString() {
        // Lists only the identity and playback fields, leaving out titles, prevue, collected and
        // the menu keys; playIndex is quoted even though it is an int.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("siteName='").append(siteName).append('\'');
        sb.append(", uuid='").append(uuid).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", definition='").append(definition).append('\'');
        sb.append(", playType='").append(playType).append('\'');
        sb.append(", playTime=").append(playTime);
        sb.append(", cid='").append(cid).append('\'');
        sb.append(", playIndex='").append(playIndex).append('\'');//播放第几集
        sb.append('}');
        return sb.toString();
    }
}
