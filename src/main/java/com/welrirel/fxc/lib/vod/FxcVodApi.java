/*
 * Builds GET requests for a family of catalogue, search, ranking, home-screen, app, wallpaper, EPG
 * and score endpoints, and runs each one on an AsyncTask. Every public request method first
 * cancels the earlier task held in its own slot field, then starts a new SDKAsyncTask whose first
 * string is a TYPE_ number and whose other strings are query values in a fixed order.
 * doInBackground turns that array into a relative path plus query and prefixes the static base
 * url, which getProp picks from a system property at class load. It fetches the body with OkHttp
 * and saves it to a result file under mCustomFilePath. It then reports a broadcast carrying the
 * file path or an error text, and, when a callback was given, an ImpCallback call. A second task
 * type posts a form with an MD5 sign to a fixed address and passes the raw reply only to its
 * callback.
 */
package com.welrirel.fxc.lib.vod;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.receiver.ImpCallback;
import com.zentaria.lib.util.FileUtil;
import com.zentaria.lib.util.SystemPropUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds per-instance state (context, custom broadcast action, result directory and one task slot
 * per endpoint) next to static state (base url, site code, API_name) that every instance shares,
 * so a second instance made with the public constructor keeps its own slots but sees the same
 * addresses.
 */
public class FxcVodApi{

    final protected static String tag = "FxcDebug";
    protected static int ConnectionTimeout = 25000;
    protected static int SoTimeout = 25000;

    public static final int CONNECTION_TIMEOUT = 50403202;

    /**
     * Mutable base address read by each task when it runs, not when it is queued. Class loading
     * replaces this literal at once through getProp; setUrl and getSite can replace it later, and
     * the change applies to every request that starts afterwards.
     */
    protected static String url = "http://vod-api-a.example/api3.0/";  //上线地址
    /**
     * Base used only for the uploadmoviescore request, joined with the "apiscore/" sub-path that
     * the switch puts in Msg_api.
     */
    protected static String logurl = "http://vod-test.example/api3.0/";  //测试地址
    /**
     * Static and written by every task inside its switch, then compared right after it, so its
     * value is whatever the last task on any instance set.
     */
    protected static String API_name = "";  //响应API名称

    /**
     * Static initializers run in textual order, so url already holds its literal when getProp runs
     * here and overwrites it; site keeps the code string getProp returns, one of "0" to "3".
     */
    protected static String site = getProp();

    /**
     * When non-null, sendBroadcast uses this string as the action of both result and error
     * broadcasts instead of the two default actions.
     */
    protected String mCustomMGS = null;           //自定义收回广播信息
    /**
     * Directory prefix for the saved result files; it is read when a task runs, so it must be set
     * through CustomFilePath before requests start, or the path begins with the text "null".
     */
    protected String mCustomFilePath = null;
    /**
     * Only used to send the result and error broadcasts.
     */
    protected Context mContext;
    /**
     * Sent as the version value by most request methods in place of the caller's version argument;
     * the methods that send the caller's value instead say so in their own comments.
     */
    protected String api_version = "3300";
    /**
     * Sent as the channel value by home, homeapp, update, appinfolist and appinfodownload; their
     * own channel arguments are not used.
     */
    protected String api_channel = "FXN";

    /**
     * Generic slot filled only through setSDKAsyncTask; cancel() acts on this slot alone, while
     * each request method keeps its task in its own field.
     */
    SDKAsyncTask tSDKAsyncTask = null;

    //获取属性配置，按SDK属性选择接口地址并返回site编号
    private static String getProp() {
        // Reads the SDK selector property; a missing property yields "", which, like any value not
        // listed, lands in the default branch.
        String sdk = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");
        String str;

        // Each listed SDK name and its TEST_ twin share one address and one site code. For example
        // "BESTV" sets the third address and returns "2", and an unknown value sets the first
        // address and returns "0".
        switch (sdk) {
            case "ALI":
            case "TEST_ALI":
                url = "http://vod-api-b.example/api3.0/";
                str = "1";
                break;
            case "BESTV":
            case "TEST_BESTV":
                url = "http://vod-api-c.example/api3.0/";
                str = "2";
                break;
            case "TENCENT":
            case "TEST_TENCENT":
                url = "http://vod-api-d.example/api3.0/";
                str = "3";
                break;
            case "IQIYI":
            case "TEST_IQIYI":
            default:
                url = "http://vod-api-a.example/api3.0/";
                str = "0";
                break;
        }

        // Runs after the switch, so a TEST value keeps its site code but points at the test
        // address. For example "TEST_ALI" first sets the ALI address with code "1", then switches
        // url to the test address and still returns "1". "TEST_OTHER" falls to default and gives
        // code "0" with the test address.
        if (sdk.startsWith("TEST")) {
            url = "http://vod-test.example/api3.0/";
        }

        return str;
    }

    /**
     * Returns the current static url, which may be a value given to setUrl rather than the one
     * getProp chose.
     */
    public String getBaseUrl() {
        return url;
    }

    public  String getVersion() {
        return api_version;
    }

    public String getChannel() {
        return api_channel;
    }

    /**
     * getProp never returns an empty string, so this reload happens only if site was emptied
     * elsewhere. The reload also resets url, which replaces any address set with setUrl.
     */
    public String getSite() {
        if(TextUtils.isEmpty(site)) {
            site = getProp();
        }
        return site;
    }

    /**
     * Static, so it changes the base address for every instance and every task that starts later;
     * a later getProp call inside getSite overwrites it.
     */
    public static void setUrl(String _url) {
        url = _url;
    }

    /**
     * 自定义广播信息
     * @param Message          自定义信息名称
     */
    public void CustomBroadCastMSG(String Message){
        // Once set, result and error broadcasts share this one action, so a receiver can tell them
        // apart only by the parse_result text. Passing null restores the two default actions.
        mCustomMGS = Message;
    }

    /**
     * see static implement
     * @param context                Context
     */
    public static FxcVodApi getInstance(Context context) {
        // Double-checked locking: the unsynchronized check skips the lock once an instance exists,
        // and the second check inside the lock stops two threads from each creating one. The
        // context passed on any later call is ignored.
        if (sInstance == null) {
            synchronized(FxcVodApi.class) {
                if (sInstance == null) {
                    sInstance = new FxcVodApi(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * volatile makes a thread that sees a non-null reference also see the constructor's writes,
     * which the unlocked first check in getInstance relies on.
     */
    protected static volatile FxcVodApi sInstance;
    /**
     * Public, so callers can bypass getInstance; such an instance has its own task slots, custom
     * action and result path but shares the static addresses and site code.
     */
    public FxcVodApi(Context pcontext) {
        mContext = pcontext;
    }

    public void cancel() {
        // Copies the field once so the null check and the cancel act on the same task even if
        // setSDKAsyncTask replaces the slot in between.
        SDKAsyncTask mySDKAsyncTask = tSDKAsyncTask;
        if (mySDKAsyncTask != null) {
            // cancel(true) marks the task cancelled and interrupts its thread. doInBackground
            // never checks isCancelled, so a request that is already running can still finish,
            // save its file and send its broadcast.
            mySDKAsyncTask.cancel(true);
        }
    }

    /**
     * 设置task
     * @param pSDKAsyncTask
     */
    public void setSDKAsyncTask(SDKAsyncTask pSDKAsyncTask) {
        tSDKAsyncTask = pSDKAsyncTask;
    }

    /**
     * 获取task
     */
    public SDKAsyncTask getSDKAsyncTask() {
        return tSDKAsyncTask;
    }


    /////////////////////////////////////////////////////////////////////////////////
    //  ---   以 1 开始，接口序号
    //////////////////////////////////////////////////////////////////////////////////
//    retCode 成功empty(搜索结果为空) 数据格式错误
    public static final int DIR_SEARCH_SUCCESS = 30590001;
    public static final int DIR_SEARCH_PEREMETER_ERROR = 90590001;
    public static final int DIR_SEARCH_SERVER_BUSY = 90590002;

    /**
     * Holds only the most recent dirsearch task, so at most one dirsearch issued through this
     * instance stays uncancelled at a time.
     */
    SDKAsyncTask dirsearchSDKAsyncTask = null;


    /**
     * Each endpoint has a getter and setter pair like this one; a task placed with the setter is
     * the one the next request method cancels.
     */
    public SDKAsyncTask getSDKAsyncTask_dirsearch() {
        return dirsearchSDKAsyncTask;
    }

    public void setSDKAsyncTask_dirsearch(SDKAsyncTask pSDKAsyncTask) {
        dirsearchSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * 类型为1。若已有未取消的任务则先取消，再新建任务开始获取
     * @param topId             参数topId
     * @param type              参数type
     * @param key               参数key
     * @param pageNo            参数pageNo
     * @param pageSize         参数pageSize
     * @param font              参数font
     * @param version           参数version
     * @param videoType         参数videoType
     * @param reg              参数reg
     */
    public void dirsearch(String topId, String type, String key, String pageNo, String pageSize, String font, String version, String videoType, String reg) {

        // An AsyncTask instance can be executed only once, so every call cancels the held task and
        // builds a new one. The check skips tasks already cancelled; cancelling a finished task
        // has no effect.
        if ((null != dirsearchSDKAsyncTask) && (!dirsearchSDKAsyncTask.isCancelled())) {
            dirsearchSDKAsyncTask.cancel(true);
            dirsearchSDKAsyncTask = null;
        }

        // With the no-argument constructor impCallback stays null, so results arrive only as
        // broadcasts and the saved file. AsyncTask.execute has to be called on the main thread
        // and, by default, queues tasks on one serial background thread, so tasks from different
        // slots wait behind each other.
        dirsearchSDKAsyncTask = new SDKAsyncTask();
        // Positions must match the TYPE_DIR_SEARCH case: 1 topId, 2 type, 3 key, 4 pageNo, 5
        // pageSize, 6 font, 7 version, 8 videoType, 9 reg, 10 site. Index 7 carries api_version,
        // so the version argument is not sent.
        dirsearchSDKAsyncTask.execute(String.valueOf(TYPE_DIR_SEARCH), topId, type, key, pageNo, pageSize,
                font, api_version, videoType, reg, site);
    }

    /**
     * Same request as the variant above; the callback receives onSuccess or onError on the task's
     * background thread, not the main thread.
     */
    public void dirsearch(String topId, String type, String key, String pageNo, String pageSize, String font, String version, String videoType, String reg, ImpCallback callback) {

        if ((null != dirsearchSDKAsyncTask) && (!dirsearchSDKAsyncTask.isCancelled())) {
            dirsearchSDKAsyncTask.cancel(true);
            dirsearchSDKAsyncTask = null;
        }

        dirsearchSDKAsyncTask = new SDKAsyncTask(callback);
        dirsearchSDKAsyncTask.execute(String.valueOf(TYPE_DIR_SEARCH), topId, type, key, pageNo, pageSize,
                font, api_version, videoType, reg, site);
    }

/////////////////////////////////////////////////////////////////////////////////

//    retCode 成功empty(搜索结果为空) 数据格式错误
    public static final int HOT_SEARCH_SUCCESS = 30580001;
    public static final int HOT_SEARCH_SERVER_BUSY = 90580001;

    SDKAsyncTask hotsearchSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_hotsearch() {
        return hotsearchSDKAsyncTask;
    }

    public void setSDKAsyncTask_hotsearch(SDKAsyncTask pSDKAsyncTask) {
        hotsearchSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void hotsearch(String type, String key, String version, String font) {

        if ((null != hotsearchSDKAsyncTask) && (!hotsearchSDKAsyncTask.isCancelled())) {
            hotsearchSDKAsyncTask.cancel(true);
            hotsearchSDKAsyncTask = null;
        }

        // Positions: 1 type, 2 key, 3 api_version, 4 font, 5 site, 6 mode. The mode is empty here,
        // which still produces "&mode=" with no value.
        hotsearchSDKAsyncTask = new SDKAsyncTask();
        hotsearchSDKAsyncTask.execute(String.valueOf(TYPE_HOT_SEARCH), type, key,
                api_version, font, site, "");
    }

    /**
     * Unlike the variant without a callback, this one sends the caller's version argument rather
     * than api_version.
     */
    public void hotsearch(String type, String key, String version, String font, boolean kidsMode, ImpCallback callback) {

        if ((null != hotsearchSDKAsyncTask) && (!hotsearchSDKAsyncTask.isCancelled())) {
            hotsearchSDKAsyncTask.cancel(true);
            hotsearchSDKAsyncTask = null;
        }

        hotsearchSDKAsyncTask = new SDKAsyncTask(callback);
        // kidsMode only changes the last position, sending "kids" instead of "" as the mode value.
        if (kidsMode) {
            hotsearchSDKAsyncTask.execute(String.valueOf(TYPE_HOT_SEARCH), type, key,
                    version, font, site, "kids");
        } else {
            hotsearchSDKAsyncTask.execute(String.valueOf(TYPE_HOT_SEARCH), type, key,
                    version, font, site, "");
        }
    }

/////////////////////////////////////////////////////////////////////////////////

//    retCode 成功empty(搜索结果为空) 数据格式错误
    public static final int SEARCH_ITEM_SUCCESS = 30600001;

    SDKAsyncTask searchitemSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_searchitem() {
        return searchitemSDKAsyncTask;
    }

    public void setSDKAsyncTask_searchitem(SDKAsyncTask pSDKAsyncTask) {
        searchitemSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void searchitem(String version) {

        // The version argument is not sent; the request always uses api_version.
        if ((null != searchitemSDKAsyncTask) && (!searchitemSDKAsyncTask.isCancelled())) {
            searchitemSDKAsyncTask.cancel(true);
            searchitemSDKAsyncTask = null;
        }

        searchitemSDKAsyncTask = new SDKAsyncTask();
        // Three strings: type, api_version and site, read as indices 1 and 2 by the
        // TYPE_SEARCH_ITEM case.
        searchitemSDKAsyncTask.execute(String.valueOf(TYPE_SEARCH_ITEM), api_version, site);
    }

    public void searchitem(ImpCallback callback) {

        if ((null != searchitemSDKAsyncTask) && (!searchitemSDKAsyncTask.isCancelled())) {
            searchitemSDKAsyncTask.cancel(true);
            searchitemSDKAsyncTask = null;
        }

        searchitemSDKAsyncTask = new SDKAsyncTask(callback);
        searchitemSDKAsyncTask.execute(String.valueOf(TYPE_SEARCH_ITEM), api_version, site);
    }

    /**
     * Uses the separate type 37, which hits the same searchitem path but adds type, key and mode,
     * and sends the caller's version instead of api_version.
     */
    public void searchitem(String version, int searchType, String searchKey, String mode, ImpCallback impCallback) {

        if (searchitemSDKAsyncTask != null && !searchitemSDKAsyncTask.isCancelled()) {
            searchitemSDKAsyncTask.cancel(true);
            searchitemSDKAsyncTask = null;
        }

        searchitemSDKAsyncTask = new SDKAsyncTask(impCallback);

        // searchType is turned into text by string concatenation, for example 2 becomes "2". Site
        // sits at index 4 and mode at index 5, matching the TYPE_VALUE_SEARCH_ITEM case.
        searchitemSDKAsyncTask.execute(String.valueOf(TYPE_VALUE_SEARCH_ITEM), version, "" + searchType, searchKey, site, mode);

    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask searchrecommendSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_searchrecommend() {
        return searchrecommendSDKAsyncTask;
    }

    public void setSDKAsyncTask_searchrecommend(SDKAsyncTask pSDKAsyncTask) {
        searchrecommendSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void searchrecommend(String topId, String pageSize) {

        if ((null != searchrecommendSDKAsyncTask) && (!searchrecommendSDKAsyncTask.isCancelled())) {
            searchrecommendSDKAsyncTask.cancel(true);
            searchrecommendSDKAsyncTask = null;
        }

        searchrecommendSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 topId, 2 pageSize, 3 site.
        searchrecommendSDKAsyncTask.execute(String.valueOf(TYPE_SEARCH_RECOMMEND), topId,
                pageSize, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    public static final int ACTOR_INFO_SUCCESS = 30620001;
    public static final int ACTOR_INFO_PEREMET_ERERROR = 90620001;
    public static final int ACTOR_INFO_NO_DATA = 90620002;
    public static final int ACTOR_INFO_SERVER_BUSY = 90620003;

    SDKAsyncTask actorinfoSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_actorinfo() {
        return actorinfoSDKAsyncTask;
    }

    public void setSDKAsyncTask_actorinfo(SDKAsyncTask pSDKAsyncTask) {
        actorinfoSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void actorinfo(String uuid, String actorName, String version, String pageNo) {

        if ((null != actorinfoSDKAsyncTask) && (!actorinfoSDKAsyncTask.isCancelled())) {
            actorinfoSDKAsyncTask.cancel(true);
            actorinfoSDKAsyncTask = null;
        }

        actorinfoSDKAsyncTask = new SDKAsyncTask();
        // actorName is URL-encoded later in doInBackground, so it is passed here unencoded.
        actorinfoSDKAsyncTask.execute(String.valueOf(TYPE_ACTOR_INFO), uuid,
                actorName, api_version, pageNo, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    public static final int VIDEO_LIST_SUCCESS = 30060001;
    public static final int VIDEO_LIST_PEREMETER_ERROR = 90060001;
    public static final int VIDEO_LIST_NO_DATA = 90060002;
    public static final int VIDEO_LIST_SERVER_BUSY = 90060003;

    SDKAsyncTask videolistSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videolist() {
        return videolistSDKAsyncTask;
    }

    public void setSDKAsyncTask_videolist(SDKAsyncTask pSDKAsyncTask) {
        videolistSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void videolist(String topID, String pageNo, String area,
                          String director, String year, String type, String quality,
                          String sort, String count) {

        if ((null != videolistSDKAsyncTask) && (!videolistSDKAsyncTask.isCancelled())) {
            videolistSDKAsyncTask.cancel(true);
            videolistSDKAsyncTask = null;
        }

        videolistSDKAsyncTask = new SDKAsyncTask();
        // Eleven strings: the type number, then topID, pageNo, area, director, year, type,
        // quality, sort, count and site. These values are put into the query without encoding.
        videolistSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_LIST), topID, pageNo, area,
                director, year, type, quality, sort, count, site);
    }

    /**
     * Same positions as the variant above, with results also delivered to impCallback on the
     * background thread.
     */
    public void videolist(String topID, String pageNo, String area,
                          String director, String year, String type, String quality,
                          String sort, String count, ImpCallback impCallback) {

        if ((null != videolistSDKAsyncTask) && (!videolistSDKAsyncTask.isCancelled())) {
            videolistSDKAsyncTask.cancel(true);
            videolistSDKAsyncTask = null;
        }

        videolistSDKAsyncTask = new SDKAsyncTask(impCallback);
        videolistSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_LIST), topID, pageNo, area,
                director, year, type, quality, sort, count, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask videoinfoSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videoinfo() {
        return videoinfoSDKAsyncTask;
    }

    public void setSDKAsyncTask_videoinfo(SDKAsyncTask pSDKAsyncTask) {
        videoinfoSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void videoinfo(String uuid, String albumid) {

        if ((null != videoinfoSDKAsyncTask) && (!videoinfoSDKAsyncTask.isCancelled())) {
            videoinfoSDKAsyncTask.cancel(true);
            videoinfoSDKAsyncTask = null;
        }

        videoinfoSDKAsyncTask = new SDKAsyncTask();
        // albumid is sent under the query name albumId; site is at index 3.
        videoinfoSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_INFO), uuid, albumid, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask videovolumeSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videovolume() {
        return videovolumeSDKAsyncTask;
    }

    public void setSDKAsyncTask_videovolume(SDKAsyncTask pSDKAsyncTask) {
        videovolumeSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void videovolume(String uuid, String pageNo, String vid, String version, String sort) {

        if ((null != videovolumeSDKAsyncTask) && (!videovolumeSDKAsyncTask.isCancelled())) {
            videovolumeSDKAsyncTask.cancel(true);
            videovolumeSDKAsyncTask = null;
        }

        videovolumeSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 uuid, 2 pageNo, 3 vid, 4 api_version in place of the version argument, 5
        // sort, 6 site.
        videovolumeSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_VOLUME), uuid, pageNo, vid,
                api_version, sort, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask rankitem_actionSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_rankitem_action() {
        return rankitem_actionSDKAsyncTask;
    }

    public void setSDKAsyncTask_rankitem_action(SDKAsyncTask pSDKAsyncTask) {
        rankitem_actionSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void rankitem_action() {

        if ((null != rankitem_actionSDKAsyncTask) && (!rankitem_actionSDKAsyncTask.isCancelled())) {
            rankitem_actionSDKAsyncTask.cancel(true);
            rankitem_actionSDKAsyncTask = null;
        }

        rankitem_actionSDKAsyncTask = new SDKAsyncTask();
        // Sends only the site code; the switch builds the path "rankitem.action" with the site as
        // its only query value.
        rankitem_actionSDKAsyncTask.execute(String.valueOf(TYPE_RANK_ITEM_ACTION), site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask rankvideosSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_rankvideos() {
        return rankvideosSDKAsyncTask;
    }

    public void setSDKAsyncTask_rankvideos(SDKAsyncTask pSDKAsyncTask) {
        rankvideosSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void rankvideos(String itemId, String type) {

        if ((null != rankvideosSDKAsyncTask) && (!rankvideosSDKAsyncTask.isCancelled())) {
            rankvideosSDKAsyncTask.cancel(true);
            rankvideosSDKAsyncTask = null;
        }

        rankvideosSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 itemId, 2 type, 3 site.
        rankvideosSDKAsyncTask.execute(String.valueOf(TYPE_RANK_VIDEOS), itemId, type, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask videorelateSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videorelate() {
        return videorelateSDKAsyncTask;
    }

    public void setSDKAsyncTask_videorelate(SDKAsyncTask pSDKAsyncTask) {
        videorelateSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void videorelate(String uuid) {

        if ((null != videorelateSDKAsyncTask) && (!videorelateSDKAsyncTask.isCancelled())) {
            videorelateSDKAsyncTask.cancel(true);
            videorelateSDKAsyncTask = null;
        }

        videorelateSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 uuid, 2 site.
        videorelateSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_RELATE), uuid, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    public static final int TOP_SUCCESS = 30120001;
    public static final int TOP_PEREMETER_ERROR = 90120001;
    public static final int TOP_NO_DATA = 90120002;
    public static final int TOP_SERVER_BUSY = 90120003;

    SDKAsyncTask topSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_top() {
        return topSDKAsyncTask;
    }

    public void setSDKAsyncTask_top(SDKAsyncTask pSDKAsyncTask) {
        topSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void top(String topID, String version) {

        if ((null != topSDKAsyncTask) && (!topSDKAsyncTask.isCancelled())) {
            topSDKAsyncTask.cancel(true);
            topSDKAsyncTask = null;
        }

        topSDKAsyncTask = new SDKAsyncTask();
        // The version argument is not sent; index 2 carries api_version.
        topSDKAsyncTask.execute(String.valueOf(TYPE_TOP), topID, api_version, site);

    }

    public  void top(String topID, String version, ImpCallback callback) {

        if ((null != topSDKAsyncTask) && (!topSDKAsyncTask.isCancelled())) {
            topSDKAsyncTask.cancel(true);
            topSDKAsyncTask = null;
        }

        topSDKAsyncTask = new SDKAsyncTask(callback);
        // Same as the variant above; the callback runs on the task thread.
        topSDKAsyncTask.execute(String.valueOf(TYPE_TOP), topID, api_version, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    public static final int ITEM_VIDEOS_SUCCESS = 30150001;
    public static final int ITEM_VIDEOS_PEREMETER_ERROR = 90150001;
    public static final int ITEM_VIDEOS_NO_DATA = 90150002;
    public static final int ITEM_VIDEOS_SERVER_BUSY = 90150003;

    SDKAsyncTask itemvideosSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_itemvideos() {
        return itemvideosSDKAsyncTask;
    }

    public void setSDKAsyncTask_itemvideos(SDKAsyncTask pSDKAsyncTask) {
        itemvideosSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void itemvideos(String uuid, String pageNo, String count, String area) {

        if ((null != itemvideosSDKAsyncTask) && (!itemvideosSDKAsyncTask.isCancelled())) {
            itemvideosSDKAsyncTask.cancel(true);
            itemvideosSDKAsyncTask = null;
        }

        itemvideosSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 uuid, 2 pageNo, 3 count, 4 area, 5 site.
        itemvideosSDKAsyncTask.execute(String.valueOf(TYPE_ITEM_VIDEOS), uuid, pageNo,
                count, area, site);
    }

    public void itemvideos(String uuid, String pageNo, String count, String area, ImpCallback callback) {

        if ((null != itemvideosSDKAsyncTask) && (!itemvideosSDKAsyncTask.isCancelled())) {
            itemvideosSDKAsyncTask.cancel(true);
            itemvideosSDKAsyncTask = null;
        }

        itemvideosSDKAsyncTask = new SDKAsyncTask(callback);
        // Same positions as the variant above, with the callback added.
        itemvideosSDKAsyncTask.execute(String.valueOf(TYPE_ITEM_VIDEOS), uuid, pageNo,
                count, area, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask topiclistSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_topiclist() {
        return topiclistSDKAsyncTask;
    }

    public void setSDKAsyncTask_topiclist(SDKAsyncTask pSDKAsyncTask) {
        topiclistSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void topiclist(String version, String pageNo, String count) {

        if ((null != topiclistSDKAsyncTask) && (!topiclistSDKAsyncTask.isCancelled())) {
            topiclistSDKAsyncTask.cancel(true);
            topiclistSDKAsyncTask = null;
        }

        topiclistSDKAsyncTask = new SDKAsyncTask();
        // The version argument is not sent; index 1 carries api_version, then pageNo, count and
        // site.
        topiclistSDKAsyncTask.execute(String.valueOf(TYPE_TOPIC_LIST), api_version, pageNo,
                count, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    public static final int ITEM_TOPIC_SUCCESS = 30200001;
    public static final int ITEM_TOPIC_PEREMETER_ERROR = 90200001;
    public static final int ITEM_TOPIC_NO_DATA = 90200002;
    public static final int ITEM_TOPIC_SERVER_BUSY = 90200003;

    SDKAsyncTask itemtopicSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_itemtopic() {
        return itemtopicSDKAsyncTask;
    }

    public void setSDKAsyncTask_itemtopic(SDKAsyncTask pSDKAsyncTask) {
        itemtopicSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void itemtopic(String topID, String uuid, String pageNo, String count, String version) {

        if ((null != itemtopicSDKAsyncTask) && (!itemtopicSDKAsyncTask.isCancelled())) {
            itemtopicSDKAsyncTask.cancel(true);
            itemtopicSDKAsyncTask = null;
        }

        itemtopicSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 topID, 2 uuid, 3 pageNo, 4 count, 5 api_version in place of the version
        // argument, 6 site.
        itemtopicSDKAsyncTask.execute(String.valueOf(TYPE_ITEM_TOPIC), topID, uuid, pageNo,
                count, api_version, site);

    }

    public void itemtopic(String topID, String uuid, String pageNo, String count, String version, ImpCallback callback) {

        if ((null != itemtopicSDKAsyncTask) && (!itemtopicSDKAsyncTask.isCancelled())) {
            itemtopicSDKAsyncTask.cancel(true);
            itemtopicSDKAsyncTask = null;
        }

        itemtopicSDKAsyncTask = new SDKAsyncTask(callback);
        itemtopicSDKAsyncTask.execute(String.valueOf(TYPE_ITEM_TOPIC), topID, uuid, pageNo,
                count, api_version, site);

    }

/////////////////////////////////////////////////////////////////////////////////

    public static final int SECOND_SUCCESS = 30220001;
    public static final int SECOND_PEREMETER_ERROR = 90220001;
    public static final int SECOND_NO_DATA = 90220002;
    public static final int SECOND_SERVER_BUSY = 90220003;

    SDKAsyncTask secondSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_second() {
        return secondSDKAsyncTask;
    }

    public void setSDKAsyncTask_second(SDKAsyncTask pSDKAsyncTask) {
        secondSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void second(String uuid) {

        if ((null != secondSDKAsyncTask) && (!secondSDKAsyncTask.isCancelled())) {
            secondSDKAsyncTask.cancel(true);
            secondSDKAsyncTask = null;
        }

        secondSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 uuid, 2 site.
        secondSDKAsyncTask.execute(String.valueOf(TYPE_SECOND), uuid, site);

    }

    public void second(String uuid, ImpCallback callback) {

        if ((null != secondSDKAsyncTask) && (!secondSDKAsyncTask.isCancelled())) {
            secondSDKAsyncTask.cancel(true);
            secondSDKAsyncTask = null;
        }

        secondSDKAsyncTask = new SDKAsyncTask(callback);
        secondSDKAsyncTask.execute(String.valueOf(TYPE_SECOND), uuid, site);

    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask eventtopicSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_eventtopic() {
        return eventtopicSDKAsyncTask;
    }

    public void setSDKAsyncTask_eventtopic(SDKAsyncTask pSDKAsyncTask) {
        eventtopicSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void eventtopic(String uuid) {

        if ((null != eventtopicSDKAsyncTask) && (!eventtopicSDKAsyncTask.isCancelled())) {
            eventtopicSDKAsyncTask.cancel(true);
            eventtopicSDKAsyncTask = null;
        }

        eventtopicSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 uuid, 2 site.
        eventtopicSDKAsyncTask.execute(String.valueOf(TYPE_EVENT_TOPIC), uuid, site);

    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask videoitconfigSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videoitconfig() {
        return videoitconfigSDKAsyncTask;
    }

    public void setSDKAsyncTask_videoitconfig(SDKAsyncTask pSDKAsyncTask) {
        videoitconfigSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void videoitconfig(String uuid, String version) {

        if ((null != videoitconfigSDKAsyncTask) && (!videoitconfigSDKAsyncTask.isCancelled())) {
            videoitconfigSDKAsyncTask.cancel(true);
            videoitconfigSDKAsyncTask = null;
        }

        videoitconfigSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 uuid, 2 api_version in place of the version argument, 3 site.
        videoitconfigSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_IT_CONFIG), uuid, api_version, site);

    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask videostorySDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videostory() {
        return videostorySDKAsyncTask;
    }

    public void setSDKAsyncTask_videostory(SDKAsyncTask pSDKAsyncTask) {
        videostorySDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void videostory(String uuid, String vid) {

        if ((null != videostorySDKAsyncTask) && (!videostorySDKAsyncTask.isCancelled())) {
            videostorySDKAsyncTask.cancel(true);
            videostorySDKAsyncTask = null;
        }

        videostorySDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 uuid, 2 vid, 3 site.
        videostorySDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_STORY), uuid, vid, site);

    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask videostorysSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videostorys() {
        return videostorysSDKAsyncTask;
    }

    public void setSDKAsyncTask_videostorys(SDKAsyncTask pSDKAsyncTask) {
        videostorysSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void videostorys(String uuid, String vid, String pageNo) {

        if ((null != videostorysSDKAsyncTask) && (!videostorysSDKAsyncTask.isCancelled())) {
            videostorysSDKAsyncTask.cancel(true);
            videostorysSDKAsyncTask = null;
        }

        videostorysSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 uuid, 2 vid, 3 pageNo, 4 site.
        videostorysSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_STORYS), uuid, vid, pageNo, site);

    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask videoactorSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videoactor() {
        return videoactorSDKAsyncTask;
    }

    public void setSDKAsyncTask_videoactor(SDKAsyncTask pSDKAsyncTask) {
        videoactorSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void videoactor(String uuid) {

        if ((null != videoactorSDKAsyncTask) && (!videoactorSDKAsyncTask.isCancelled())) {
            videoactorSDKAsyncTask.cancel(true);
            videoactorSDKAsyncTask = null;
        }

        videoactorSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 uuid, 2 site.
        videoactorSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_ACTOR), uuid, site);

    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask actorrelateSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_actorrelate() {
        return actorrelateSDKAsyncTask;
    }

    public void setSDKAsyncTask_actorrelate(SDKAsyncTask pSDKAsyncTask) {
        actorrelateSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void actorrelate(String actorName) {

        if ((null != actorrelateSDKAsyncTask) && (!actorrelateSDKAsyncTask.isCancelled())) {
            actorrelateSDKAsyncTask.cancel(true);
            actorrelateSDKAsyncTask = null;
        }

        actorrelateSDKAsyncTask = new SDKAsyncTask();
        // actorName is URL-encoded in doInBackground; site is at index 2.
        actorrelateSDKAsyncTask.execute(String.valueOf(TYPE_ACTOR_RELATE), actorName, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask homeSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_home() {
        return homeSDKAsyncTask;
    }

    public void setSDKAsyncTask_home(SDKAsyncTask pSDKAsyncTask) {
        homeSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void home(String channel, String version) {

        if ((null != homeSDKAsyncTask) && (!homeSDKAsyncTask.isCancelled())) {
            homeSDKAsyncTask.cancel(true);
            homeSDKAsyncTask = null;
        }

        homeSDKAsyncTask = new SDKAsyncTask();
        // Both arguments are not sent; the request uses the api_channel and api_version fields.
        homeSDKAsyncTask.execute(String.valueOf(TYPE_HOME), api_channel, api_version, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask homeappSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_homeapp() {
        return homeappSDKAsyncTask;
    }

    public void setSDKAsyncTask_homeapp(SDKAsyncTask pSDKAsyncTask) {
        homeappSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void homeapp(String channel, String version) {

        if ((null != homeappSDKAsyncTask) && (!homeappSDKAsyncTask.isCancelled())) {
            homeappSDKAsyncTask.cancel(true);
            homeappSDKAsyncTask = null;
        }

        homeappSDKAsyncTask = new SDKAsyncTask();
        // Same as home, but type 24 selects the homeapp path.
        homeappSDKAsyncTask.execute(String.valueOf(TYPE_HOME_APP), api_channel, api_version, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask updateSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_update() {
        return updateSDKAsyncTask;
    }

    public void setSDKAsyncTask_update(SDKAsyncTask pSDKAsyncTask) {
        updateSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void update(String channel, String uuid, String apkType) {

        if ((null != updateSDKAsyncTask) && (!updateSDKAsyncTask.isCancelled())) {
            updateSDKAsyncTask.cancel(true);
            updateSDKAsyncTask = null;
        }

        updateSDKAsyncTask = new SDKAsyncTask();
        // The channel argument is not sent; api_channel goes in its place, while uuid and apkType
        // go into the query unencoded.
        updateSDKAsyncTask.execute(String.valueOf(TYPE_UPDATE), api_channel, uuid, apkType, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask appinfolistSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_appinfolist() {
        return appinfolistSDKAsyncTask;
    }

    public void setSDKAsyncTask_appinfolist(SDKAsyncTask pSDKAsyncTask) {
        appinfolistSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void appinfolist(String channel, String version) {

        if ((null != appinfolistSDKAsyncTask) && (!appinfolistSDKAsyncTask.isCancelled())) {
            appinfolistSDKAsyncTask.cancel(true);
            appinfolistSDKAsyncTask = null;
        }

        appinfolistSDKAsyncTask = new SDKAsyncTask();
        // Both arguments are not sent; api_channel and api_version are used.
        appinfolistSDKAsyncTask.execute(String.valueOf(TYPE_APP_INFO_LIST), api_channel, api_version, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask appinfodownloadSDKAsyncTask = null;

    public SDKAsyncTask getSDKAsyncTask_appinfodownload() {
        return appinfodownloadSDKAsyncTask;
    }

    public void setSDKAsyncTask_appinfodownload(SDKAsyncTask pSDKAsyncTask) {
        appinfodownloadSDKAsyncTask = pSDKAsyncTask;
    }

    /**
     * Lets callers stop a pending download-info request without starting a new one; clearing the
     * slot means the next appinfodownload finds nothing to cancel.
     */
    public  void cancelappinfo(){
        if ((null != appinfodownloadSDKAsyncTask) && (!appinfodownloadSDKAsyncTask.isCancelled())) {
            appinfodownloadSDKAsyncTask.cancel(true);
            appinfodownloadSDKAsyncTask = null;
        }
    }

    public void appinfodownload(String channel, String uuid) {

        if ((null != appinfodownloadSDKAsyncTask) && (!appinfodownloadSDKAsyncTask.isCancelled())) {
            appinfodownloadSDKAsyncTask.cancel(true);
            appinfodownloadSDKAsyncTask = null;
        }

        appinfodownloadSDKAsyncTask = new SDKAsyncTask();
        // The channel argument is not sent; positions are 1 api_channel, 2 uuid, 3 site.
        appinfodownloadSDKAsyncTask.execute(String.valueOf(TYPE_APP_INFO_DOWNLOAD), api_channel, uuid, site);
    }

    public void appinfodownload(String channel, String uuid, ImpCallback callback) {

        if ((null != appinfodownloadSDKAsyncTask) && (!appinfodownloadSDKAsyncTask.isCancelled())) {
            appinfodownloadSDKAsyncTask.cancel(true);
            appinfodownloadSDKAsyncTask = null;
        }

        appinfodownloadSDKAsyncTask = new SDKAsyncTask(callback);
        // Same positions as the variant above, with the callback added.
        appinfodownloadSDKAsyncTask.execute(String.valueOf(TYPE_APP_INFO_DOWNLOAD), api_channel, uuid, site);
    }


/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask newfunctionpicSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_newfunctionpic() {
        return newfunctionpicSDKAsyncTask;
    }

    public void setSDKAsyncTask_newfunctionpic(SDKAsyncTask pSDKAsyncTask) {
        newfunctionpicSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void newfunctionpic() {

        if ((null != newfunctionpicSDKAsyncTask) && (!newfunctionpicSDKAsyncTask.isCancelled())) {
            newfunctionpicSDKAsyncTask.cancel(true);
            newfunctionpicSDKAsyncTask = null;
        }

        newfunctionpicSDKAsyncTask = new SDKAsyncTask();
        // Sends only the site code as the single query value.
        newfunctionpicSDKAsyncTask.execute(String.valueOf(TYPE_NEW_FUNCTION_PIC), site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask wallpapersSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_wallpapers() {
        return wallpapersSDKAsyncTask;
    }

    public void setSDKAsyncTask_wallpapers(SDKAsyncTask pSDKAsyncTask) {
        wallpapersSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void wallpapers() {

        if ((null != wallpapersSDKAsyncTask) && (!wallpapersSDKAsyncTask.isCancelled())) {
            wallpapersSDKAsyncTask.cancel(true);
            wallpapersSDKAsyncTask = null;
        }

        wallpapersSDKAsyncTask = new SDKAsyncTask();
        // Sends only the site code as the single query value.
        wallpapersSDKAsyncTask.execute(String.valueOf(TYPE_WALL_PAPERS), site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask screensaverSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_screensaver() {
        return screensaverSDKAsyncTask;
    }

    public void setSDKAsyncTask_screensaver(SDKAsyncTask pSDKAsyncTask) {
        screensaverSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void screensaver(String model, String location, boolean isKidsMode) {

        if ((null != screensaverSDKAsyncTask) && (!screensaverSDKAsyncTask.isCancelled())) {
            screensaverSDKAsyncTask.cancel(true);
            screensaverSDKAsyncTask = null;
        }

        screensaverSDKAsyncTask = new SDKAsyncTask();

        // Kids mode only changes the last position to "kids"; otherwise an empty mode value is
        // sent.
        if (isKidsMode) {
            screensaverSDKAsyncTask.execute(String.valueOf(TYPE_SCREEN_SAVER), model, location,
                    api_version, site, "kids");
        } else {
            screensaverSDKAsyncTask.execute(String.valueOf(TYPE_SCREEN_SAVER), model, location,
                    api_version, site, "");
        }
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask tvstartpicSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_tvstartpic() {
        return tvstartpicSDKAsyncTask;
    }

    public void setSDKAsyncTask_tvstartpic(SDKAsyncTask pSDKAsyncTask) {
        tvstartpicSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void tvstartpic() {

        if ((null != tvstartpicSDKAsyncTask) && (!tvstartpicSDKAsyncTask.isCancelled())) {
            tvstartpicSDKAsyncTask.cancel(true);
            tvstartpicSDKAsyncTask = null;
        }

        tvstartpicSDKAsyncTask = new SDKAsyncTask();
        // Sends only the site code as the single query value.
        tvstartpicSDKAsyncTask.execute(String.valueOf(TYPE_TV_START_PIC), site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask tvlistSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_tvlist() {
        return tvlistSDKAsyncTask;
    }

    public void setSDKAsyncTask_tvlist(SDKAsyncTask pSDKAsyncTask) {
        tvlistSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void tvlist(String type, String version) {

        if ((null != tvlistSDKAsyncTask) && (!tvlistSDKAsyncTask.isCancelled())) {
            tvlistSDKAsyncTask.cancel(true);
            tvlistSDKAsyncTask = null;
        }

        tvlistSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 type, 2 api_version in place of the version argument, 3 site.
        tvlistSDKAsyncTask.execute(String.valueOf(TYPE_TV_LIST), type, api_version, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask epglistSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_epglist() {
        return epglistSDKAsyncTask;
    }

    public void setSDKAsyncTask_epglist(SDKAsyncTask pSDKAsyncTask) {
        epglistSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void epglist(String channelId) {

        if ((null != epglistSDKAsyncTask) && (!epglistSDKAsyncTask.isCancelled())) {
            epglistSDKAsyncTask.cancel(true);
            epglistSDKAsyncTask = null;
        }

        epglistSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 channelId, 2 site.
        epglistSDKAsyncTask.execute(String.valueOf(TYPE_EPG_LIST), channelId, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask syspicSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_syspic() {
        return syspicSDKAsyncTask;
    }

    public void setSDKAsyncTask_syspic(SDKAsyncTask pSDKAsyncTask) {
        syspicSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void syspic(String type, String model, String location) {

        if ((null != syspicSDKAsyncTask) && (!syspicSDKAsyncTask.isCancelled())) {
            syspicSDKAsyncTask.cancel(true);
            syspicSDKAsyncTask = null;
        }

        syspicSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 type, 2 model, 3 location, 4 api_version, 5 site.
        syspicSDKAsyncTask.execute(String.valueOf(TYPE_SYS_PIC), type, model, location, api_version, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    public static final int VIDEO_LIST_FOR_SECOND_SUCCESS = 30210001;
    public static final int VIDEO_LIST_FOR_SECOND_PEREMETER_ERROR = 90210001;
    public static final int VIDEO_LIST_FOR_SECOND_NO_DATA = 90210002;
    public static final int VIDEO_LIST_FOR_SECOND_SERVER_BUSY = 90210003;

    SDKAsyncTask videolistforsecondSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videolistforsecond() {
        return videolistforsecondSDKAsyncTask;
    }

    public void setSDKAsyncTask_videolistforsecond(SDKAsyncTask pSDKAsyncTask) {
        videolistforsecondSDKAsyncTask = pSDKAsyncTask;
    }

    /**
     * The filter order here (area, quality, type, year) differs from videolist's (area, director,
     * year, type, quality), and the switch case reads it in this order.
     */
    public void videolistforsecond(String uuid, String pageNo, String area, String quality, String type, String year, String sort, String count) {

        if ((null != videolistforsecondSDKAsyncTask) && (!videolistforsecondSDKAsyncTask.isCancelled())) {
            videolistforsecondSDKAsyncTask.cancel(true);
            videolistforsecondSDKAsyncTask = null;
        }

        videolistforsecondSDKAsyncTask = new SDKAsyncTask();
        // Ten strings: the type number, then uuid, pageNo, area, quality, type, year, sort, count
        // and site.
        videolistforsecondSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_LIST_FOR_SECOND), uuid, pageNo, area, quality, type, year, sort, count, site);
    }

    public void videolistforsecond(String uuid, String pageNo, String area, String quality, String type, String year, String sort, String count, ImpCallback callback) {

        if ((null != videolistforsecondSDKAsyncTask) && (!videolistforsecondSDKAsyncTask.isCancelled())) {
            videolistforsecondSDKAsyncTask.cancel(true);
            videolistforsecondSDKAsyncTask = null;
        }

        videolistforsecondSDKAsyncTask = new SDKAsyncTask(callback);
        // Same positions as the variant above, with the callback added.
        videolistforsecondSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_LIST_FOR_SECOND), uuid, pageNo, area, quality, type, year, sort, count, site);
    }

/////////////////////////////////////////////////////////////////////////////////

    public static final int VIDEO_LIST_NEW_SUCCESS = 30910001;
    public static final int VIDEO_LIST_NEW_PEREMET_ERERROR = 90910001;
    public static final int VIDEO_LIST_NEW_NO_DATA = 90910002;
    public static final int VIDEO_LIST_NEW_SERVER_BUSY = 90910003;

    SDKAsyncTask videolistnewSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_videolistnew() {
        return videolistnewSDKAsyncTask;
    }

    public void setSDKAsyncTask_videolistnew(SDKAsyncTask pSDKAsyncTask) {
        videolistnewSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void videolistnew(String topID, String version, String type) {

        if ((null != videolistnewSDKAsyncTask) && (!videolistnewSDKAsyncTask.isCancelled())) {
            videolistnewSDKAsyncTask.cancel(true);
            videolistnewSDKAsyncTask = null;
        }

        videolistnewSDKAsyncTask = new SDKAsyncTask();
        // Sends the caller's version rather than api_version. Site comes at index 3, before type
        // at index 4, matching the query order the TYPE_VIDEO_LIST_NEW case builds.
        videolistnewSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_LIST_NEW), topID, version, site, type);
    }

    public void videolistnew(String topID, String version, String type, ImpCallback callback) {

        if ((null != videolistnewSDKAsyncTask) && (!videolistnewSDKAsyncTask.isCancelled())) {
            videolistnewSDKAsyncTask.cancel(true);
            videolistnewSDKAsyncTask = null;
        }

        videolistnewSDKAsyncTask = new SDKAsyncTask(callback);
        // Same positions as the variant above, with the callback added.
        videolistnewSDKAsyncTask.execute(String.valueOf(TYPE_VIDEO_LIST_NEW), topID, version, site, type);
    }


/////////////////////////////////////////////////////////////////////////////////

    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_DIR_SEARCH = 1;
    public static final int TYPE_HOT_SEARCH = 2;
    public static final int TYPE_SEARCH_ITEM = 3;
    public static final int TYPE_SEARCH_RECOMMEND = 4;
    public static final int TYPE_ACTOR_INFO = 5;
    public static final int TYPE_VIDEO_LIST = 6;
    public static final int TYPE_VIDEO_INFO = 7;
    public static final int TYPE_VIDEO_VOLUME = 8;
    public static final int TYPE_RANK_ITEM_ACTION = 9;
    public static final int TYPE_RANK_VIDEOS = 10;
    public static final int TYPE_VIDEO_RELATE = 11;
    public static final int TYPE_TOP = 12;
    public static final int TYPE_ITEM_VIDEOS = 13;
    public static final int TYPE_TOPIC_LIST = 14;
    public static final int TYPE_ITEM_TOPIC = 15;
    public static final int TYPE_SECOND = 16;
    public static final int TYPE_EVENT_TOPIC = 17;
    public static final int TYPE_VIDEO_IT_CONFIG = 18;
    public static final int TYPE_VIDEO_STORY = 19;
    public static final int TYPE_VIDEO_STORYS = 20;
    public static final int TYPE_VIDEO_ACTOR = 21;
    public static final int TYPE_ACTOR_RELATE = 22;
    public static final int TYPE_HOME = 23;
    public static final int TYPE_HOME_APP = 24;
    public static final int TYPE_UPDATE = 25;
    public static final int TYPE_APP_INFO_LIST = 26;
    public static final int TYPE_APP_INFO_DOWNLOAD = 27;
    public static final int TYPE_NEW_FUNCTION_PIC = 28;
    public static final int TYPE_WALL_PAPERS = 29;
    public static final int TYPE_SCREEN_SAVER = 30;
    public static final int TYPE_TV_START_PIC = 31;
    public static final int TYPE_TV_LIST = 32;
    public static final int TYPE_EPG_LIST = 33;
    public static final int TYPE_SYS_PIC = 34;
    public static final int TYPE_VIDEO_LIST_FOR_SECOND = 35;
    public static final int TYPE_VIDEO_LIST_NEW = 36;
    /**
     * Types 51 and 52 for the score requests are declared further down; the switch uses them in
     * the same way.
     */
    public static final int TYPE_VALUE_SEARCH_ITEM = 37;

    /**
     * Default actions for error and result broadcasts, used unless CustomBroadCastMSG has set a
     * replacement.
     */
    public static final String FXC_IQY_SDK_ERROR   = "com.welrirel.fxc.sdk.Broadcast.ERROR";
    public static final String FXC_IQY_SDK_PARSE   = "com.welrirel.fxc.sdk.Broadcast.PARSE";

    /**
     * Extra keys on every broadcast: parse_type holds the TYPE_ number as an int, and parse_result
     * holds the saved file path on success or an error text.
     */
    public static final String FXC_IQY_SDK_RESULT_TAG = "parse_result";
    public static final String FXC_IQY_SDK_TYPE_TAG = "parse_type";

    //自定义HTTP返回结果保存到本地的路径
    public void CustomFilePath(String pathString) {
        // Sets the directory the tasks write result<type>.txt into; for example "/sdcard/fxc" with
        // type 6 gives "/sdcard/fxc/result6.txt".
        mCustomFilePath = pathString;
    }

    /**
     * 发送广播；若设置了customMGS，则使用customMGS作为广播名称
     * @param pType                Broadcast名称
     * @param pParseTyle           Broadcast添加属性，请求类型编号
     * @param msg                  Broadcast附带消息，返回消息字符串
     */
    private void sendBroadcast(String pType, int pParseTyle, String msg) {
        Intent intent;

        // A custom action replaces both pType values, so error and result broadcasts then arrive
        // under one action.
        if(mCustomMGS == null) {
            intent = new Intent(pType);
        }
        else {
            intent = new Intent(mCustomMGS);
        }
        intent.putExtra(FXC_IQY_SDK_TYPE_TAG, pParseTyle);
        intent.putExtra(FXC_IQY_SDK_RESULT_TAG, msg);
        // Called from doInBackground, so it runs on the task's background thread.
        mContext.sendBroadcast(intent);
    }


    /**
     * Inner, non-static task, so it reads the outer instance's mContext, mCustomFilePath and
     * mCustomMGS at the moment it runs, not when it was created.
     */
    public class SDKAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * Null when built with the no-argument constructor; every callback call below is guarded
         * by a null check.
         */
        private ImpCallback impCallback;

        /**
         * With no callback, the task reports only through broadcasts and the saved file.
         */
        public SDKAsyncTask() {

        }

        public SDKAsyncTask(ImpCallback impCallback) {
            super();
            this.impCallback = impCallback;
        }

        @Override
        protected String doInBackground(String... params) {
            String Msg_api = "";
            String sdkType = params[0];
            // The first string must be a decimal number; every request method passes
            // String.valueOf of a TYPE_ constant, and a non-numeric value would throw
            // NumberFormatException here.
            int pParseTyle = Integer.valueOf(sdkType);
            String pResult = null;
            String params_data = null;

            // Each case turns the positional params into "endpoint?name=value&..." and names the
            // API; an index read past the array end throws, so execute calls and cases must agree
            // on count and order.
            switch (Integer.valueOf(sdkType)) {
                case TYPE_DIR_SEARCH :         //1  dirsearch
                    // Only the free-text key is URL-encoded. For example key "a b&c" becomes
                    // "a+b%26c", while the other values are added as given, and a null value
                    // becomes the text "null".
                    params_data = ("dirsearch?topId=" + params[1] + "&type=" + params[2] + "&key=" + encodeParam(params[3]) +
                            "&pageNo=" + params[4] +
                            "&pageSize=" + params[5] +
                            "&font=" + params[6] + "&version=" +
                            params[7] + "&videoType=" + params[8] +
                            "&reg=" + params[9]);
                    params_data += ("&site="+params[10]);
                    API_name = "dirsearch";
                    break;
                case TYPE_HOT_SEARCH :           //2  hotsearch
                    params_data = ("hotsearch?type=" + params[1] + "&key=" + encodeParam(params[2]) + "&version=" + params[3] +
                            "&font=" + params[4]);
                    params_data += ("&site="+params[5]);
                    // An empty mode string still adds the name with no value, for example
                    // "&mode=".
                    params_data += ("&mode="+params[6]);
                    API_name = "hotsearch";
                    break;
                case TYPE_SEARCH_ITEM :          //3  searchitem
                    params_data = ("searchitem?version=" + params[1]);
                    params_data += ("&site="+params[2]);
                    API_name = "searchitem";
                    break;
                case TYPE_VALUE_SEARCH_ITEM :          //37  searchitemValue
                    // Reuses the searchitem path but adds type and an encoded key; the different
                    // API_name value keeps it apart in the logs.
                    params_data = ("searchitem?version=" + params[1] + "&type=" + params[2] + "&key=" + encodeParam(params[3]));
                    params_data += ("&site="+params[4]);
                    params_data += ("&mode="+params[5]);
                    API_name = "searchValueItem";
                    break;
                case TYPE_SEARCH_RECOMMEND :     //4  searchrecommend
                    params_data = ("searchrecommend?topId=" + params[1] + "&pageSize=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "searchrecommend";
                    break;
                case TYPE_ACTOR_INFO :           //5  actorinfo
                    params_data = ("actorinfo?uuid=" + params[1] + "&actorName=" + encodeParam(params[2]) +"&version="
                            + params[3] +"&pageNo=" + params[4]);
                    params_data += ("&site="+params[5]);
                    API_name = "actorinfo";
                    break;
                case TYPE_VIDEO_LIST :           //6  videolist
                    params_data = ("videolist?topID=" + params[1] + "&pageNo=" + params[2] + "&area=" + params[3] +
                            "&director=" + params[4] + "&year=" + params[5] +
                            "&type=" + params[6] + "&quality=" + params[7] +
                            "&sort=" + params[8] +"&count=" + params[9]);
                    params_data += ("&site="+params[10]);
                    API_name = "videolist";
                    break;
                case TYPE_VIDEO_INFO :           //7  videoinfo
                    params_data = ("videoinfo?uuid=" + params[1] + "&albumId=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "videoinfo";
                    break;
                case TYPE_VIDEO_VOLUME :         //8  videovolume
                    params_data = ("videovolume?uuid=" + params[1] + "&pageNo=" + params[2] +
                            "&vid=" + params[3] + "&version=" + params[4] +
                            "&sort=" + params[5]);
                    params_data += ("&site="+params[6]);
                    API_name = "videovolume";
                    break;
                case TYPE_RANK_ITEM_ACTION :     //9  rankitem
                    // The site value is the only query value, so there is no separate "&site="
                    // step.
                    params_data = ("rankitem.action?site=" + params[1]);
                    API_name = "rankitem";
                    break;
                case TYPE_RANK_VIDEOS :          //10  rankvideos
                    params_data = ("rankvideos?itemId=" + params[1] + "&type=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "rankvideos";
                    break;
                case TYPE_VIDEO_RELATE :         //11  videorelate
                    params_data = ("videorelate?uuid=" + params[1]);
                    params_data += ("&site="+params[2]);
                    API_name = "videorelate";
                    break;
                case TYPE_TOP :                  //12  top
                    params_data = ("top?topID=" + params[1] + "&version=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "top";
                    break;
                case TYPE_ITEM_VIDEOS :          //13  itemvideos
                    params_data = ("itemvideos?uuid=" + params[1] + "&pageNo=" + params[2] +
                            "&count=" + params[3] + "&area=" + params[4]);
                    params_data += ("&site="+params[5]);
                    API_name = "itemvideos";
                    break;
                case TYPE_TOPIC_LIST :           //14 topiclist
                    params_data = ("topiclist?version=" + params[1] + "&pageNo=" + params[2] +
                            "&count=" + params[3]);
                    params_data += ("&site="+params[4]);
                    API_name = "topiclist";
                    break;
                case TYPE_ITEM_TOPIC :           //15  itemtopic
                    params_data = ("itemtopic?topID=" + params[1] + "&uuid=" + params[2] +
                            "&pageNo=" + params[3] + "&count=" + params[4] +
                            "&version=" + params[5]);
                    params_data += ("&site="+params[6]);
                    API_name = "itemtopic";
                    break;
                case TYPE_SECOND :               //16  second
                    params_data = ("second?uuid=" + params[1]);
                    params_data += ("&site="+params[2]);
                    API_name = "second";
                    break;
                case TYPE_EVENT_TOPIC :          //17  eventtopic
                    params_data = ("eventtopic?uuid=" + params[1]);
                    params_data += ("&site="+params[2]);
                    API_name = "eventtopic";
                    break;
                case TYPE_VIDEO_IT_CONFIG :      //18  videoitconfig
                    params_data = ("videoitconfig?uuid=" + params[1] + "&version=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "videoitconfig";
                    break;
                case TYPE_VIDEO_STORY :          //19  video story
                    params_data = ("videostory?uuid=" + params[1] + "&vid=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "videostory";
                    break;
                case TYPE_VIDEO_STORYS :         //20  videostorys
                    params_data = ("videostorys?uuid=" + params[1] +
                            "&vid=" + params[2] + "&pageNo=" + params[3]);
                    params_data += ("&site="+params[4]);
                    API_name = "videostorys";
                    break;
                case TYPE_VIDEO_ACTOR :          //21  videoactor
                    params_data = ("videoactor?uuid=" + params[1]);
                    params_data += ("&site="+params[2]);
                    API_name = "videoactor";
                    break;
                case TYPE_ACTOR_RELATE :         //22  actorrelate
                    // The actor name is URL-encoded, so names with spaces or non-ASCII characters
                    // stay in one query value.
                    params_data = ("actorrelate?actorName=" + encodeParam(params[1]));
                    params_data += ("&site="+params[2]);
                    API_name = "actorrelate";
                    break;
                case TYPE_HOME :                 //23  home
                    params_data = ("home?channel=" + params[1] + "&version=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "home";
                    break;
                case TYPE_HOME_APP :             //24  homeapp
                    params_data = ("homeapp?channel=" + params[1] + "&version=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "homeapp";
                    break;
                case TYPE_UPDATE :               //25  update
                    params_data = ("update?channel=" + params[1] + "&uuid=" + params[2] + "&apkType=" + params[3]);
                    params_data += ("&site="+params[4]);
                    API_name = "update";
                    break;
                case TYPE_APP_INFO_LIST :        //26  appinfolist
                    params_data = ("appinfolist?channel=" + params[1] + "&version=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "appinfolist";
                    break;
                case TYPE_APP_INFO_DOWNLOAD :    //27  appinfodownload
                    params_data = ("appinfodownload?channel=" + params[1] + "&uuid=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "appinfodownload";
                    break;
                case TYPE_NEW_FUNCTION_PIC :     //28  newfunctionpic
                    params_data = ("newfunctionpic?site=" + params[1]);
                    API_name = "newfunctionpic";
                    break;
                case TYPE_WALL_PAPERS :          //29  wallpapers
                    params_data = ("wallpapers?site=" + params[1]);
                    API_name = "wallpapers";
                    break;
                case TYPE_SCREEN_SAVER :         //30  screensaver
                    params_data = ("screensaver?&model=" + params[1] + "&location=" + params[2] + "&version=" + params[3]);
                    params_data += ("&site="+params[4]);
                    params_data += ("&mode="+params[5]);
                    API_name = "screensaver";
                    break;
                case TYPE_TV_START_PIC :         //31  tvstartpic
                    params_data = ("tvstartpic?site=" + params[1]);
                    API_name = "tvstartpic";
                    break;
                case TYPE_TV_LIST :              //32  tvlist
                    params_data = ("tvlist?type=" + params[1] + "&version=" + params[2]);
                    params_data += ("&site="+params[3]);
                    API_name = "tvlist";
                    break;
                case TYPE_EPG_LIST :             //33  epglist
                    params_data = ("epglist?channelId=" + params[1]);
                    params_data += ("&site="+params[2]);
                    API_name = "epglist";
                    break;
                case TYPE_SYS_PIC :              //34  syspic
                    params_data = ("syspic?type=" + params[1] + "&model=" + params[2] + "&location=" + params[3]
                            + "&version=" + params[4]);
                    params_data += ("&site="+params[5]);
                    API_name = "syspic";
                    break;
                case TYPE_VIDEO_LIST_FOR_SECOND :   //35 videolistforsecond
                    params_data = ("videolistforsecond?uuid=" + params[1] + "&pageNo=" + params[2] +
                            "&area=" + params[3] + "&quality=" + params[4] +
                            "&type=" + params[5] + "&year=" + params[6] +
                            "&sort=" + params[7] + "&count=" + params[8]);
                    params_data += ("&site=" + params[9]);
                    API_name = "videolistforsecond";
                    break;
                case TYPE_VIDEO_LIST_NEW:
                    // Site is written inline before type here instead of being appended
                    // afterwards, so position 3 must be the site code.
                    params_data = "videolistnew?topID=" + params[1] + "&version=" + params[2] + "&site=" + params[3]
                            + "&type=" + params[4];
                    API_name = "videolistnew";
                    break;
                // Appends the current epoch milliseconds as t, so each call produces a distinct
                // URL. Msg_api adds the "apiscore/" sub-path that is joined to logurl below.
                case TYPE_UPLOAD_MOVIE_SCORE :   //51  uploadmoviescore
                    params_data = ("uploadmoviescore?site=" + params[1] + "&channel=" + params[2] +
                            "&mac=" + params[3] + "&uuid=" + params[4] +
                            "&vid=" + params[5] + "&score=" + params[6] +
                            "&userid=" + params[7] +
                            "&t=" + String.valueOf(System.currentTimeMillis()));
                    API_name = "uploadmoviescore";
                    Msg_api = "apiscore/";
                    break;
                // Reads the same fields as the upload case minus score, and stays on the main base
                // url because Msg_api is untouched.
                case TYPE_MOVIE_SCORE :    //52  moviescore
                    params_data = ("moviescore?site=" + params[1] + "&channel=" + params[2] +
                            "&mac=" + params[3] + "&uuid=" + params[4] +
                            "&vid=" + params[5] +
                            "&userid=" + params[6] +
                            "&t=" + String.valueOf(System.currentTimeMillis()));
                    API_name = "moviescore";
                    break;
                // An unknown type leaves params_data null, which the check below turns into an
                // error broadcast and onError code 0.
                default:
                    break;
            }

            //评分上传接口使用单独的服务器地址
            String baseUrl = url;
            if (API_name.equals("uploadmoviescore")) {
                baseUrl = logurl + Msg_api;
            }
            Log.d(tag, baseUrl + params_data);

            //如果没有接收到正确的值
            if (params_data == null) {
                sendBroadcast(FXC_IQY_SDK_ERROR, pParseTyle,"Parse ID not in cases. Please check the paese ID number. Abort action.");
                impCallback.onError(0, "param is null");
            } else {
                String urlReq = baseUrl + params_data;
                Log.d(tag, "url=" + urlReq);

                OkHttpClient.Builder okHttpClientBuilder;
                Request request;
                String retStr = null;
                boolean reported = false;
                try {
                    // A new client is built for each request, with 30-second connect, read and
                    // write limits.
                    okHttpClientBuilder = new OkHttpClient.Builder();
                    okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
                    okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
                    okHttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
                    OkHttpClient client = okHttpClientBuilder.build();

                    request = new Request.Builder()
                            .url(urlReq)
                            .build();

                    try {
                        Response response = client.newCall(request).execute();
                        // The body is read before the status check, so it is consumed and closed
                        // on both success and failure responses.
                        String body = response.body().string();
                        // Turning a non-2xx status into an IOException routes it through the same
                        // handling as network failures, reporting error code 1 with "HTTP <code>"
                        // in the text.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        retStr = body;

                        // For example, mCustomFilePath "/data/fxc" and type 6 give
                        // "/data/fxc/result6.txt"; a later request of the same type overwrites
                        // that file.
                        pResult = mCustomFilePath + "/result" + pParseTyle + ".txt";
                        FileUtil.SaveStringtoFile(pResult, retStr);
                    } catch (IOException e) {
                        sendBroadcast(FXC_IQY_SDK_ERROR, pParseTyle, "[Connect Error]" + e.toString());
                        e.printStackTrace();
                        pResult = null;
                        retStr = null;
                        reported = true;
                        if (impCallback != null) {
                            impCallback.onError(1, e.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendBroadcast(FXC_IQY_SDK_ERROR, pParseTyle, "[Connect Error]" + e.toString());
                    pResult = null;
                    retStr = null;
                    reported = true;
                    if (impCallback != null) {
                        impCallback.onError(2, e.toString());
                    }
                } finally {
                    // Runs on the background thread after the file is saved. An empty body calls
                    // neither onSuccess nor onError, although the PARSE broadcast below still goes
                    // out with the file path.
                    if(impCallback != null && !TextUtils.isEmpty(retStr)) {
                        impCallback.onSuccess(retStr);
                    }
                }


                // 将结果返回或发送广播
                if (pResult != null) {
                    sendBroadcast(FXC_IQY_SDK_PARSE, pParseTyle, pResult);
                } else if (!reported) {
                    if (impCallback != null) {
                        impCallback.onError(3, "Result is null");
                    }
                    sendBroadcast(FXC_IQY_SDK_ERROR, pParseTyle, "Result is null");
                }
            }
            // Returns the saved file path, or null after any failure.
            return pResult;
        }

        @Override
        protected void onCancelled() {
            Log.d("!!!!!!!!!!!!!!", "asynctack cancelled.....");

            super.onCancelled();
        }
    }

    /**
     * One slot per instance, holding the latest gift query; as with the other slots, only the
     * latest task is kept.
     */
    private GiftAsyncTask giftAsyncTask;

    /**
     * Follows the same cancel-then-replace pattern as the request methods, but the result goes
     * only to impCallback; no broadcast and no file are produced.
     */
    public void queryGiftVip(final String uuid, ImpCallback impCallback) {
        if ((null != giftAsyncTask) && (!giftAsyncTask.isCancelled())) {
            giftAsyncTask.cancel(true);
            giftAsyncTask = null;
        }

        giftAsyncTask = new GiftAsyncTask(impCallback);
        giftAsyncTask.execute(uuid);
    }

    /**
     * Encodes as UTF-8 form data, for example "a b" becomes "a+b". Null passes through, so the
     * caller's concatenation writes "null". The catch keeps the raw value if UTF-8 were ever
     * unavailable, which the Java platform always provides.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    //MD5摘要，32位十六进制
    public static String md5(String string) {
        // An empty input returns "" without hashing. A null input throws NullPointerException
        // here, so callers must pass a non-null string.
        if (string.isEmpty()) {
            return "";
        }
        MessageDigest md5 = null;
        String result = "";
        try {
            md5 = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so the same text can hash differently on
            // a platform whose default charset is different.
            byte[] bytes = md5.digest(string.getBytes());

            for (byte b : bytes) {
                // b & 0xff lifts the signed byte to 0..255, for example -1 becomes 255, which
                // gives "ff". A single digit is left-padded, so 10 gives "a" and then "0a",
                // keeping the result at 32 characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Posts a signed form for one uuid and passes the raw reply to the callback on the background
     * thread; unlike SDKAsyncTask, it sends no broadcast and saves no file.
     */
    public class GiftAsyncTask extends AsyncTask<String, Void, Void> {

        private ImpCallback impCallback;

        public GiftAsyncTask(ImpCallback impCallback) {
            super();
            this.impCallback = impCallback;
        }

        @Override
        protected Void doInBackground(String... params) {
            String uuid = params[0];
            // An empty or null uuid skips the request entirely, and the callback is never called.
            if (!TextUtils.isEmpty(uuid)) {
                try {
                    // The sign is the MD5 hex of the uuid joined with a fixed suffix, so the same
                    // uuid always gives the same sign.
                    String sign = md5(uuid + "_YOUR_PARTNER_ID_YOUR_SIGN_SECRET");
                    LogUtil.v("queryGiftVip,sign=" + sign);
                    OkHttpClient.Builder okHttpClientBuilder;
                    Request request;
                    okHttpClientBuilder = new OkHttpClient.Builder();
                    okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
                    okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
                    okHttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
                    OkHttpClient client = okHttpClientBuilder.build();

                    // Sends three form fields: the sign, a fixed partner value and the uuid as
                    // pUid.
                    RequestBody requestBody = new FormBody.Builder()
                            .add("sign", sign)
                            .add("partner", "YOUR_PARTNER_ID")
                            .add("pUid", uuid)
                            .build();
                    Request.Builder builder = new Request.Builder();
                    request = builder
                            .url("http://openapi.vip.iqiyi.com/act/queryGiftVip.action")//请求的url
                            .post(requestBody)//设置上传的参数
                            .build();
                    LogUtil.v("queryGiftVip,Request.Builder()=http://openapi.vip.iqiyi.com/act/queryGiftVip.action");
                    try {
                        Response response = client.newCall(request).execute();
                        // Reading the body before the status check means the error path can pass
                        // the server's body text to onError.
                        String body = response.body().string();
                        // A 2xx status passes the raw body to onSuccess; any other status passes
                        // the body to onError with code 0.
                        if (response.isSuccessful()) {
                            //成功
                            if (impCallback != null) {
                                impCallback.onSuccess(body);
                                LogUtil.v("onSuccess:" + body);
                            }
                        } else {
                            if (impCallback != null) {
                                impCallback.onError(0, body);
                            }
                            LogUtil.v("onError:" + body);
                        }
                    } catch (IllegalStateException e) {

                    } catch (IOException e) {
                        if (impCallback != null) {
                            impCallback.onError(1, e.toString());
                        }
                        LogUtil.v("IOException:" + e.toString());
                    }
                } catch (NetworkOnMainThreadException e) {
                    if (impCallback != null) {
                        impCallback.onError(1, e.toString());
                    }
                    LogUtil.v("NetworkOnMainThreadException:" + e.toString());
                }
            }
            return null;
        }

    }

    /////////////////////////////////////////////////////////////////////////////////

    public static final int TYPE_UPLOAD_MOVIE_SCORE = 51;
    public static final int TYPE_MOVIE_SCORE = 52;

    /**
     * Slot for the score lookup; it follows the same replace-on-each-call rule as the other slots.
     */
    SDKAsyncTask moviescoreSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_moviescore() {
        return moviescoreSDKAsyncTask;
    }

    public void setSDKAsyncTask_moviescore(SDKAsyncTask pSDKAsyncTask) {
        moviescoreSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void moviescore(String site, String channel, String mac, String uuid, String vid, String userid) {

        if ((null != moviescoreSDKAsyncTask) && (!moviescoreSDKAsyncTask.isCancelled())) {
            moviescoreSDKAsyncTask.cancel(true);
            moviescoreSDKAsyncTask = null;
        }

        moviescoreSDKAsyncTask = new SDKAsyncTask();
        // Positions: 1 site, 2 channel, 3 mac, 4 uuid, 5 vid, 6 userid; the switch adds the
        // timestamp itself.
        moviescoreSDKAsyncTask.execute(String.valueOf(TYPE_MOVIE_SCORE), site, channel, mac, uuid, vid, userid);
    }

    /////////////////////////////////////////////////////////////////////////////////

    SDKAsyncTask uploadmoviescoreSDKAsyncTask = null;


    public SDKAsyncTask getSDKAsyncTask_uploadmoviescore() {
        return uploadmoviescoreSDKAsyncTask;
    }

    public void setSDKAsyncTask_uploadmoviescore(SDKAsyncTask pSDKAsyncTask) {
        uploadmoviescoreSDKAsyncTask = pSDKAsyncTask;
    }
    /**
     * see dirsearch
     */
    public void uploadmoviescore(String site, String channel, String uuid, String mac, String vid, String score, String userid) {

        if ((null != uploadmoviescoreSDKAsyncTask) && (!uploadmoviescoreSDKAsyncTask.isCancelled())) {
            uploadmoviescoreSDKAsyncTask.cancel(true);
            uploadmoviescoreSDKAsyncTask = null;
        }

        uploadmoviescoreSDKAsyncTask = new SDKAsyncTask();
        // Seven values after the type: site, channel, mac, uuid, vid, score, userid. The task
        // sends them to logurl plus "apiscore/" rather than to url.
        uploadmoviescoreSDKAsyncTask.execute(String.valueOf(TYPE_UPLOAD_MOVIE_SCORE), site, channel, mac, uuid, vid, score, userid);
    }
}
