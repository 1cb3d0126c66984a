/*
 * Starts activities from a context and reports whether the launch call returned without throwing.
 */
package com.welrirel.platform.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrirel.develop.SLog;

public class AppUtils {
    
    
    private static final String TAG = "AppUtils";
    
    /**
     * Returns true only when startActivity returned normally; any exception, such as one for an
     * unknown package or class, yields false.
     */
    public static boolean startActivity(Context context, String packagestr, String clsstr) {
        boolean started = false;
        SLog.d(TAG, "startActivity - " + packagestr);
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName(packagestr, clsstr);
            intent.setComponent(componentName);
            // Callers hold the application context, which can start an activity only in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            started = true;
        } catch (Exception e) {
        }
        return started;
    }
    
    /**
     * A null intent launches nothing yet returns true; otherwise the caller's own intent gets
     * CLEAR_TOP and NEW_TASK added, and false comes back only if the launch throws.
     */
    public static boolean startApplication(Intent intent, Context context) {
        SLog.d(TAG, "startApplication  intent - " + (intent != null ? intent.toUri(0) : null));
        if (intent != null) {
            // NEW_TASK lets a non-Activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
