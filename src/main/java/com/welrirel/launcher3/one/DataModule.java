/*
 * Groups static helpers used from the launcher's pages. Every app-store call funnels through
 * sendAppStoreMsg, which sends an action and an optional Bundle keyed by "pid" as a local
 * broadcast. Answers arrive as separate broadcasts, not as return values. The city lookups chain
 * getCityZip into the city database, and the status-bar helpers turn system or text state into
 * drawable ids. getRunAppIntent turns a parsed RunApp into an Intent that the caller starts
 * itself.
 */
package com.welrirel.launcher3.one;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.welrirel.launcher3.FxcSharpService;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.db.CityDbHelper;
import com.welrirel.launcher3.one.parse.intent.run.BundleItem;
import com.welrirel.launcher3.one.parse.intent.run.RunApp;
import com.welrirel.launcher3.sysnotification.FxcNoticeListenerService;
import com.welrirel.launcher3.unit.NetworkStatusResult;
import com.zentaria.lib.FxcConstants;
import com.zentaria.lib.log.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers shared by the launcher's pages: the press animation, the app-store download
 * queue requests (local broadcasts that SharpOneService serves), the city, network and weather
 * lookups of the top bar, the launch intent of a RunApp, and service checks.
 */
public class DataModule {

    /** IjkMediaPlayer option categories. */
    private static final int OPT_CATEGORY_FORMAT = 1;
    /**
     * Used only by GsyVideoOptionModelsInit.
     */
    private static final int OPT_CATEGORY_PLAYER = 4;

    /**
     * The usual press: shrink to 90% and return to full size.
     */
    public static void ViewPress(View v) {
        ViewPress(v, 1.0f, 0.9f);
    }

    /**
     * Scales the view to pressScale and back to normalScale, 100 ms each way.
     */
    public static void ViewPress(final View v, final float normalScale, float pressScale) {
        if (v == null) {
            return;
        }
        // Cancelling first stops a press still running. Its end action is then dropped, because
        // ViewPropertyAnimator runs it only on a normal end, and the new press starts from the
        // current scale.
        v.animate().cancel();
        v.animate().scaleX(pressScale).scaleY(pressScale).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Runs once the shrink ends, so a whole press takes about 200 ms.
                v.animate().scaleX(normalScale).scaleY(normalScale).setDuration(100).start();
            }
        }).start();
    }

    /**
     * The player options used by every in-page advert and preview video.
     */
    public static void GsyVideoOptionModelsInit(Context context) {
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(OPT_CATEGORY_PLAYER, "framedrop", 1));
        list.add(new VideoOptionModel(OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1));
        list.add(new VideoOptionModel(OPT_CATEGORY_FORMAT, "dns_cache_clear", 1));
        // Replaces the option list held by the GSYVideoManager singleton rather than configuring a
        // single player.
        GSYVideoManager.instance().setOptionModelList(list);
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this process, and the send
     * returns at once; a null bundle sends the bare action.
     */
    private static void sendAppStoreMsg(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Every per-app request names its app by the string extra "pid".
     */
    private static Bundle pidBundle(String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        return bundle;
    }

    /**
     * Queues the download and install of an app.
     */
    public static void AppInstallQueu(Context context, String pid, String webUrl, String md5, String packageName,
                                      String downloadType, String title, String versionName) {
        LogUtil.v("AppInstallQueu,pid=" + pid + ",webUrl=" + webUrl);
        // All values go in as string extras next to pid; a null argument is stored as null.
        Bundle bundle = pidBundle(pid);
        bundle.putString("webUrl", webUrl);
        bundle.putString("md5", md5);
        bundle.putString("packageName", packageName);
        bundle.putString("downloadType", downloadType);
        bundle.putString("title", title);
        bundle.putString("versionName", versionName);
        sendAppStoreMsg(context, FxcConstants.APP_INSTALL_QUEUE, bundle);
    }

    /**
     * Asks for the queued PIDs and their percents (answered by RESPONSE_APP_INSTALL_QUEUE).
     */
    public static void RequestAppInstallQueu(Context context) {
        sendAppStoreMsg(context, FxcConstants.REQUEST_APP_INSTALL_QUEUE, null);
    }

    public static void AppPause(Context context, String pid) {
        sendAppStoreMsg(context, FxcConstants.APP_STORE_PAUSE_INSTALL_QUEUE, pidBundle(pid));
    }

    /**
     * The All variants carry no extras at all.
     */
    public static void AppPauseAll(Context context) {
        sendAppStoreMsg(context, FxcConstants.APP_STORE_PAUSE_ALL_INSTALL_QUEUE, null);
    }

    public static void AppResume(Context context, String pid) {
        sendAppStoreMsg(context, FxcConstants.APP_STORE_RESUME_INSTALL_QUEUE, pidBundle(pid));
    }

    public static void AppCancel(Context context, String pid) {
        sendAppStoreMsg(context, FxcConstants.APP_STORE_CANCEL_DOWNLOAD_APP, pidBundle(pid));
    }

    public static void AppCancelAll(Context context) {
        sendAppStoreMsg(context, FxcConstants.APP_STORE_CANCEL_ALL_DOWNLOAD_APP, null);
    }

    /**
     * Installs the downloaded package of pid.
     */
    public static void AppInstall(Context context, String pid, String packageName) {
        Bundle bundle = pidBundle(pid);
        bundle.putString("packageName", packageName);
        sendAppStoreMsg(context, FxcConstants.APP_INSTALL, bundle);
    }

    /**
     * Asks whether pid waits for a re-install (answered by APP_STORE_RESPONCE_CHECK_INSATLL).
     */
    public static void AppCheckInstall(Context context, String pid) {
        sendAppStoreMsg(context, FxcConstants.APP_STORE_CHECK_INSATLL, pidBundle(pid));
    }

    /**
     * The zip of the configured location (district, else city, else province, else Beijing).
     */
    public static String getCityZip(Context context) {
        return com.zentaria.lib.db.CityDbHelper.getCityZip(context);
    }

    /**
     * The weather service's city code for the configured zip, from the city DB; for a zip the DB
     * lacks, the code of the default zip (Beijing), as for an unset location.
     */
    public static String getCityid(Context context) {
        // A fresh helper for each call, closed in finally so the database is released even when a
        // lookup throws.
        CityDbHelper cityDbHelper = new CityDbHelper(context);
        try {
            String cityId = cityDbHelper.getCityIDfromDatabase(getCityZip(context));
            // For example, a zip absent from the table gives null, so the lookup repeats with the
            // default zip; if that also misses, null is returned.
            return cityId != null ? cityId : cityDbHelper.getCityIDfromDatabase("110101");
        } finally {
            cityDbHelper.close();
        }
    }

    /**
     * The top bar's network icon and name: wired, wireless by signal level, or no network.
     */
    public static NetworkStatusResult getNetworkStatusImageID(Context context, int style) {
        NetworkStatusResult result = new NetworkStatusResult();
        // These defaults describe the no-network state and are returned unchanged when nothing is
        // connected.
        result.NetNameVisible = false;
        result.DrawableID = R.drawable.fxc_selector_top_status_plus_ethernet_off;
        result.NetName = context.getResources().getString(R.string.dialog_func_title_network_null);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is handled like having no active network.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return result;
        }
        // Any connected type other than Wi-Fi, mobile included, is shown with the wired icon and
        // name.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            int level = 0;
            String ssid = null;
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo wifiInfo = wm.getConnectionInfo();
                if (wifiInfo != null) {
                    // Buckets the RSSI into levels 0 to 3. A missing WifiManager or connection
                    // info leaves level 0 and no SSID.
                    level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
                    ssid = wifiInfo.getSSID();
                }
            }
            // Level n shows icon wifi_(n+1); for example, level 2 shows wifi_3.
            switch (level) {
                case 0:
                    result.DrawableID = R.drawable.launcher_top_status_wifi_1;
                    break;
                case 1:
                    result.DrawableID = R.drawable.launcher_top_status_wifi_2;
                    break;
                case 2:
                    result.DrawableID = R.drawable.launcher_top_status_wifi_3;
                    break;
                default:
                    result.DrawableID = R.drawable.launcher_top_status_wifi_4;
                    break;
            }
            // getSSID wraps UTF-8 names in double quotes, so a quoted Home becomes Home. The
            // length check keeps a lone quote character from producing an invalid substring range.
            if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // The "<unknown ssid>" value the system returns when the name cannot be determined
            // counts as no name, so the label is hidden.
            result.NetName = TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid) ? "" : ssid;
            result.NetNameVisible = !TextUtils.isEmpty(result.NetName);
        } else {
            result.DrawableID = R.drawable.launcher_top_status_ethernet_on;
            result.NetName = context.getResources().getString(R.string.launcher_network_ethernet);
            result.NetNameVisible = true;
        }
        return result;
    }

    /**
     * The top bar's icon for a weather text such as "多云" (cloudy); 0 when none matches.
     */
    public static int getWeatherTopStatusIcon(Context context, int style, String type) {
        // Null or empty text gets no icon.
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        // Test order decides priority when a text names several kinds. 雷阵雨 hits thunder before
        // rain, and 雨夹雪 hits snow before rain. 晴转多云 hits cloudy because 云 is tested before 晴, and
        // 多云转阴 hits overcast.
        if (type.contains("雷")) {
            return R.drawable.launcher_weather_thunder;
        } else if (type.contains("雪") || type.contains("冰雹")) {
            return R.drawable.launcher_weather_snow;
        } else if (type.contains("雨")) {
            return R.drawable.launcher_weather_rain;
        } else if (type.contains("雾") || type.contains("霾") || type.contains("沙") || type.contains("尘")) {
            return R.drawable.launcher_weather_fog;
        } else if (type.contains("阴")) {
            return R.drawable.launcher_weather_overcast;
        } else if (type.contains("云")) {
            return R.drawable.launcher_weather_cloudy;
        } else if (type.contains("晴")) {
            return R.drawable.launcher_weather_sunny;
        }
        return 0;
    }

    /**
     * The launch intent a RunApp describes: by runType packageName, componentName, uri, encodeUri
     * (uri followed by the URL-encoded encodeUri) or actionName; then its flags and its bundle's
     * string extras (param is the key, extra the value). Null for an unknown type or an app that
     * is not installed.
     */
    public static Intent getRunAppIntent(Context context, RunApp runApp) {
        // Without a runType there is nothing to choose from, so the result is null.
        if (runApp == null || runApp.getRunType() == null) {
            return null;
        }
        Intent intent;
        String runType = runApp.getRunType();
        // Type names match regardless of case, so "PACKAGENAME" works too.
        if (runType.equalsIgnoreCase("packageName")) {
            // Null when the package is not installed or has no launcher activity; that null is
            // returned just below.
            intent = context.getPackageManager().getLaunchIntentForPackage(runApp.getPackageName());
        } else if (runType.equalsIgnoreCase("componentName")) {
            intent = new Intent(Intent.ACTION_MAIN);
            // Unlike the packageName path, nothing here checks that the component exists.
            intent.setComponent(new ComponentName(runApp.getPackageName(), runApp.getComponentName()));
        } else if (runType.equalsIgnoreCase("uri")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(runApp.getUri()));
        } else if (runType.equalsIgnoreCase("encodeUri")) {
            String command = runApp.getEncodeUri() == null ? "" : URLEncoder.encode(runApp.getEncodeUri());
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(runApp.getUri() + command));
        } else if (runType.equalsIgnoreCase("actionName")) {
            intent = new Intent(runApp.getActionName());
        } else {
            return null;
        }
        if (intent == null) {
            return null;
        }
        // setFlags overwrites any flags the launch intent already had. NEW_TASK lets a
        // non-activity context start the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The RunApp's extra flags are ORed on only when positive; 0 adds none.
        if (runApp.getSetFlags() > 0) {
            intent.addFlags(runApp.getSetFlags());
        }
        if (runApp.getBundle() != null) {
            Bundle bundle = new Bundle();
            for (BundleItem item : runApp.getBundle()) {
                // Items without a param are skipped, and a repeated param keeps its last extra.
                if (item != null && !TextUtils.isEmpty(item.getParam())) {
                    bundle.putString(item.getParam(), item.getExtra());
                }
            }
            // A bundle list with no usable items still adds an empty set of extras.
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static boolean isMyServiceRunning(Context context) {
        return isServiceRunning(context, FxcSharpService.class.getName());
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Scans every running service the system reports. On Android 8.0 and later, this list
        // holds only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Matches the class name alone, not the package, so a same-named class in another app
            // would also count.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the notice listener is granted and running. When it is granted but not running, its
     * component is disabled and enabled again so the system binds it anew.
     */
    public static boolean isNotificationServiceRunning(Context context) {
        ComponentName listener = new ComponentName(context, FxcNoticeListenerService.class);
        // The secure setting lists granted listeners as flattened component names, and a substring
        // match on ours counts as granted.
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (enabled == null || !enabled.contains(listener.flattenToString())) {
            LogUtil.v("notice listener not granted");
            return false;
        }
        if (isServiceRunning(context, FxcNoticeListenerService.class.getName())) {
            return true;
        }
        PackageManager pm = context.getPackageManager();
        // Disable must come before enable for the toggle to take effect. DONT_KILL_APP keeps this
        // process alive across it.
        pm.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // Still false after the toggle, since the rebind is not awaited; a later call reports the
        // outcome.
        return false;
    }
}
