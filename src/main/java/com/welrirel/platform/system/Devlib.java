/*
 * Reaches device helper classes inside a platform jar under /system/framework by reflection, using
 * the older jar on releases below Lollipop and the newer jar otherwise. Each public method builds
 * its own class loader over the chosen jar, loads one class by name, creates an instance and calls
 * one no-argument method on it. Nothing is cached, so every call pays for a new loader and class
 * lookup. Each caught reflection failure is printed, and the method then returns null.
 */
package com.welrirel.platform.system;

import android.content.Context;
import android.os.Build;

import com.welrirel.develop.SLog;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Devlib {

    private static final String TAG = "Devlib";
    /**
     * Jar used below Lollipop; both methods choose between this path and the one below by
     * comparing SDK_INT with LOLLIPOP.
     */
    private static final String SHARP_KITKAT_TVAPI_LIB = "/system/framework/com.welrirel.android.tvapi.jar";
    private static final String SHARP_NOUGAT_DEV_LIB = "/system/framework/com.welrirel.android.dev.jar";
    /**
     * Factory-manager class names; getInchSize pairs the first with the older jar and the second
     * with the newer jar.
     */
    private static final String SHARP__KITKAT_TVAPI_FACTORYMANAGER = "com.welrirel.android.tvapi.SharpFactoryManager";
    private static final String SHARP_NOUGAT_DEV_API_FACTORYMANAGER = "com.welrirel.android.dev.SharpFactoryManager";

    /**
     * Returns the USB mount paths that the jar's external-storage class reports, or null when any
     * caught reflection step fails.
     */
    public static ArrayList<String> getUsbMountPathList(Context context) {
        SLog.d(TAG, "getUsbMountPathList");

        Class<?> classToLoad = null;
        Object mInstance = null;
        ArrayList<String> pathArray = null;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // The older branch parents its loader on the system class loader and the newer
                // branch on the app's loader; both pass the app's files directory as the
                // optimized-output directory.
                DexClassLoader classLoader = new DexClassLoader(SHARP_KITKAT_TVAPI_LIB, context.getFilesDir().getPath(), null, ClassLoader.getSystemClassLoader());
                classToLoad = classLoader.loadClass("com.welrirel.android.tvapi.ExternalStorage");
            } else {
                DexClassLoader classLoader = new DexClassLoader(SHARP_NOUGAT_DEV_LIB, context.getFilesDir().getPath(), null, context.getClassLoader());
                classToLoad = classLoader.loadClass("com.welrirel.android.dev.ExternalStorage");
            }
            // Needs an accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException is caught and pathArray stays null.
            mInstance = classToLoad.newInstance();
            Method method = classToLoad.getMethod("getUsbMountPath");
            // If the call returns something that is not an ArrayList, the cast throws
            // ClassCastException, which is not in the catch list and so reaches the caller.
            pathArray = (ArrayList<String>) method.invoke(mInstance);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return pathArray;
    }

    /**
     * Returns the inch setting as a decimal string, so 55 becomes "55". It returns null if a
     * caught reflection step fails.
     */
    public static String getInchSize(Context context) {
        SLog.d(TAG, "getInchSize");

        Class<?> classToLoad = null;
        Object classObject = null;
        int inch = 0;
        String inchString = null;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                PathClassLoader classLoader = new PathClassLoader(SHARP_KITKAT_TVAPI_LIB, context.getClassLoader());
                classToLoad = classLoader.loadClass(SHARP__KITKAT_TVAPI_FACTORYMANAGER);

                Constructor<?>[] constructors = classToLoad.getDeclaredConstructors();
                // After this call, every declared constructor passes the isAccessible test below,
                // including private ones.
                AccessibleObject.setAccessible(constructors, true);

                for (Constructor con : constructors) {
                    if (con.isAccessible()) {
                        // Each constructor is called with no arguments, and getInchSetting runs on
                        // each new instance. With several constructors, the string from the last
                        // one is the one returned.
                        classObject = con.newInstance();
                        Method method = classToLoad.getMethod("getInchSetting");
                        inch = (int) method.invoke(classObject);
                        inchString = Integer.toString(inch);
                    }
                }
            } else {

                // Same steps as the older branch, using the newer jar and class name.
                PathClassLoader classLoader = new PathClassLoader(SHARP_NOUGAT_DEV_LIB, context.getClassLoader());
                classToLoad = classLoader.loadClass(SHARP_NOUGAT_DEV_API_FACTORYMANAGER);

                Constructor<?>[] constructors = classToLoad.getDeclaredConstructors();
                AccessibleObject.setAccessible(constructors, true);

                for (Constructor con : constructors) {
                    if (con.isAccessible()) {
                        classObject = con.newInstance();
                        Method method = classToLoad.getMethod("getInchSetting");
                        inch = (int) method.invoke(classObject);
                        inchString = Integer.toString(inch);
                    }
                }
            }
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
        return inchString;
    }
}
