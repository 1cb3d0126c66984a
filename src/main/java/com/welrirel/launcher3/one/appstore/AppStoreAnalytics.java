/*
 * Builds JSON event payloads for app store and game actions and passes each one, with a fixed
 * event name, to Analytics. Methods taking an Activity report through Analytics.onEvent; those
 * taking a Context report through Analytics.handleEvent. Every event method is static and wraps
 * its work in a try/catch on Throwable, so a failed payload or send is printed and dropped instead
 * of reaching the caller. None of the event methods read the singleton or its stored context.
 */
package com.welrirel.launcher3.one.appstore;

import android.app.Activity;
import android.content.Context;

import com.welrirel.fxc.analytics.Analytics;

import okhttp3.MediaType;

import org.json.JSONObject;

public class AppStoreAnalytics {
    private static AppStoreAnalytics mInstance;
    private static Context mContext;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Replaces mContext with ctx's application context on every call, before the instance check,
     * so the most recent caller's value is kept and no Activity is held in the static field; a
     * null ctx throws before anything is created.
     */
    public static synchronized AppStoreAnalytics getInstance(Context ctx) {
        mContext = ctx.getApplicationContext();
        if (mInstance == null) {
            synchronized (AppStoreAnalytics.class) {
                if (mInstance == null) {
                    mInstance = new AppStoreAnalytics();
                }
            }
        }
        return mInstance;
    }

    /**
     * Click on an app store item: pageName is written as the category field, and the two positions
     * are joined into one string.
     */
    public static void AnalyticAppStoreOnClick(Activity launcher, String pageName, String title, String package_name,
                                               String package_id, Integer SectionPosition, Integer CustomItemPosition) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("category", pageName);
            obj.put("title", title);
            obj.put("package_name", package_name);
            obj.put("package_id", package_id);
            obj.put("event_time", System.currentTimeMillis());
            // String concatenation of the Integers: section 2, item 5 gives "2,5"; a null position
            // is written as "null", e.g. "null,5", rather than throwing.
            obj.put("position", SectionPosition + "," + CustomItemPosition);
            Analytics.onEvent(launcher, "appstore_onclick", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void AnalyticAppOpen(Activity launcher, String pageName, String title, String package_name,
                                       Integer version_code, String package_id, Integer SectionPosition, Integer CustomItemPosition) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("category", pageName);
            obj.put("title", title);
            obj.put("package_name", package_name);
            // With org.json, putting a null value removes the key, so a null version_code leaves
            // the field out of the payload.
            obj.put("version_code", version_code);
            obj.put("package_id", package_id);
            obj.put("event_time", System.currentTimeMillis());
            obj.put("position", SectionPosition + "," + CustomItemPosition);
            Analytics.onEvent(launcher, "app_open", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The only event here without an event_time field; it is sent with a Context through
     * handleEvent.
     */
    public static void AnalyticAppDownloadOnClick(
            Context ctx, String title, String package_name, String package_id, String type) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("package_name", package_name);
            obj.put("package_id", package_id);
            obj.put("type", type);
            Analytics.handleEvent(ctx, "download_onclick", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void AnalyticAppDownLoadFin(Context ctx, String title, String package_name,
                                              String package_id, String type) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("package_name", package_name);
            obj.put("package_id", package_id);
            obj.put("event_time", System.currentTimeMillis());
            obj.put("type", type);
            Analytics.handleEvent(ctx, "download_fin", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * version_name is stored under the key version, and isautoupdate and update are written as
     * JSON booleans.
     */
    public static void AnalyticAppInstallFin(Context ctx, String title, String package_name, String package_id,
                                             String version_name, boolean isautoupdate, boolean update, String type) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("package_name", package_name);
            obj.put("package_id", package_id);
            obj.put("version", version_name);
            obj.put("isautoupdate", isautoupdate);
            obj.put("update", update);
            obj.put("type", type);
            obj.put("event_time", System.currentTimeMillis());

            Analytics.handleEvent(ctx, "install_fin", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void AnalyticAppUninstall(Context ctx, String title, String package_name, String package_id) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("package_name", package_name);
            obj.put("package_id", package_id);
            obj.put("event_time", System.currentTimeMillis());
            // Uninstall records only the identity fields and the time, with no version or type.
            Analytics.handleEvent(ctx, "appstore_uninstall", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void AnalyticAppScore(Activity launcher, String title, String package_name, String package_id, Integer score) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("package_name", package_name);
            obj.put("package_id", package_id);
            // A null score removes the key, as with version_code above.
            obj.put("score", score);
            obj.put("event_time", System.currentTimeMillis());
            Analytics.onEvent(launcher, "appstore_score", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Game events carry no category field and otherwise match the app store click payload,
     * including the joined position string.
     */
    public static void AnalyticGameOnClick(Activity activity, String title, String package_name,
                                           String package_id, Integer SectionPosition, Integer CustomItemPosition) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("package_name", package_name);
            obj.put("package_id", package_id);
            obj.put("event_time", System.currentTimeMillis());
            obj.put("position", SectionPosition + "," + CustomItemPosition);
            Analytics.onEvent(activity, "game_onclick", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void AnalyticGameOpen(Activity activity, String title, String package_name,
                                        String package_id, Integer SectionPosition, Integer CustomItemPosition) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("package_name", package_name);
            obj.put("package_id", package_id);
            obj.put("event_time", System.currentTimeMillis());
            obj.put("position", SectionPosition + "," + CustomItemPosition);
            // Same payload as game_onclick; only the event name differs.
            Analytics.onEvent(activity, "game_open", obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
