/*
 * Static helpers for push messages. They keep two push switches read from SDK config, turn a JSON
 * push payload into an IMsgContent (parsing the nested jump and message JSON strings as well),
 * sort message queues, download and downsample images over HTTP, check whether the app is in
 * front, and ask the player SDK whether playback is running. init stores the context and refreshes
 * both switches, so it should run before isEnablePush or the preference lookup is relied on. All
 * state lives in public static fields shared by every caller.
 */
package com.norlelor.video.player.pushmsg.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norlelor.data.SdkConfig;
import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.data.JumpInfo;
import com.norlelor.video.player.pushmsg.data.MessageInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushMsgUtil {
    private static final String TAG = "PushMsgUtil";
    /**
     * Set by init. The preference lookup returns false while it is still null.
     */
    public static Context sContext;

    /**
     * While null, isAppLive skips its process checks and reports the app as live.
     */
    public static String sPkgName = null;
    public static short sAppId = 1024;

    /**
     * These defaults hold until init or the matching getter overwrites them: the UI switch starts
     * on and the push switch starts off.
     */
    public static boolean sSDKPushUISwitch = true;

    public static boolean sSDKPushSwitch = false;

    /**
     * Returns the value cached by the last getSDKPushSwitch call, not a fresh config read.
     */
    public static boolean isEnablePush() {
        return sSDKPushSwitch;
    }

    public static void init(Context context) {
        Log.d(TAG,"init");
        sContext = context;
        getSDKPushSwitch();
        getSDKPushUISwitch();
    }

    /**
     * Returns null for an empty string, when fastjson yields null, or when parsing throws; the
     * exception is logged, not rethrown. createMsgInfo and createJumpInfo follow the same pattern
     * for their own types.
     */
    public static IMsgContent createMsgContent(String text) {
        IMsgContent content = null;
        if (StringUtils.isEmpty(text)) {
            LogUtils.d(TAG, "createMsgContent json is null");
        } else {
            try {
                content = JSON.parseObject(text, IMsgContent.class);
                if (content == null) {
                    LogUtils.d(TAG, "createMsgContent parse json is null");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "createMsgContent parse json error:" + e);
            }
        }

        return content;
    }

    public static MessageInfo createMsgInfo(String text) {
        MessageInfo info = null;
        if (StringUtils.isEmpty(text)) {
            LogUtils.d(TAG, "createMsgInfo json is null");
        } else {
            try {
                info = JSON.parseObject(text, MessageInfo.class);
                if (info == null) {
                    LogUtils.d(TAG, "createMsgInfo parse json is null");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "createMsgInfo parse json error:" + e);
            }
        }

        return info;
    }

    public static JumpInfo createJumpInfo(String text) {
        JumpInfo info = null;
        if (StringUtils.isEmpty(text)) {
            LogUtils.d(TAG, "createJumpInfo json is null");
        } else {
            try {
                info = JSON.parseObject(text, JumpInfo.class);
                if (info == null) {
                    LogUtils.d(TAG, "createJumpInfo parse json is null");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "createJumpInfo parse json error:" + e);
            }
        }

        return info;
    }

    /**
     * Combines the caller's metadata with fields parsed from msg, and returns null if msg cannot
     * be parsed. The payload's jump and message fields are themselves JSON strings, parsed a
     * second time to fill jumpUrl, tvid, albumId and title, content, id. If either inner parse
     * fails, only those fields keep their defaults and the rest is still returned.
     */
    public static IMsgContent createIMsgContent(int appid, String msg, long msgID, long createTime, boolean instant, boolean isHighPriority) {
        IMsgContent iMsgContent = new IMsgContent();

        IMsgContent tempMsgContent = PushMsgUtil.createMsgContent(msg);
        if (tempMsgContent != null) {
            iMsgContent.appid = appid;
            iMsgContent.msgID = msgID;

            // Stored multiplied by 1000, so an input of 1500 becomes 1500000. orderList compares
            // this scaled value.
            iMsgContent.createTime = createTime * 1000;
            iMsgContent.isHighPriority = isHighPriority;
            iMsgContent.isInstant = instant;

            iMsgContent.loc = tempMsgContent.loc;
            iMsgContent.imageStyle = tempMsgContent.imageStyle;
            iMsgContent.style = tempMsgContent.style;
            iMsgContent.jumpType = tempMsgContent.jumpType;
            iMsgContent.buttonText = tempMsgContent.buttonText;
            iMsgContent.verCon = tempMsgContent.verCon;
            iMsgContent.imageUrl = tempMsgContent.imageUrl;
            iMsgContent.jump = tempMsgContent.jump;
            JumpInfo jumpInfo = PushMsgUtil.createJumpInfo(tempMsgContent.jump);
            if (jumpInfo != null) {
                iMsgContent.jumpUrl = jumpInfo.getUrl();
                iMsgContent.tvid = jumpInfo.getTvId();
                iMsgContent.albumId = jumpInfo.getAlbumId();
            }
            iMsgContent.message = tempMsgContent.message;
            MessageInfo messageInfo = PushMsgUtil.createMsgInfo(tempMsgContent.message);
            if (messageInfo != null) {
                iMsgContent.title = messageInfo.getTitle();
                iMsgContent.content = messageInfo.getContent();
                iMsgContent.id = messageInfo.getId();
            }

            LogUtils.d(TAG, " createIMsgContent : " + iMsgContent);
        } else {
            LogUtils.d(TAG, "createIMsgContent return null");
            iMsgContent = null;
        }

        return iMsgContent;
    }

    /**
     * Keyed by resource id only, so the first Context that resolves an id fixes the cached pixel
     * value for every later caller.
     */
    private static final Map<Integer, Integer> sDimenCache=new ConcurrentHashMap<>(64);

    /**
     * Id 0 returns 0 without touching resources or the cache. getDimension yields a float that the
     * cast truncates, so 12.75 becomes 12.
     */
    public static int getDimen(int id, Context context) {
        if (id == 0) {
            return 0;
        }
        Integer cacheValue = sDimenCache.get(id);
        if (cacheValue != null) {
            return cacheValue;
        }
        int dimensionValue = (int) context.getResources().getDimension(id);
        sDimenCache.put(id, dimensionValue);
        return dimensionValue;
    }

    /**
     * Downloads the resource at the URL in id fully into memory, then decodes it at a reduced
     * size. Connect and read each time out after 6000 ms. Any failure is caught and yields null,
     * including a width or height of 0, which makes the ratio division throw.
     */
    public static Bitmap loadImage(String id, int width, int height) {
        Bitmap bmp = null;
        URL url;

        HttpURLConnection urlConn = null;
        ByteArrayOutputStream out = null;
        BufferedInputStream bis = null;
        PrintWriter pout = null;
        try {
            url = new URL(id);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(6000);
            urlConn.setReadTimeout(6000);
            urlConn.setDoInput(true);
            urlConn.setUseCaches(false);
            urlConn.connect();
            out = new ByteArrayOutputStream();
            bis = new BufferedInputStream(urlConn.getInputStream());
            // Copies the response in 1024-byte chunks until read returns -1.
            byte[]  buf = new byte[1024];
            int count;
            while (-1 != (count = bis.read(buf,0,buf.length))) {
                out.write(buf, 0, count);
            }

            byte bytBmp[];
            bytBmp = out.toByteArray();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass only fills opts.outWidth and opts.outHeight, without allocating
            // pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytBmp, 0, bytBmp.length, opts);
            // Ceiling division. A 1920x1080 image for a 640x360 target gives (1920+639)/640 = 3
            // and (1080+359)/360 = 3, so inSampleSize is 3. Sampling applies only when both ratios
            // exceed 1, and then the larger one is used. A 1000x200 image gives 2 and 1, so it is
            // decoded at full size.
            int wRatio =
                (opts.outWidth + width - 1) / width;
            int hRatio = (opts.outHeight + height - 1) / height;
            if (hRatio > 1 && wRatio > 1) {
                opts.inSampleSize = (hRatio <= wRatio ? wRatio : hRatio);
            }

            // The second pass decodes the pixels with the chosen sample size.
            opts.inJustDecodeBounds = false;
            bmp=BitmapFactory.decodeByteArray(bytBmp, 0, bytBmp.length, opts);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (pout != null) {
                    pout.close();
                }

                if (bis != null) {
                    bis.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "loadImage exception");
                e.printStackTrace();
            }
            // Sits outside the inner try, so disconnect still runs when closing a stream throws.
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return bmp;
    }

    /**
     * True when sPkgName is unset. Otherwise it is true only when some running process is named
     * sPkgName and the top activity of the most recent task has a package containing sPkgName;
     * containment means a top package "a.b.tv" matches "a.b". Any exception, such as a null
     * process list, gives false.
     */
    public static boolean isAppLive(Context context) {
        if (sPkgName == null) {
            return true;
        }

        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                if (sPkgName.equals(appProcess.processName)) {
                    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                    if (!taskList.isEmpty()) {
                        ComponentName cn = taskList.get(0).topActivity;
                        String topPkgName = cn.getPackageName();
                        Log.d(TAG, "topPkgName = " + topPkgName + ", sPkgName = " + sPkgName);
                        if (cn.getPackageName().contains(sPkgName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports background unless a process named exactly as this app's own package has
     * IMPORTANCE_FOREGROUND, so a null process list counts as background. Unlike isAppLive, it
     * ignores sPkgName.
     */
    public static boolean isAppOutside(Context context) {
        ActivityManager activityManager = (ActivityManager) context.
            getSystemService(Context.ACTIVITY_SERVICE);
        boolean isInBackground = true;
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.
            getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.processName.equals(packageName)) {
                    if (processInfo.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }

    /**
     * Sorts in place: high priority first, then newer createTime first within the same priority.
     * For A(high,100), B(low,300), C(high,200) the result is C, A, B. A null or empty list is left
     * untouched.
     */
    public static void orderList(List<IMsgContent> queues) {
        if (!ListUtils.isEmpty(queues)) {
            Collections.sort(queues, new Comparator<IMsgContent>() {
                @Override
                public int compare(IMsgContent o1, IMsgContent o2) {
                    if (o1.isHighPriority == o2.isHighPriority) {
                        if (o1.createTime == o2.createTime) {
                            return 0;
                        }
                    } else {
                        // Boolean ordering puts false before true, and negating it moves
                        // high-priority messages to the front.
                        return Boolean.valueOf(o1.isHighPriority).compareTo(o2.isHighPriority) * -1;
                    }

                    // Reached when priorities match but times differ; negating the comparison
                    // gives descending time.
                    return Long.valueOf(o1.createTime).compareTo(o2.createTime) * -1;
                }
            });
        }
    }

    /**
     * Only the exact string "1" from SdkConfig's extra info turns the switch on. The result is
     * also stored in the static field that callers read later.
     */
    public static boolean getSDKPushUISwitch() {
        String key = "SDKPushUISwitch";
        String value =  SdkConfig.getInstance().getExtraInfo(key);
        sSDKPushUISwitch = value.equals("1");
        LogUtils.d(TAG, "SDKPushUISwitch: " + sSDKPushUISwitch + " ,key : " + key);
        return sSDKPushUISwitch;
    }

    /**
     * Same rule as the UI switch: "1" enables it, and the result is cached for isEnablePush.
     */
    public static boolean getSDKPushSwitch() {
        String key = "SDKPushSwitch";
        String value =  SdkConfig.getInstance().getExtraInfo(key);
        sSDKPushSwitch = value.equals("1");
        LogUtils.d(TAG, "SDKPushSwitch: " + sSDKPushSwitch + " ,key : " + key);
        return sSDKPushSwitch;
    }


    /**
     * Reads an int flag from the private "uniplayer_sdk" preferences. It is true only when stored
     * as 1, and false when the key is missing or when init has not yet set sContext.
     */
    private static boolean getSwitchFromSP(String key) {
        boolean state = false;
        String name = "uniplayer_sdk";
        if (null == sContext) {
            LogUtils.e(TAG, "getSwitchFromSP  sContext is null");
        } else {
            SharedPreferences sp = sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            state = sp.getInt(key, 0) == 1;
            LogUtils.d(TAG, "getSwitchState: " + state + " ,key : " + key);
        }

        return state;
    }

    /**
     * False when the player SDK has no current player; otherwise it delegates to that player's
     * isPlaying.
     */
    public static boolean isPlaying() {
        IMediaPlayer player = PlayerSdk.getInstance().getCurrentPlayer();
        if (player == null) {
           return  false;
        } 

        LogUtils.d(TAG, "isPlaying: " + player.isPlaying());
        return player.isPlaying();
    }
}
