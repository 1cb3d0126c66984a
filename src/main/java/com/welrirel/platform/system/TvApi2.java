/*
 * Talks to the TV player in two ways: some methods call source and audio classes of the tvapi2 jar
 * by reflection, and the rest send intents to the player app. The command methods broadcast the
 * shared ACTION with an int COMMAND extra and return true once the broadcast is sent, with no
 * acknowledgement. switchInputSourceAndPlay instead starts the player activity directly, choosing
 * its class by platform release. Each reflective method builds a new PathClassLoader and a new
 * instance for a single call. On a caught failure the three audio setters return -1 and the other
 * reflective methods return 0.
 */
package com.welrirel.platform.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welrirel.develop.SLog;
import com.welrirel.platform.utils.AppUtils;

import dalvik.system.PathClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TvApi2 {

    private static final String TAG = "TvApi2";

    /**
     * Action and extra key shared by every command broadcast below; they are public, so other code
     * can use the same values.
     */
    public static final String ACTION = "com.welrirel.tvplayer.func";
    public static final String COMMAND = "command";
    private static final String TV_PKG = "com.welrirel.tvplayer";
    /**
     * Activity targeted below Oreo; from Oreo on, switchInputSourceAndPlay targets a different
     * class in the same package.
     */
    private static final String TV_ACTIVITY = "com.welrirel.tvplayer.main.MainActivity";
    private static final String TVAPI2_JAR = "/system/framework/com.welrirel.android.tvapi2.jar";
    private static final String TVAPI2_HISI_SOURCE = "com.welrirel.android.tvapi2.hisiliconImpl.SourceManagerImpl";
    private static final String TVAPI2_HISI_AUDIO = "com.welrirel.android.tvapi2.hisiliconImpl.AudioManagerImpl";

    /**
     * Calls selectSource(source, 0) on a new source-manager instance, always passing 0 as the
     * second argument, and returns its int unchanged. A caught failure also gives 0.
     */
    public static int switchTvInputSource(int source, Context context) {
        SLog.d(TAG, "switchTvInputSource, source - " + source);

        Class<?> classToLoad = null;
        Object mInstance = null;
        int result = 0;
        PathClassLoader vClassLoader = new PathClassLoader(TVAPI2_JAR,context.getClassLoader());
        try {
            classToLoad = vClassLoader.loadClass(TVAPI2_HISI_SOURCE);
            mInstance = classToLoad.newInstance();
            Method method = classToLoad.getMethod("selectSource", int.class, int.class);
            // invoke boxes both ints, and the cast unboxes the returned Integer.
            result = (int) method.invoke(mInstance, source, 0);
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
        return result;
    }

    /**
     * Returns the current source id from a new source-manager instance, or 0 when a caught
     * reflection step fails.
     */
    public static int getCurrentTvSource(Context context) {
        SLog.d(TAG, "getCurrentTvSource");

        Class<?> classToLoad = null;
        Object mInstance = null;
        int source = 0;
        PathClassLoader vClassLoader = new PathClassLoader(TVAPI2_JAR,context.getClassLoader());
        try {
            classToLoad = vClassLoader.loadClass(TVAPI2_HISI_SOURCE);
            mInstance = classToLoad.newInstance();
            Method method = classToLoad.getMethod("getCurSourceId");
            source = (int) method.invoke(mInstance);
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
        return source;
    }

    /**
     * Starts the player activity with SourceName set to onesource, so the switch itself is left to
     * the player. The boolean returned is whatever AppUtils.startApplication reports.
     */
    public static boolean switchInputSourceAndPlay(Context context, int onesource, boolean isplay) {
        SLog.d(TAG, "switchInputSourceAndPlay, source - " + onesource + ", isplay - " + isplay);
        ComponentName component = null;

        // Oreo (API 26) and later target the TVPlayer class; earlier releases target TV_ACTIVITY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            component = new ComponentName(TV_PKG, "com.welrirel.tvplayer.TVPlayer");
        } else {
            component = new ComponentName(TV_PKG, TV_ACTIVITY);
        }
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("SourceName", onesource);
        return AppUtils.startApplication(intent, context);
    }

    /**
     * Broadcasts command 5. Like every command method below, it returns true once the broadcast is
     * sent, whether or not a receiver acts.
     */
    public static boolean back(Context context) {
        SLog.d(TAG, "back");
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra(COMMAND, 5);
        // sendBroadcast is asynchronous, so this returns before any receiver runs.
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean openHDMISelect(Context context) {
        SLog.d(TAG, "openHDMISelect");
        Intent intent = new Intent();
        intent.setAction(ACTION);
        // Command 37 on the shared action.
        intent.putExtra(COMMAND, 37);
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean openChannelSearch(Context context) {
        SLog.d(TAG, "openChannelSearch");
        Intent intent = new Intent();
        intent.setAction(ACTION);
        // Command 1; the manual variant below uses 2.
        intent.putExtra(COMMAND, 1);
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean openManualChannelSearch(Context context) {
        SLog.d(TAG, "openManualChannelSearch");
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra(COMMAND, 2);
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean openPicInPic(Context context, boolean open) {
        SLog.d(TAG, "pic_in_pic, open - " + open);
        Intent intent = new Intent();
        intent.setAction(ACTION);
        // open selects command 3, and false selects command 4.
        if (open) {
            intent.putExtra(COMMAND, 3);
        } else {
            intent.putExtra(COMMAND, 4);
        }
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean openChannelList(Context context) {
        SLog.d(TAG, "open_channelList");
        Intent intent = new Intent();
        intent.setAction(ACTION);
        // Command 0.
        intent.putExtra(COMMAND, 0);
        context.sendBroadcast(intent);
        return true;
    }

    public static boolean openProgramGuide(Context context) {
        SLog.d(TAG, "openProgramGuide");
        Intent intent = new Intent();
        intent.setAction(ACTION);
        // Command 21.
        intent.putExtra(COMMAND, 21);
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Passes start to the audio manager's pairing-start call. The initial -1 survives only when
     * reflection fails, unless the platform call itself returns -1.
     */
    public static int setDevialetPairingStart(Context context, boolean start) {
        SLog.d(TAG, "setDevialetPairingStart, start - " + start);

        Class<?> classToLoad = null;
        Object mInstance = null;
        int result = -1;
        PathClassLoader vClassLoader = new PathClassLoader(TVAPI2_JAR,context.getClassLoader());
        try {
            classToLoad = vClassLoader.loadClass(TVAPI2_HISI_AUDIO);
            mInstance = classToLoad.newInstance();
            Method method = classToLoad.getMethod("setDevialetPairingStart", boolean.class);
            result = (int) method.invoke(mInstance, start);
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
        // Logged after the catches, so a failed call logs -1 as well.
        SLog.d(TAG, "result - " + result);
        return result;
    }

    /**
     * Returns the pairing state from a new audio-manager instance; a caught failure gives 0, the
     * same value as a real state 0.
     */
    public static int getDevialetPairState(Context context) {
        SLog.d(TAG, "getDevialetPairState");

        Class<?> classToLoad = null;
        Object mInstance = null;
        int result = 0;
        PathClassLoader vClassLoader = new PathClassLoader(TVAPI2_JAR,context.getClassLoader());
        try {
            classToLoad = vClassLoader.loadClass(TVAPI2_HISI_AUDIO);
            mInstance = classToLoad.newInstance();
            Method method = classToLoad.getMethod("getDevialetPairState");
            result = (int) method.invoke(mInstance);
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
        SLog.d(TAG, "result - " + result);
        return result;
    }

    /**
     * Asks the audio manager to unpair id and returns its result, or -1 when reflection fails.
     */
    public static int setDevialetUnpair(Context context, int id) {
        SLog.d(TAG, "setDevialetUnpair, id - " + id);

        Class<?> classToLoad = null;
        Object mInstance = null;
        int result = -1;
        PathClassLoader vClassLoader = new PathClassLoader(TVAPI2_JAR,context.getClassLoader());
        try {
            classToLoad = vClassLoader.loadClass(TVAPI2_HISI_AUDIO);
            mInstance = classToLoad.newInstance();
            Method method = classToLoad.getMethod("setDevialetUnpair", int.class);
            result = (int) method.invoke(mInstance, id);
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
        SLog.d(TAG, "result - " + result);
        return result;
    }

    /**
     * Returns the link state from a new audio-manager instance, or 0 on a caught failure.
     */
    public static int getDevialetLinkState(Context context) {
        SLog.d(TAG, "getDevialetLinkState");

        Class<?> classToLoad = null;
        Object mInstance = null;
        int result = 0;
        PathClassLoader vClassLoader = new PathClassLoader(TVAPI2_JAR,context.getClassLoader());
        try {
            classToLoad = vClassLoader.loadClass(TVAPI2_HISI_AUDIO);
            mInstance = classToLoad.newInstance();
            Method method = classToLoad.getMethod("getDevialetLinkState");
            result = (int) method.invoke(mInstance);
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
        SLog.d(TAG, "result - " + result);
        return result;
    }

    /**
     * Passes mode to the audio manager's work-mode setter and returns its int, or -1 when
     * reflection fails.
     */
    public static int setDevialetWorkMode(Context context, int mode) {
        SLog.d(TAG, "setDevialetWorkMode, mode - " + mode);

        Class<?> classToLoad = null;
        Object mInstance = null;
        int result = -1;
        PathClassLoader vClassLoader = new PathClassLoader(TVAPI2_JAR,context.getClassLoader());
        try {
            classToLoad = vClassLoader.loadClass(TVAPI2_HISI_AUDIO);
            mInstance = classToLoad.newInstance();
            Method method = classToLoad.getMethod("setDevialetWorkMode", int.class);
            result = (int) method.invoke(mInstance, mode);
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
        SLog.d(TAG, "result - " + result);
        return result;
    }

}
