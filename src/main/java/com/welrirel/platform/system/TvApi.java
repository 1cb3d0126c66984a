/*
 * Selects TV input sources and reads source state through the platform tvapi jar.
 * switchTvInputSource calls the source class linked at compile time and, if the switch succeeds,
 * starts a player activity with an intent carrying the source number. The other methods reach
 * classes in the same jar by reflection, each building a new PathClassLoader over the jar path on
 * every call. A caught failure makes the reflective methods return 0, which callers cannot tell
 * apart from a real 0 result.
 */
package com.welrirel.platform.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrirel.android.tvapi.source.SharpSource;
import com.welrirel.develop.SLog;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TvApi {

    private static final String TAG = "TvApi";
    /**
     * Jar path shared by every reflective method here; the class-name constants below are loaded
     * from it.
     */
    private static final String SHARP_TV_API_LIB = "/system/framework/com.welrirel.android.tvapi.jar";
    private static final String SHARP_TV_API_FACTORY = "com.welrirel.android.tvapi.factory.FactoryInterface";
    private static final String SHARP_TV_API_ENUMSOURCE = "com.welrirel.android.tvapi.constant.EnumSourceIndex";
    private static final String SHARP_TV_API_SHARPSOURCE = "com.welrirel.android.tvapi.source.SharpSource";
    private static final String SHARP_TV_API_SHARPDATABASE = "com.welrirel.android.tvapi.SharpDataBase";

    /**
     * 切换TV输入源
     */
    public static boolean switchTvInputSource(int source, Context context) {
        // The switch goes through the compile-time source class, and its boolean decides whether
        // any activity is started at all.
        SLog.d(TAG, "switchTvInputSource - " + source);
        //通过TvApi打开tv播放
        boolean isChangeSuc = SharpSource.selectSource(source, true);
        // On failure no intent is sent and false is returned.
        if (isChangeSuc) {
            //打开tv播放
            Intent intent = new Intent();
            // The ATV action is the default; the cases for sources 1 and 2 replace it with the DTV
            // action.
            intent.setAction("android.intent.hisiaction.HisiATV");
            // Each listed case stores the source itself as SourceName. An unlisted value such as
            // 5, 8 or 12 gets no extra, but an intent with the ATV action is still started. So
            // source 3 gives the ATV action with SourceName 3, and source 5 gives the ATV action
            // with no extra.
            switch (source) {
                case 0:
                    intent.putExtra("SourceName", 0);
                    break;
                case 1:
                    intent.putExtra("SourceName", 1);
                    intent.setAction("android.intent.hisiaction.HisiDTV");
                    break;
                case 2:
                    intent.putExtra("SourceName", 2);
                    intent.setAction("android.intent.hisiaction.HisiDTV");
                    break;
                case 3:
                    intent.putExtra("SourceName", 3);
                    break;
                case 4:
                    intent.putExtra("SourceName", 4);
                    break;
                case 6:
                    intent.putExtra("SourceName", 6);
                    break;
                case 7:
                    intent.putExtra("SourceName", 7);
                    break;
                case 9:
                    intent.putExtra("SourceName", 9);
                    break;
                case 10:
                    intent.putExtra("SourceName", 10);
                    break;
                case 11:
                    intent.putExtra("SourceName", 11);
                    break;
                default:
                    break;
            }

            //通过Intent打开新的
            if ((source == 1) || (source == 2)) {
                ComponentName mComponentName = new ComponentName("com.welrirel.dtv", "com.welrirel.dtv.DTVActivity");
                intent.setComponent(mComponentName);
                context.startActivity(intent);
                SLog.d(TAG, "Shotkey start DTV");
            }  else {
                SLog.d(TAG, "Shotkey start ATV");
                context.startActivity(intent);
            }
        }
        return isChangeSuc;
    }

    /**
     * 获取当前TV输入源信息
     */
    public static int getCurrentTvSource(Context context) {
        // Returns the current source id from a new instance of the source class, or 0 on a caught
        // failure.
        SLog.d(TAG, "getCurrentTvSource");
        int value = 0;
        Class<?> vClass = null;
        Object instance = null;

        // The loader is built outside the try, so nothing thrown here is caught below.
        PathClassLoader vClassLoader = new PathClassLoader(SHARP_TV_API_LIB,context.getClassLoader());

        try {
            vClass = vClassLoader.loadClass(SHARP_TV_API_SHARPSOURCE);
            // Needs an accessible no-argument constructor, or the caught exception leaves value at
            // 0.
            instance = vClass.newInstance();
            Method curSource = vClass.getMethod("getCurSourceId");
            value = (int) curSource.invoke(instance);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Reads a static int of the source-index class by field name; an unknown name or any other
     * exception yields 0.
     */
    public static int getEnumSource(String key, Context context) {
        SLog.d(TAG, "getEnumSource - " + key);
        Class<?> c;
        Field field;
        int result = 0;
        PathClassLoader vClassLoader = new PathClassLoader(SHARP_TV_API_LIB,context.getClassLoader());

        try {
            c = vClassLoader.loadClass(SHARP_TV_API_ENUMSOURCE);
            field = c.getField(key);
            // getInt ignores its object argument for a static field, so passing the Class works.
            result = field.getInt(c);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }

    /**
     * Calls the static setSuspendMode(int) of the factory interface and returns its int unchanged,
     * with 0 also standing for a caught failure.
     */
    public static int setSuspendMode(int mode, Context context) {
        SLog.d(TAG, "setSuspendMode - " + mode);
        Class<?> c;
        int result = 0;
        PathClassLoader vClassLoader = new PathClassLoader(SHARP_TV_API_LIB,context.getClassLoader());

        try {
            c = vClassLoader.loadClass(SHARP_TV_API_FACTORY);
            Method setSuspendMode = c.getMethod("setSuspendMode", int.class);
            // The null receiver works only because the target method is static.
            result = (int) setSuspendMode.invoke(null, mode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }
}
