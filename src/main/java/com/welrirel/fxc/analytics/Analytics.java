/*
 * Records page visits and named events as JSON and either uploads them at once or stores them for
 * later upload. Each entry point builds an object keyed by the event name or by "page", stamping
 * the running activity name, the time and the previously seen page name, which is kept in a shared
 * static field. Most entry points do this on ThreadManager's single-task executor. With a network
 * connection the object goes to analyticOnline, which queues the upload on a dedicated background
 * looper and stores the JSON through AnalyticDbManager if the upload reports failure. Without a
 * connection the JSON is stored directly. onResume must run before onPause for a page to get a
 * nonzero start time.
 */
package com.welrirel.fxc.analytics;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.zentaria.lib.multiplex.ThreadManager;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.util.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {

    /**
     * Start time in milliseconds of each page, keyed by running activity name. onResume writes it
     * on the caller's thread and onPause reads it in a worker task, hence the synchronized map.
     * Entries are never removed, so a later resume of the same page overwrites the earlier time.
     */
    private static Map<String, Long> sKeytimer = Collections.synchronizedMap(new HashMap<String, Long>());
    public static boolean isTouchMode = false;
    /**
     * Last page reported by onPause, sent as "prevName". The event paths only seed it when it is
     * empty and never advance it. It is read and written from worker threads without a lock.
     */
    private static String sOldACTIVITYNAME = null;

    /**
     * 工作另一条线程，以免在UI 线程造成卡顿
     */
    private static Handler mWorkHandler = null;
    static {
        // All work queued by analyticOnline and onEventForAppStop runs on this one looper, in post
        // order, so a flush and an upload never overlap on it.
        HandlerThread mThread = new HandlerThread("analytic", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread runs at background priority, so uploads run below normal priority. The
        // thread is never quit and lives as long as the process.
        mThread.setPriority(2);
        mThread.start();
        mWorkHandler = new Handler(mThread.getLooper());
    }

    public static boolean isEntrance = false;

    /**
     * 此方法为静态 接口 由Activity.onResume调用
     *
     * @param ctx
     */
    public static boolean onResume(final Context ctx) {
        // This key must match the name onPause computes later; if a different activity is reported
        // then, the lookup misses and startTime becomes 0.
        String pageName = Utils.getRunningActivityName(ctx);
        long time = System.currentTimeMillis();
        sKeytimer.put(pageName, time);
        // Returns false in every case, as do onPause and the asynchronous onEvent overloads, so
        // the result says nothing about success.
        return false;
    }


    /**
     * 此方法为静态 接口
     * 由Activity.onPause调用
     *
     * @param ctx
     */
    public static boolean onPause(final Context ctx) {
        // The page name and end time are read when the task runs, not when onPause is called.
        ThreadManager.exectueSingleTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject data = new JSONObject();
                    String pageName = Utils.getRunningActivityName(ctx);
                    long endTime = System.currentTimeMillis();
                    data.put("endTime", endTime);
                    data.put("pageName", pageName);

                    // On the first pause the previous name is seeded with the current page, so
                    // prevName equals pageName.
                    if (TextUtils.isEmpty(sOldACTIVITYNAME)) {
                        sOldACTIVITYNAME = pageName;
                    }

                    data.put("prevName", sOldACTIVITYNAME);

                    long time = 0;
                    if (sKeytimer.containsKey(pageName)) {
                        time = sKeytimer.get(pageName);
                    }
                    // startTime is written as a string while endTime is a number: resumed at 1000
                    // and paused at 4000 gives startTime "1000" and endTime 4000.
                    data.put("startTime", "" + time);

                    json.put("page", data);
                    // Advances the shared name so the next page or event reports this page as its
                    // predecessor.
                    sOldACTIVITYNAME = pageName;
                    if (NetTools.getNetworkConnect(ctx)) {
                        analyticOnline(json, ctx.getApplicationContext());
                    } else {
                        AnalyticDbManager dbmanager = AnalyticDbManager.getInstance(ctx.getApplicationContext());
                        // Page records are stored with their end time; the event paths use the
                        // overload without a time.
                        dbmanager.insertActionJson(endTime, json.toString());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });


        return false;
    }

    /**
     * Always rejects a null context. When isChecoutCtx is true, it also rejects anything that is
     * not an Activity or Service, so an application context only passes through the handleEvent
     * variants, which pass false.
     */
    private static void checkoutContext(Context ctx, boolean isChecoutCtx) {
        if (ctx == null) {
            throw new IllegalArgumentException("context is null");
        }
        //如果当前使用跟 checkout context 或者 不是Activity 或者 Service 就抛异常
        if (isChecoutCtx) {
            if (!(ctx instanceof Activity) && !(ctx instanceof Service)) {
                throw new IllegalArgumentException("context is not valid context");
            }
        }

    }


    public static boolean onEvent(Context ctx, String action) {
        return onEvent(ctx, action, true);
    }

    /**
     * 无需检查ctx对象所属类型
     */
    public static boolean handleEvent(Context ctx, String action) {
        return onEvent(ctx, action, false);
    }

    private static boolean onEvent(final Context ctx, final String action, boolean isCheckoutCtx) {

        checkoutContext(ctx, isCheckoutCtx);

        if (!TextUtils.isEmpty(action)) {

            ThreadManager.exectueSingleTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject();
                        JSONObject data = new JSONObject();
                        String pageName = Utils.getRunningActivityName(ctx);
                        if (TextUtils.isEmpty(sOldACTIVITYNAME)) {
                            sOldACTIVITYNAME = pageName;
                        }
                        data.put("pageName", pageName);
                        data.put("time", "" + System.currentTimeMillis());
                        data.put("prevName", sOldACTIVITYNAME);
                        json.put(action, data);
                        // "entrance_app" and "startApp" go to analyticOnline even when offline. If
                        // that upload fails, analyticOnline still stores the JSON.
                        if (NetTools.getNetworkConnect(ctx) || TextUtils.equals("entrance_app", action) || TextUtils.equals("startApp", action)) {
                            analyticOnline(json, ctx.getApplicationContext());
                        } else {
                            AnalyticDbManager dbmanager = AnalyticDbManager.getInstance(ctx.getApplicationContext());
                            dbmanager.insertActionJson(json.toString());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        return false;
    }

    public static boolean onEvent(Context ctx, String action, String labe) {
        return onEvent(ctx, action, labe, true);
    }


    /**
     * 点击事件打点
     * action {点击事件名称}
     * labe   {点击事件label}
     */
    public static boolean handleEvent(Context ctx, String action, String labe) {
        return onEvent(ctx, action, labe, false);
    }

    /**
     * action {点击事件名称}
     * labe   {点击事件label}
     */
    private static boolean onEvent(final Context ctx, final String action, final String labe, boolean isCheckoutCtx) {

        checkoutContext(ctx, isCheckoutCtx);

        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(labe)) {
            ThreadManager.exectueSingleTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject();
                        JSONObject data = new JSONObject();
                        String pageName = Utils.getRunningActivityName(ctx);
                        if (TextUtils.isEmpty(sOldACTIVITYNAME)) {
                            sOldACTIVITYNAME = pageName;
                        }
                        data.put("pageName", pageName);
                        data.put("time", "" + System.currentTimeMillis());
                        // The label sits under the action name inside data, and data sits under
                        // the same name outside. For example, action "click" with label "ok" gives
                        // {"click":{"pageName":…,"time":…,"click":"ok","prevName":…}}.
                        data.put(action, labe);
                        data.put("prevName", sOldACTIVITYNAME);
                        json.put(action, data);
                        if (NetTools.getNetworkConnect(ctx)) {
                            analyticOnline(json, ctx.getApplicationContext());
                        } else {
                            AnalyticDbManager dbmanager = AnalyticDbManager.getInstance(ctx.getApplicationContext());
                            dbmanager.insertActionJson(json.toString());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return false;
    }

    /*
     * action {点击事件名称}
     * map    存放点击数据
     */
    public static boolean onEvent(Context ctx, String action, Map<String, String> map) {
        return handleEventForMap(ctx, action, map, true);
    }

    /**
     * 点击事件打点
     * action {点击事件名称}
     * map    存放点击数据
     */
    public static boolean handleEvent(Context ctx, String action, Map<String, String> map) {
        return handleEventForMap(ctx, action, map, false);
    }

    /**
     * 点击事件打点
     * action {点击事件名称}
     * map    存放点击数据
     */
    private static boolean handleEventForMap(final Context ctx, final String action, final Map<String, String> map, boolean isCheckOutCtx) {
        boolean rt = false;
        // A null or empty map does nothing. Otherwise each entry is copied into a new JSONObject,
        // where an entry whose put throws is logged and skipped, and the result is passed to
        // onEvent. This method therefore returns false in every case.
        if (map != null && !map.isEmpty()) {
            JSONObject jsonObj = new JSONObject();
            Iterator<String> i = map.keySet().iterator();
            while (i.hasNext()) {
                try {
                    String key = i.next();
                    String value = map.get(key);
                    jsonObj.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            rt = onEvent(ctx, action, jsonObj, isCheckOutCtx);
        }
        return rt;
    }

    public static boolean onEvent(Context ctx, String action, JSONObject jsonObj) {
        return onEvent(ctx, action, jsonObj, true);
    }

    /**
     * Runs synchronously on the calling thread and always requires an Activity or Service. The
     * network check and any offline insert also happen on that thread. Returns true once the data
     * is dispatched, and false for an empty action, null data or a JSONException. The caller's
     * data object gains the time, pageName and prevName fields.
     */
    public static boolean onHandleEvent(Context ctx, String action, JSONObject data) {
        boolean rt = true;
        checkoutContext(ctx, true);
        if (!TextUtils.isEmpty(action) && data != null) {
            try {
                String pageName = Utils.getRunningActivityName(ctx);
                data.put("time", "" + System.currentTimeMillis());
                if (TextUtils.isEmpty(sOldACTIVITYNAME)) {
                    sOldACTIVITYNAME = pageName;
                }
                data.put("pageName", pageName);
                data.put("prevName", sOldACTIVITYNAME);
                JSONObject json = new JSONObject();
                json.put(action, data);
                if (NetTools.getNetworkConnect(ctx)) {
                    analyticOnline(json, ctx.getApplicationContext());
                } else {
                    AnalyticDbManager dbmanager = AnalyticDbManager.getInstance(ctx.getApplicationContext());
                    dbmanager.insertActionJson(json.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
                rt = false;
            }
        } else {
            rt = false;
        }
        return rt;

    }

    /**
     * 点击事件打点，无需检查ctx对象所属类型
     */
    public static boolean handleEvent(Context ctx, String action, JSONObject jsonObj) {
        return onEvent(ctx, action, jsonObj, false);
    }

    /*
     * action {点击事件名称}
     * data   存放点击数据(可以自己定义多个不同变量名称)
     */
    private static boolean onEvent(final Context ctx, final String action, final JSONObject data, boolean ischeckoutCtx) {

        checkoutContext(ctx, ischeckoutCtx);
        if (!TextUtils.isEmpty(action) && data != null) {
            ThreadManager.exectueSingleTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        String pageName = Utils.getRunningActivityName(ctx);
                        // Writes into the caller's own object, so keys named time, pageName or
                        // prevName that the caller passed in are overwritten. The object is also
                        // changed after this method has returned.
                        data.put("time", "" + System.currentTimeMillis());
                        if (TextUtils.isEmpty(sOldACTIVITYNAME)) {
                            sOldACTIVITYNAME = pageName;
                        }
                        data.put("pageName", pageName);
                        data.put("prevName", sOldACTIVITYNAME);
                        JSONObject json = new JSONObject();
                        json.put(action, data);
                        if (NetTools.getNetworkConnect(ctx)) {
                            analyticOnline(json, ctx.getApplicationContext());
                        } else {
                            AnalyticDbManager dbmanager = AnalyticDbManager.getInstance(ctx.getApplicationContext());
                            dbmanager.insertActionJson(json.toString());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return false;
    }

    /**
     * The class lock serializes flushes started through this method.
     */
    public static synchronized boolean postAnalyticData(Context ctx) {
        return AnalyticDbManager.getInstance(ctx).postAnalyticData();
    }

    public interface onAnalyticListenear {
        void onEnd();
    }

    /**
     * 工作在一条线程上的，以免再主线程卡顿
     *
     * @param ctx
     */
    public static void onEventForAppStop(final Context ctx, final onAnalyticListenear onAnalyticListenear) {
        // onEnd runs on the analytic looper thread after the flush, not on the caller's thread.
        if (mWorkHandler != null) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    postAnalyticData(ctx);
                    if (null != onAnalyticListenear) {
                        onAnalyticListenear.onEnd();
                    }
                }
            });
        }
    }

    /**
     * 上报数据
     */
    private static void analyticOnline(final JSONObject json, final Context ctx) {
        // A null object is dropped without storing anything.
        if (null == json) {
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                AnalyticDbManager dbmanager = AnalyticDbManager.getInstance(ctx);
                boolean success = dbmanager.postAnalyticData(json);
                // A failed upload is kept locally so a later postAnalyticData flush can send it.
                if (!success) {
                    dbmanager = AnalyticDbManager.getInstance(ctx.getApplicationContext());
                    dbmanager.insertActionJson(json.toString());
                }
            }
        });
    }
}
