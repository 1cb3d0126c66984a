/*
 * Implements TvManager with three mechanisms. Sleep mode goes through the SharpTvManager
 * singleton. Screen capture, screen snap and audio recording load a class from a system jar with
 * DexClassLoader and call it by reflection. ScreenOff sends an intent to a settings service. Each
 * reflective call builds a new loader and a new instance, so nothing is cached between calls.
 * Caught failures are printed and turned into 0, false or an empty string.
 */
package com.welrirel.platform.impl.tv;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welrirel.android.tvapi.SharpTvManager;
import com.welrirel.develop.SLog;
import com.welrirel.develop.tv.TvManager;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HisiTvManagerImpl implements TvManager {

    private static final String TAG = "HisiTvManagerImpl";
    /**
     * The jar is loaded at run time, and SHARP_TV_API2_SYSTEMSETTINGMANAGER names the class looked
     * up inside it.
     */
    private static final String SHARP_TV_API2_LIB = "/system/framework/com.welrirel.android.tvapi2.jar";
    private static final String SHARP_TV_API2_SYSTEMSETTINGMANAGER = "com.welrirel.android.tvapi2.hisiliconImpl.SystemSettingManagerImpl";

    @Override
    public int getSleepMode() {
        // 0 is also what callers get when the singleton throws, so a failure can't be told apart
        // from mode 0.
        int result = 0;
        try {
            result = SharpTvManager.getInstance().getSleepMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean setSleepMode(int mode) {
        SLog.d(TAG, "setSleepMode - " + mode);
        // Only devices below API 21 can set the mode here; on API 21 and later the method returns
        // false without calling anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // api1
            if (mode > 5 || mode < 0) {
                return false;
            }

            try {
                SharpTvManager.getInstance().setSleepMode(mode);
                // true means only that setSleepMode returned without throwing; a thrown exception
                // falls through to the final false.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String screenCap(Context context) {
        SLog.d(TAG, "screenCap");

        String result = "";
        try {
            // Optimized dex output goes into the app's files directory, no native library path is
            // given, and the app's class loader is the parent.
            DexClassLoader dexClassLoader = new DexClassLoader(SHARP_TV_API2_LIB, context.getFilesDir().getPath(), null,
                    context.getClassLoader());
            Class<?> helloWolrd = dexClassLoader.loadClass(SHARP_TV_API2_SYSTEMSETTINGMANAGER);
            // newInstance needs an accessible no-argument constructor; otherwise the exception is
            // caught below and the empty string is returned.
            Object mInstance = helloWolrd.newInstance();

            Method mMethod = helloWolrd.getMethod("sharpScreenCapOnVideo");
            // A null return becomes the result in place of "". A non-String return raises
            // ClassCastException, which is not among the caught types and so propagates.
            result = (String) mMethod.invoke(mInstance);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String audioRecord(Context context, int time) {
        SLog.d(TAG, "audioRecord - " + time);
        String result = "";
        try {
            DexClassLoader dexClassLoader = new DexClassLoader(SHARP_TV_API2_LIB, context.getFilesDir().getPath(), null,
                    context.getClassLoader());
            Class<?> helloWolrd = dexClassLoader.loadClass(SHARP_TV_API2_SYSTEMSETTINGMANAGER);
            Object mInstance = helloWolrd.newInstance();

            // getMethod with int.class matches only a primitive int parameter; invoke unboxes the
            // autoboxed time to fit it.
            Method mMethod = helloWolrd.getMethod("sharpAudioRecord", int.class);
            result = (String) mMethod.invoke(mInstance, time);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String ScreenSnap(Context context) {
        SLog.d(TAG, "ScreenSnap");
        String result = "";
        try {
            DexClassLoader dexClassLoader = new DexClassLoader(SHARP_TV_API2_LIB, context.getFilesDir().getPath(), null,
                    context.getClassLoader());
            Class<?> helloWolrd = dexClassLoader.loadClass(SHARP_TV_API2_SYSTEMSETTINGMANAGER);
            Object mInstance = helloWolrd.newInstance();

            // Same load-instantiate-invoke sequence as screenCap, calling sharpScreenSnap instead.
            Method mMethod = helloWolrd.getMethod("sharpScreenSnap");
            result = (String) mMethod.invoke(mInstance);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void ScreenOff(Context context, boolean enable) {
        Intent intent = new Intent("com.welrirel.setting.common.service.SettingService");
        // The package is chosen by SDK level: "com.welrirel.settings" before API 24 (N),
        // "com.welrirel.setting" from then on. Setting a package makes the service intent
        // explicit, which startService requires from API 21.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            intent.setPackage("com.welrirel.settings");
        } else {
            intent.setPackage("com.welrirel.setting");
        }

        // The fixed setting_key and the ao_status flag carrying enable are the intent's only
        // payload.
        intent.putExtra("setting_key", 5000);
        intent.putExtra("ao_status", enable);
        // The startService result is not checked and the method returns void, so callers get no
        // report of failure.
        context.startService(intent);
    }

}
