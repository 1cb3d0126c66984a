/*
 * Handles uncaught exceptions for the launcher activity. It logs the stack trace, calls restoreDB
 * on the home database helper, relaunches the home screen and then ends the process. It acts only
 * when constructed with LauncherActivity as its class, and reSetApp builds the relaunch intent
 * from system settings before exiting.
 */
package com.welrirel.launcher3.logger;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.welrirel.launcher3.LauncherActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FxcExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static String TAG = FxcExceptionHandler.class.getSimpleName();
    private final Context mContext;
    private final Class<?> myActivityClass;

    private Object mLock = new Object();

    public FxcExceptionHandler(Context context, Class<?> c) {
        mContext = context;
        myActivityClass = c;
    }

    public void uncaughtException(Thread t, Throwable e) {
        // For any other activity class the method returns without logging, restoring or
        // restarting.
        if (myActivityClass.equals(LauncherActivity.class)){
            Log.i(TAG, "===============================================================================");
            Log.i(TAG, "================================uncaughtException==============================");
            Log.i(TAG, "===============================================================================");
            StringWriter stringWriter = new StringWriter();
            PrintWriter pw = new PrintWriter(stringWriter);
            e.printStackTrace(pw);

            FxcDefine.getInstance(mContext).getHomeDBHelper().restoreDB(mContext);

            System.err.println(stringWriter);
            LogUtil.v(stringWriter.toString());
            reSetApp(mContext);
        }
    }

    public void reSetApp(Context ctx){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.removeExtra("FxcStartCategory");
        // The start category is looked up in this order: the first system setting, then
        // quick_key_settings, then the literal Video when both are empty or absent.
        String str = Settings.System.getString(ctx.getContentResolver(), "persist.sharp.launcher.catalog");
        if(TextUtils.isEmpty(str)){
            str = Settings.System.getString(ctx.getContentResolver(), "quick_key_settings");
            if(TextUtils.isEmpty(str)){
                str = "Video";
            }
        }
        intent.putExtra("FxcStartCategory",str);
        // NEW_TASK lets the intent start from a context that is not an activity, and CLEAR_TOP
        // drops any activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
        // The process ends right after the start request, so the relaunched home screen runs in a
        // fresh process.
        System.exit(0);
    }

    /**
     * Returns the name of the running process whose pid matches this one, or an empty string when
     * none matches or the lookup throws.
     */
    private static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
