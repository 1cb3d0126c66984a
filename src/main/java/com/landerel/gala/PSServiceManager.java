/*
 * Runs a singleton that starts and stops two service modules (QimoModule and AirplayModule) on a
 * dedicated handler thread, and keeps a cached table that maps URIs to video-source names. init
 * stores the context and configuration, pushes device values into shared utility classes, sets up
 * the modules and the handler thread, then asks a cloud endpoint which services are enabled.
 * startService and stopService only post messages, so all start, retry, stop and
 * MediaCenter-binding work runs in order on that thread. The target and living service sets are
 * bitmasks of PSConfigInfo flags, compared after each attempt to decide whether to retry. The
 * statically shared VideoSourceHolder loads its table from a private file, refreshes it from the
 * network on a background thread when it is missing or expired, and answers lookups by keyword
 * matching.
 */
package com.landerel.gala;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.landerel.gala.pingback.LocalPingbackWrapper;
import com.landerel.gala.pingback.VideoSourceInfo;
import com.landerel.gala.qimo.QimoHandler;
import com.landerel.gala.util.CommonUtil;
import com.landerel.gala.util.HostManager;
import com.landerel.gala.util.MD5Utils;
import com.landerel.gala.util.NetProfileUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PSServiceManager {

    public static final String TAG = "PSServiceManager";

    /**
     * Receives outcome events. onQimoResult and onAirplayResult fire from startServiceInner on the
     * handler thread, once per start attempt of a service that was not already living.
     * onServiceStopped fires after a stop message, and the two published events arrive through the
     * public forwarders below.
     */
    public interface ServiceStateCallback {
        void onQimoResult(boolean succeed);
        void onAirplayResult(boolean succeed);
        void onPushServiceResult(boolean succeed);
        void onServiceStopped();
        void onQimoServicePublished(String serviceName);
        void onAirplayServicePublished(String serviceName);
    }

    /**
     * Holds the URI-to-source table with an expiry. Entries come from the cached file at init or
     * from a network fetch. Every lookup that finds the table expired schedules a refresh but
     * still answers from the table it has.
     */
    public static class VideoSourceHolder {
        /**
         * Lifetime of a fetched table, 86,400,000 ms, added either to the wall clock or to uptime
         * depending on which clock is used at fetch time.
         */
        private static final long EFFECTIVE_TIME = 24 * 3600 * 1000;// 一天
        /**
         * Wall-clock threshold in milliseconds. Readings below it make the expiry use
         * SystemClock.uptimeMillis instead of System.currentTimeMillis, and checkValid converts
         * such an expiry once the wall clock passes it.
         */
        private static final long UTC_2019 = 1556640000 * 1000L;
        private static final String FILE_LOCATION = "psp_sdk_configs";
        private static final String FILE_VIDEO_SOURCE = "video_source";

        private WeakReference<Context> mContextWrapper;
        /**
         * Volatile because the fetch thread writes it while the handler thread and lookup callers
         * read it.
         */
        private volatile VideoSorceContent mContent;

        public void setContent(VideoSorceContent content) {
            mContent = content;
        }

        /**
         * Creates the directory when it is absent; otherwise deletes every entry whose name
         * contains "tmp". That covers leftovers of File.createTempFile (whose default suffix is
         * ".tmp") from saves that never reached the rename.
         */
        private void cleanDir(File dir) {
            if (!dir.exists()) {
                dir.mkdirs();
                return;
            }
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().contains("tmp")) {
                        file.delete();
                    }
                }
            }
        }

        private void closeQuietly(Closeable c) {
            try {
                if (c != null) c.close();
            } catch (Exception e) {
                Log.d(TAG, "close excp", e);
            }
        }

        /**
         * A second call only swaps in a different context reference and returns, so the file is
         * read at most once per holder. The first call parses the cached JSON and validates it. If
         * validation converted an uptime-based expiry to wall-clock time, the converted copy is
         * written back. A missing file, or one that yields no valid table, leads to one background
         * fetch.
         */
        public void init(WeakReference<Context> ctx) {
            boolean wait = false;
            if (mContextWrapper != null) {
                if (ctx != mContextWrapper) {
                    mContextWrapper = ctx;
                }
                Log.d(TAG, "init already done");
                return;
            }

            mContextWrapper = ctx;
            if (mContextWrapper == null || mContextWrapper == null) {
                Log.d(TAG, "init with null context");
                return;
            }

            // getDir with mode 0 opens the app-private directory, creating it if needed.
            File dirRoot = mContextWrapper.get().getDir(FILE_LOCATION, 0);
            cleanDir(dirRoot);
            File file = new File(dirRoot, FILE_VIDEO_SOURCE);
            if (file.exists()) {
                VideoSorceContent tmp = null;
                Gson gson = new Gson();
                InputStream fis = null;
                Reader fr = null;
                try {
                    fis = new FileInputStream(file);
                    fr = new InputStreamReader(fis);
                    tmp = gson.fromJson(fr, VideoSorceContent.class);
                    // The flag is captured before checkValid because a valid relative entry is
                    // mutated in place to absolute; the difference decides whether to persist.
                    boolean absolute = tmp.absolute;
                    if (checkValid(tmp)) {
                        mContent = tmp;
                        wait = absolute != tmp.absolute;
                    }
                } catch (Exception e) {
                    Log.d(TAG, "init excp", e);
                } finally {
                    closeQuietly(fr);
                    closeQuietly(fis);
                }

                // tmp is saved only when checkValid converted it, so the file afterwards holds a
                // wall-clock expiry.
                if (wait) {
                    saveContent(gson, tmp);
                }

                // Reached when the file gave no valid table; mContent stays null until the fetch
                // thread sets it.
                if (mContent == null) {
                    getSourceMap();
                }
            } else {
                Log.d(TAG, "init with no file, schedule a round");
                getSourceMap();
            }
        }

        /**
         * Valid requires a non-null table. Absolute entries expire once now reaches untilTime, but
         * only when now is at least UTC_2019. Relative entries never expire while the wall clock
         * is below UTC_2019; past it, an entry whose uptime is still short of untilTime is
         * converted, otherwise it is invalid. Example: a fetch at uptime 1,000,000 gives untilTime
         * 87,400,000. A check at uptime 2,000,000 sets untilTime to now + 85,400,000 and absolute
         * to true, which keeps the remaining time.
         */
        private synchronized boolean checkValid(VideoSorceContent content) {
            boolean ret = false;
            if (content != null && content.videoSourceMap != null) {
                ret = true;
                long now = System.currentTimeMillis();
                if (content.absolute) {
                    if (now >= UTC_2019 && now >= content.untilTime) {
                        ret = false;
                    }
                } else {
                    if (now >= UTC_2019) {
                        if (SystemClock.uptimeMillis() < content.untilTime) {
                            // Adding the gap between the two clocks turns the uptime deadline into
                            // the same deadline on the wall clock.
                            content.untilTime += now - SystemClock.uptimeMillis();
                            content.absolute = true;
                        } else {
                            ret = false;
                        }
                    }
                }
            }
            return ret;
        }

        /**
         * Ignores null content or a null table. It writes JSON to a temp file in the same
         * directory and renames it onto the target name; if the rename did not happen, the finally
         * block deletes the temp file. Synchronized with checkValid, so a save and a validation on
         * the holder do not interleave.
         */
        private synchronized void saveContent(Gson gson, VideoSorceContent content) {
            if (content == null || content.videoSourceMap == null) return;

            File tmpFile = null;
            FileWriter fw = null;
            try {
                // Throws when the context reference is null or cleared; the catch logs it and the
                // table stays only in memory.
                File dirRoot = mContextWrapper.get().getDir(FILE_LOCATION, 0);
                cleanDir(dirRoot);
                File file = new File(dirRoot, FILE_VIDEO_SOURCE);

                tmpFile = File.createTempFile(FILE_VIDEO_SOURCE, null, dirRoot);
                fw = new FileWriter(tmpFile);
                gson.toJson(content, fw);
                tmpFile.renameTo(file);
            } catch (Exception e) {
                Log.d(TAG, "saveContent excp", e);
            } finally {
                if (tmpFile != null && tmpFile.exists()) {
                    tmpFile.delete();
                }
                closeQuietly(fw);
            }
        }

        /**
         * Returns "" for an empty uri or when no table is loaded. Otherwise it returns the enName
         * of the first entry with a matching keyword, or "unknown" when a table exists but nothing
         * matches. An expired table triggers a background refresh, yet this call still searches
         * the current one.
         */
        public String getVideoSource(String uri) {
            String ret = "";
            if (TextUtils.isEmpty(uri)) {
                Log.e(TAG, "getVideoSource...[Fail]...TextUtils.isEmpty(uri)");
                return ret;
            }

            if (!checkValid(mContent)) {
                Log.d(TAG, "not valid, schedule another round ");
                getSourceMap();
            }

            if (mContent != null && mContent.videoSourceMap != null) {
                for (VideoSourceInfo tmp : mContent.videoSourceMap) {
                    if (TextUtils.isEmpty(tmp.keywords)) {
                        continue;

                    }
                    String[] keys = tmp.keywords.split("\\|");
                    for (String k : keys) {
                        if (uri.contains(k)) {
                            Log.e(TAG, "getVideoSource...[Success]..." + tmp.enName);
                            return tmp.enName;
                        }
                    }
                }
                Log.e(TAG, "getVideoSource...[Fail]...unknown");
                ret = "unknown";
            } else {
                Log.d(TAG, "videoSourceMap null, just return");
            }

            return ret;
        }

        /**
         * Starts a new thread per call, so the caller never waits on the network. Overlapping
         * calls run separate fetches, and the last to finish sets the content.
         */
        private void getSourceMap() {
            Thread scheThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getVideoSourceMap();
                }
            });
            scheThread.start();
        }

        /**
         * Fetches the configuration with 10-second connect and read timeouts and reads the whole
         * body as UTF-8. It takes data.keyword as the VideoSourceInfo list, stamps an expiry one
         * EFFECTIVE_TIME ahead, then publishes the table to memory before persisting it. Any
         * failure is logged and leaves the current content untouched; getSourceMap ignores the
         * returned flag.
         */
        private boolean getVideoSourceMap() {
            boolean isSuccess = false;
            Log.i(TAG, "getVideoSourceMap...");
            DefaultHttpClient httpClient = null;
            InputStream inputStream = null;
            try {
                String url = "http://data.cloud-config.example/tvg/uniform/cnf";
                HttpGet httpGet = new HttpGet(url);

                HttpParams httpParameters = new BasicHttpParams();
                int timeoutConnection = 10000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for waiting for data.
                int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                httpClient = new DefaultHttpClient(httpParameters);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    inputStream = httpResponse.getEntity().getContent();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024 * 10]; // 10k buff
                    int len = 0;
                    while ((len = inputStream.read(bytes)) != -1) {
                        byteArrayOutputStream.write(bytes, 0, len);
                    }
                    inputStream.close();
                    String content = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
                    byteArrayOutputStream.close();

                    Log.i(TAG, "getVideoSourceMap...content=" + content);

                    // JSON原生解析
                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(content).getAsJsonObject();
                    JsonObject data = json.getAsJsonObject("data");
                    // Missing "data" or "keyword" keys raise an exception here, which the catch
                    // below handles.
                    JsonArray videoSourceMap = data.get("keyword").getAsJsonArray();
                    Log.i(TAG, "getVideoSourceMap...keyword=" + videoSourceMap);

                    Gson gson = new GsonBuilder().create();
                    List<VideoSourceInfo> result = gson.fromJson(videoSourceMap, new TypeToken<ArrayList<VideoSourceInfo>>() {
                    }.getType());
                    long now = System.currentTimeMillis();
                    Log.i(TAG, now + " getVideoSourceMap...result=" + result);
                    VideoSorceContent content1;
                    // Picks the clock for the expiry with the same UTC_2019 rule that checkValid
                    // uses, so a relative stamp can be converted later.
                    if (now < UTC_2019) {
                        content1 = new VideoSorceContent(false, SystemClock.uptimeMillis() + EFFECTIVE_TIME, result);
                    } else {
                        content1 = new VideoSorceContent(true, now + EFFECTIVE_TIME, result);
                    }
                    setContent(content1);
                    saveContent(gson, content1);
                    isSuccess = true;
                } else {
                    Log.e(TAG, "getVideoSourceMap...[Fail]");
                }
            } catch (Exception e) {
                Log.e(TAG, "getVideoSourceMap...[Exception]");
                e.printStackTrace();
            } finally {
                closeQuietly(inputStream);
                if (httpClient != null) {
                    // Shutting down the connection manager releases the client's connections
                    // whether or not the request succeeded.
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return isSuccess;
        }

        /**
         * Gson serializes this to and from the cache file; absolute says whether untilTime is
         * wall-clock or uptime milliseconds.
         */
        public static class VideoSorceContent {
            public boolean absolute;
            public long untilTime;
            public List<VideoSourceInfo> videoSourceMap;

            public VideoSorceContent(boolean absolute, long untilTime, List<VideoSourceInfo> videoSourceMap) {
                this.absolute = absolute;
                this.untilTime = untilTime;
                this.videoSourceMap = videoSourceMap;
            }
        }
    }

    /**
     * With MAX_RETRY at 1, the retry message with arg1 0 runs one more start, and the follow-up
     * with arg1 1 is dropped.
     */
    private static final int MAX_RETRY = 1;
    private static final int MSG_STOP_SERVICE = 4;
    private static final int MSG_START_SERVICE = 5;
    private static final int MSG_RETRY_START = 6;
    private static final int MSG_BOOT_MEDIACENTER = 7;

    public static final String VERSION = "2.0.4";

    private static PSServiceManager mInstance;
    /**
     * Static so the static getVideoSource works without the singleton; the holder gets its context
     * from the first MSG_START_SERVICE.
     */
    private static VideoSourceHolder mSourceHolder = new VideoSourceHolder();

    private WeakReference<Context> mContextWrapper;
    private Handler mServiceStateHandler;
    private ServiceStateCallback mServiceStateCallback;
    private PSConfigInfo mConfigInfo;
    /**
     * Bitmask of PSConfigInfo service flags that should run; reread from the configuration by
     * startService.
     */
    private int mTargetService;
    /**
     * Flags that the last start attempt left running; replaced after each attempt and zeroed on
     * stop.
     */
    private int mLivingService;
    // 当 MediaCenter 服务没开启的时候需要打开
    private boolean mMediaCenterStarted = false;
    /**
     * True once bindService accepted the request; clear unbinds only in that case.
     */
    private boolean mMediaCenterBound = false;
    /**
     * Counts boot attempts since the last connection loss; reset by the disconnection and death
     * callbacks and by clear.
     */
    private int mStartMediaCenterRetryCount = 0;
    private final int START_MEDIACENTER_MAX_RETRY = 2;

    /**
     * Cloud-control switches. They start as true and stay so for flavors other than tvsdk and ott,
     * or when the check fails; startServiceInner strips the matching flags from the target.
     */
    private boolean cc_qimo_enable = true;
    private boolean cc_dlna_enable = true;
    private boolean cc_airplay_enable = true;

    private PSServiceManager() {
        mQimoModule = new QimoModule();
        mAirplayModule = new AirplayModule();
    }

    /**
     * Creates the single instance lazily under the class lock, checking again inside so two racing
     * callers still share one object.
     */
    public static PSServiceManager getInstance() {
        if (mInstance == null) {
            synchronized (PSServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new PSServiceManager();
                }
            }
        }
        return mInstance;
    }

    public static String getVideoSource(String uri) {
        return mSourceHolder.getVideoSource(uri);
    }

    /**
     * Must run before startService, because it creates the handler thread that startService posts
     * to. Synchronized with start and stop. It ends by calling checkCloudControl on the caller's
     * thread, so for the tvsdk and ott flavors init waits on that network request, up to its
     * timeouts.
     */
    public synchronized void init(Context activity, PSConfigInfo configInfo, ServiceStateCallback callBack, PSMessageListener msgListener) {
        Gson gson = new Gson();
        Log.d(TAG, "Init service SDK [" + BuildConfig.GIT_HASH + "], QIMO [" + BuildConfig.QVERSIONCODE + "]\nConfigInfo: " + gson.toJson(configInfo));
        Log.d(TAG, "Build Flavor [" + BuildConfig.FLAVOR);
        Log.d(TAG, "SDK Print Version [" + VERSION + "]");

        mContextWrapper = new WeakReference<Context>(activity);
        mConfigInfo = configInfo;

        CommonUtil.FEATURE_BITMAP = mConfigInfo.featureBitmap;
        CommonUtil.APP_VERSION = mConfigInfo.appVersion;
        CommonUtil.DEVICE_VERSION = mConfigInfo.hardVersion;
        CommonUtil.DEVICE_ID = mConfigInfo.deviceId;
        CommonUtil.DEVICE_NAME = mConfigInfo.deviceName;

        HostManager.getInstance().setTvDomain(mConfigInfo.useTvDomain());
        // Pingback device id: the part of user2String before the first underscore, an underscore,
        // then the MD5 of the first Ethernet MAC. For a user string "p1_x", the id starts with
        // "p1_".
        LocalPingbackWrapper.setDeviceIdFormMAC(mConfigInfo.user2String().split("_")[0] + "_" + MD5Utils.getMD5String(NetProfileUtil.getMacAddressEthFirst()));
        LocalPingbackWrapper.setPartner(mConfigInfo.user2String());

        mServiceStateCallback = callBack;
        // Modules are initialized before the handler exists, so no start message can reach them
        // unconfigured.
        initPlugin(msgListener);
        initServiceHandler();

        checkCloudControl();

        Log.d(TAG, "Init success! " + gson.toJson(mConfigInfo));
    }

    /**
     * Only the tvsdk and ott flavors ask the server; others enable all three services and return
     * true. The request body carries a store id, the solution list and an MD5 signature of a query
     * string, which replaces the fixed sign in the JSON template. On HTTP 200 with the code field
     * equal to the string checked below, all three switches are cleared and then set only for
     * products reported with status "1". Any other outcome keeps the current switches and returns
     * false.
     */
    public boolean checkCloudControl(){
        Log.i(TAG,"checkCloudControl...");
        boolean isSuccess = false;
        String request_content;
        if(TextUtils.equals(BuildConfig.FLAVOR,"tvsdk")){
            String request_sign=MD5Utils.getMD5String("solutions=[dmr_sdk_android]&storeId=YOUR_TVSDK_STORE_ID_AND_KEY");
            request_content ="{\"storeId\":\"YOUR_TVSDK_STORE_ID\",\"solutions\":[\"dmr_sdk_android\"],\"sign\":\"838a885d8a8293f2a43a3d10a9bf9f12\"}";
            request_content = request_content.replace("838a885d8a8293f2a43a3d10a9bf9f12",request_sign);
        }
        else if(TextUtils.equals(BuildConfig.FLAVOR,"ott")){
            String request_sign=MD5Utils.getMD5String("solutions=[dmr_sdk_android]&storeId=YOUR_OTT_STORE_ID_AND_KEY");
            request_content ="{\"storeId\":\"YOUR_OTT_STORE_ID\",\"solutions\":[\"dmr_sdk_android\"],\"sign\":\"c29a0b9d5c45596da995ac681cd63e2a\"}";
            request_content = request_content.replace("c29a0b9d5c45596da995ac681cd63e2a",request_sign);
        }
        else {
            cc_airplay_enable = true;
            cc_dlna_enable = true;
            cc_qimo_enable = true;
            Log.i(TAG,"checkCloudControl...no need");
            return true;
        }
        Log.i(TAG,"checkCloudControl...request_content="+request_content);
        try {
            String url = "https://api.cloud-auth.example/sdk/o/auth";
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 10000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            int timeoutSocket = 10000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            StringEntity entity = new StringEntity(request_content);
            entity.setContentType("application/json");
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(entity);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            Log.i(TAG,"checkCloudControl...HttpResponse="+httpResponse.toString());
            if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
                String response_content = EntityUtils.toString(httpResponse.getEntity());
                Log.i(TAG,"checkCloudControl...content="+response_content);
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(response_content).getAsJsonObject();
                String code = json.get("code").getAsString();
                if(TextUtils.equals(code,"NDSG00000")){
                    cc_airplay_enable = false;
                    cc_dlna_enable = false;
                    cc_qimo_enable = false;
                    JsonArray data = json.getAsJsonArray("data");
                    // Each element must be an object with productId and status. A missing field
                    // throws, and the catch logs it; switches cleared above stay cleared except
                    // those already set earlier in this loop.
                    Iterator dataIterator = data.iterator();
                    while( dataIterator.hasNext() ){
                        JsonObject curData = (JsonObject) dataIterator.next();
                        String curId = curData.get("productId").getAsString();
                        String curStatus = curData.get("status").getAsString();
                        Log.i(TAG,"checkCloudControl...curId="+curId+"...status="+curStatus);
                        if("airplay".equals(curId) && "1".equals(curStatus)){
                            cc_airplay_enable = true;
                        }
                        else if("dlna".equals(curId) && "1".equals(curStatus)){
                            cc_dlna_enable = true;
                        }
                        else if("qimo".equals(curId) && "1".equals(curStatus)){
                            cc_qimo_enable = true;
                        }
                    }
                    isSuccess = true;
                }
            }
            else {
                Log.e(TAG,"checkCloudControl...[Fail] response status code="+httpResponse.getStatusLine().getStatusCode());
            }
        }
        catch (Exception e){
            Log.e(TAG,"checkCloudControl...[Exception]");
            e.printStackTrace();
        }
        Log.i(TAG,"checkCloudControl...isSuccess="+isSuccess+"...cc_airplay_enable="+cc_airplay_enable+"...cc_dlna_enable="+cc_dlna_enable+"...cc_qimo_enable="+cc_qimo_enable);
        return isSuccess;
    }

    /**
     * Creates the service_state_thread and its handler once; a later init reuses them unless clear
     * has quit the looper and nulled the handler.
     */
    private void initServiceHandler() {
        if (mServiceStateHandler != null) {
            Log.d(TAG, "service_state_thread running already");
        } else {
            HandlerThread mServiceStateThread = new HandlerThread("service_state_thread");
            mServiceStateThread.start();

            mServiceStateHandler = new ServiceStateHandler(mServiceStateThread.getLooper());
        }
    }

    private void initPlugin(PSMessageListener listener) {
        mQimoModule.init(listener, mConfigInfo);
        mAirplayModule.init(listener, mConfigInfo);
    }

    private QimoModule mQimoModule;
    private AirplayModule mAirplayModule;

    /**
     * BIND_AUTO_CREATE asks the platform to create the named service if needed.
     * mMediaCenterStarted flips only in onServiceConnected, which the next MSG_BOOT_MEDIACENTER
     * checks.
     */
    private void bindMediaCenterService() {
        if (!mMediaCenterStarted) {
            Log.d(TAG, "Bind MultiscreenService to boot Mediacenter");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.landerel.app",
                    "com.tvos.miscservice.MiscService"));
            if (mContextWrapper.get().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                mMediaCenterBound = true;
            }
        }
    }

    /**
     * Rereads the target set from the configuration. It then posts either a MediaCenter boot
     * (tvsdk flavor), which ends by posting the start, or the start itself. Returns false only
     * when init has not created the handler; true means the work is queued, not that services
     * started.
     */
    public synchronized boolean startService() {
        Log.d(TAG, "StartService " + mConfigInfo.targetService);
        mTargetService = mConfigInfo.getTargetService();
        boolean ret = false;
        if (mServiceStateHandler != null) {
            if (TextUtils.equals(BuildConfig.FLAVOR, "tvsdk")) {
                mServiceStateHandler.sendEmptyMessage(MSG_BOOT_MEDIACENTER);
            } else {
                mServiceStateHandler.sendEmptyMessage(MSG_START_SERVICE);
            }
            ret = true;
        } else {
            Log.d(TAG, "start service fail");
        }
        return ret;
    }

    /**
     * Queues the stop behind any pending start or retry messages, so it runs after them.
     */
    public synchronized void stopService() {
        Log.d(TAG, "StopService");
        if (mServiceStateHandler != null) {
            mServiceStateHandler.sendEmptyMessage(MSG_STOP_SERVICE);
        }
    }

    /**
     * Drops queued messages, quits the looper and unbinds if bound. Later connection callbacks
     * find a null handler and post nothing. A new init builds a fresh thread.
     */
    public void clear() {
        Log.d(TAG, "clear");
        if (mServiceStateHandler != null) {
            mServiceStateHandler.removeCallbacksAndMessages(null);
            mServiceStateHandler.getLooper().quit();
            mServiceStateHandler = null;
        }
        if (mServiceStateCallback != null) {
            mServiceStateCallback = null;
        }

        QimoHandler.getInstance().clear();

        if (mConfigInfo != null) {
            mConfigInfo = null;
        }
        if (mContextWrapper != null) {
            if (mMediaCenterBound && mContextWrapper.get() != null) {
                mContextWrapper.get().unbindService(mServiceConnection);
            }
            mMediaCenterBound = false;
            mMediaCenterStarted = false;
            mStartMediaCenterRetryCount = 0;
            mContextWrapper.clear();
            mContextWrapper = null;
        }
    }

    /**
     * Runs every state change on the service thread in arrival order, so start, retry, stop and
     * boot never overlap. Messages that arrive without a live context or a configuration are
     * dropped.
     */
    private class ServiceStateHandler extends Handler {
        ServiceStateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mContextWrapper == null || mContextWrapper.get() == null || mConfigInfo == null) {
                Log.d(TAG, "handle message error:context == null");
                return;
            }
            Log.d(TAG, "handleMessage " + msgDescription(msg.what));
            switch (msg.what) {
                case MSG_START_SERVICE:
                    // Loads the video-source cache on this thread at the first start; later starts
                    // only refresh the context reference.
                    mSourceHolder.init(mContextWrapper);
                    // Drops any retry left from an earlier start, so only one retry chain follows
                    // this attempt.
                    removeMessages(MSG_RETRY_START);
                    startServiceInner();
                    // Succeeds only when every target bit is living. For example, target 0b101
                    // with living 0b001 fails and posts a retry with arg1 0.
                    if ((mLivingService & mTargetService) == mTargetService) {
                        Log.d(TAG, "start success");
                    } else {
                        Log.d(TAG, "target:" + mTargetService + ", living:" + mLivingService);
                        Message retry = obtainMessage(MSG_RETRY_START, 0, -1);
                        sendMessage(retry);
                    }
                    break;
                case MSG_STOP_SERVICE:
                    // Clearing mLivingService makes the next start launch every target service
                    // again instead of treating them as running.
                    mQimoModule.stop();
                    mAirplayModule.stop();
                    mLivingService = 0;
                    if (mServiceStateCallback != null) {
                        mServiceStateCallback.onServiceStopped();
                    }
                    Log.d(TAG, "StopService success!");
                    break;

                case MSG_RETRY_START:
                    // arg1 carries the attempt number; retries are posted without delay.
                    int retry = msg.arg1;
                    if (retry < MAX_RETRY) {
                        startServiceInner();
                        if ((mLivingService & mTargetService) == mTargetService) {
                            Log.d(TAG, "retry success");
                        } else {
                            Log.d(TAG, "target:" + mTargetService + ", living:" + mLivingService);
                            removeMessages(MSG_RETRY_START);
                            Message pendingRetry = obtainMessage(MSG_RETRY_START, retry + 1, -1);
                            sendMessage(pendingRetry);
                        }
                    }
                    break;
                // The bind is attempted while the retry count is 0, 1 or 2, five seconds apart,
                // which gives three binds; the fourth check gives up and starts services anyway.
                // Once onServiceConnected has set mMediaCenterStarted, the next check starts them.
                case (MSG_BOOT_MEDIACENTER):
                    if (!mMediaCenterStarted) {
                        if (mStartMediaCenterRetryCount <= START_MEDIACENTER_MAX_RETRY) {
                            // The next check is queued before binding. If the connection has come
                            // up by then, that message starts the services.
                            sendEmptyMessageDelayed(MSG_BOOT_MEDIACENTER, 5 * 1000);
                            bindMediaCenterService();
                            mStartMediaCenterRetryCount++;
                            Log.d(TAG, "Process MSG_BOOT_MEDIACENTER: retry count = " + mStartMediaCenterRetryCount);
                        } else {
                            Log.d(TAG, "Process MSG_BOOT_MEDIACENTER: Give up");
                            sendEmptyMessage(MSG_START_SERVICE);
                        }

                    } else {
                        Log.d(TAG, "Process MSG_BOOT_MEDIACENTER: Success");
                        sendEmptyMessage(MSG_START_SERVICE);
                    }
                default:
                    break;
            }
        }
    }


    /**
     * Forwards to the registered callback; the event is dropped once clear has nulled it.
     */
    public void onQimoServicePublished(String serviceName) {
        if (mServiceStateCallback != null) {
            mServiceStateCallback.onQimoServicePublished(serviceName);
        }
    }

    public void onAirplayServicePublished(String serviceName) {
        if (mServiceStateCallback != null) {
            mServiceStateCallback.onAirplayServicePublished(serviceName);
        }
    }

    /**
     * Fills the target from the configuration when it is zero, removes services the cloud
     * disabled, then starts each target service that is not already living. MEDIA_LINK has no
     * module of its own: it counts as living whenever Qimo is living or started and the target
     * contains it. The result replaces mLivingService, so a failed service drops out of the living
     * set.
     */
    private void startServiceInner() {
        if (mTargetService == 0) {
            mTargetService = mConfigInfo.getTargetService();
        }
        Log.d(TAG, "startServiceInner state " + mTargetService + "===" + mLivingService);

        // Align targetService and cloud control
        if (cc_qimo_enable == false) {
            // OR then subtract clears the flag whether or not it was set. With target 7 and a flag
            // of 2 as example values, 7|2=7 and 7-2=5; with target 5, 5|2=7 and 7-2=5.
            mTargetService = mTargetService | PSConfigInfo.MEDIA_QIMO_BTNT;
            mTargetService = mTargetService - PSConfigInfo.MEDIA_QIMO_BTNT;
        }
        if (cc_dlna_enable == false) {
            mTargetService = mTargetService | PSConfigInfo.MEDIA_LINK;
            mTargetService = mTargetService - PSConfigInfo.MEDIA_LINK;
        }
        if (cc_airplay_enable == false) {
            mTargetService = mTargetService | PSConfigInfo.MEDIA_AIRPLAY;
            mTargetService = mTargetService - PSConfigInfo.MEDIA_AIRPLAY;
        }
        Log.d(TAG, "startServiceInner state align with clound controll " + mTargetService + "===" + mLivingService);

        int startRes = 0;
        if ((mTargetService & PSConfigInfo.MEDIA_QIMO_BTNT)
                == PSConfigInfo.MEDIA_QIMO_BTNT) {
            if ((mLivingService & PSConfigInfo.MEDIA_QIMO_BTNT)
                    == PSConfigInfo.MEDIA_QIMO_BTNT) {
                Log.d(TAG, "qimo is already living");
                startRes = startRes | PSConfigInfo.MEDIA_QIMO_BTNT;
                if ((mTargetService & PSConfigInfo.MEDIA_LINK)
                        == PSConfigInfo.MEDIA_LINK) {
                    startRes = startRes | PSConfigInfo.MEDIA_LINK;
                }
            } else {
                boolean isSuccess = mQimoModule.start(mContextWrapper.get());
                if (isSuccess) {
                    startRes = startRes | PSConfigInfo.MEDIA_QIMO_BTNT;
                    if ((mTargetService & PSConfigInfo.MEDIA_LINK)
                            == PSConfigInfo.MEDIA_LINK) {
                        startRes = startRes | PSConfigInfo.MEDIA_LINK;
                    }
                }
                if (mServiceStateCallback != null) {
                    mServiceStateCallback.onQimoResult(isSuccess);
                }
            }
        }
        if ((mTargetService & PSConfigInfo.MEDIA_AIRPLAY)
                == PSConfigInfo.MEDIA_AIRPLAY) {
            if ((mLivingService & PSConfigInfo.MEDIA_AIRPLAY)
                    == PSConfigInfo.MEDIA_AIRPLAY) {
                Log.d(TAG, "airplay is already living");
                startRes = startRes | PSConfigInfo.MEDIA_AIRPLAY;
            } else {
                boolean isSuccess = mAirplayModule.start(mContextWrapper.get());
                if (isSuccess) {
                    startRes = startRes | PSConfigInfo.MEDIA_AIRPLAY;
                }
                if (mServiceStateCallback != null) {
                    mServiceStateCallback.onAirplayResult(isSuccess);
                }
            }
        }
        Log.d(TAG, "startRes " + startRes);
        if ((startRes) != mLivingService) {
            mLivingService = startRes;
        }
    }

    /**
     * Names messages for the log; MSG_BOOT_MEDIACENTER and unknown codes give "".
     */
    private String msgDescription(int what) {
        String ret = "";
        switch (what) {
            case MSG_STOP_SERVICE:
                ret = "MSG_STOP_SERVICE";
                break;
            case MSG_START_SERVICE:
                ret = "MSG_START_SERVICE";
                break;
            case MSG_RETRY_START:
                ret = "MSG_RETRY_START";
                break;

            default:
                break;
        }
        return ret;
    }

    /**
     * Connection callbacks mark MediaCenter as started and watch its binder for death. A
     * disconnection resets the retry count and re-queues the boot message, so binding is tried
     * again.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            mMediaCenterStarted = true;
            try {
                // linkToDeath registers mDeathRecipient; if the binder is already dead it throws
                // RemoteException, which is only logged.
                service.linkToDeath(mDeathRecipient, 0);
            } catch (RemoteException exp) {
                exp.printStackTrace();
                Log.d(TAG, "onServiceConnected RemoteException " + exp.fillInStackTrace());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "onServiceDisconnected");
            mMediaCenterStarted = false;
            mStartMediaCenterRetryCount = 0;
            Handler handler = mServiceStateHandler;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_BOOT_MEDIACENTER);
            }
        }
    };

    /**
     * Same recovery as onServiceDisconnected: it marks MediaCenter down and restarts the boot
     * sequence with a fresh retry count.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.d(TAG, "binderDied");
            mMediaCenterStarted = false;
            mStartMediaCenterRetryCount = 0;
            Handler handler = mServiceStateHandler;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_BOOT_MEDIACENTER);
            }
        }
    };
}
