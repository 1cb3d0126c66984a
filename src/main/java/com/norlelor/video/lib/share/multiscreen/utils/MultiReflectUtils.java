/*
 * Gives the host static methods that reach the "MultiScreen" plugin module through
 * IMultiScreenApi, passing plugin-side objects around as plain Object. Every public method first
 * reads the shared static flag MultiScreenSaver.multiScreenDexLoadedSuccess and, when it is false,
 * returns at once with null, false or nothing. Otherwise the method wraps a single module call in
 * an MmCallable, hands it to BizPluginApiHelper.checkPlugin and calls subscribe on what that
 * returns, passing back subscribe's result where the method has one. Inside each callable the
 * IMultiScreenApi is fetched anew from ModuleManager by name, so this class holds no state of its
 * own besides its tag constant.
 */
package com.norlelor.video.lib.share.multiscreen.utils;

import android.content.Context;

import com.norlelor.video.lib.share.modulemanager.api.IMultiScreenApi;
import com.norlelor.video.lib.share.modulemanager.biz.BizPluginApiHelper;
import com.norlelor.video.lib.share.multiscreen.MultiScreenSaver;
import com.norlelor.video.module.extend.rx.MmCallable;
import com.norlelor.video.module.v2.ModuleManager;

// Forwards multi-screen calls to the "MultiScreen" plugin module; each call is skipped when its dex is not loaded.
public class MultiReflectUtils {
    private static final String TAG = "MultiReflectUtils";

    /**
     * Returns the object produced by the module's getMultiScreenHelper, or null when the dex flag
     * is off; a null result therefore does not by itself show whether the flag check or the module
     * produced it.
     */
    public static Object getMultiScreenHelper() {
        // The flag is read before the callable is built, and the module lookup happens only inside
        // call(), so ModuleManager is never asked for the module while the dex is reported as not
        // loaded.
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return null;
        return BizPluginApiHelper.checkPlugin(new MmCallable<Object>() {
            @Override
            public Object call() {
                // "MultiScreen" is the literal key every wrapper here uses; it is not held in a
                // shared constant, so renaming the module means changing each lookup in this
                // class.
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                return api.getMultiScreenHelper();
            }
        }).subscribe();
    }

    /**
     * Both the target and the callback are typed Object, so no type check happens on this side;
     * any check on what they really are is left to the module.
     */
    public static void multiScreenHelper_registerGalaMSCallback(final Object target, final Object callback) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        // MmCallable<Void> is used for calls with no result; call() must still return something,
        // and null is the only value a Void can hold, which is why each void wrapper ends its
        // callable with return null.
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.multiScreenHelper_registerGalaMSCallback(target, callback);
                return null;
            }
        }).subscribe();
    }

    /**
     * Forwards a Context and a config string as given; the parameters are declared final so the
     * anonymous callable can capture them.
     */
    public static void multiScreenHelper_init(final Object target, final Context context, final String config) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.multiScreenHelper_init(target, context, config);
                return null;
            }
        }).subscribe();
    }

    /**
     * Reports the module's DLNA-server state as a primitive boolean; when the dex flag is off the
     * answer is false without the module being consulted.
     */
    public static boolean multiScreenHelper_isStartDlnaServer(final Object target){
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return false;

        // This is the only wrapper that passes a class to subscribe; boolean.class matches the
        // method's primitive boolean return type, where every other wrapper uses the no-argument
        // subscribe.
        return BizPluginApiHelper.checkPlugin(new MmCallable<Boolean>() {
            @Override
            public Boolean call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                return api.multiScreenHelper_isStartDlnaServer(target);
            }
        }).subscribe(boolean.class);
    }

    /**
     * value is typed Object rather than boolean, so whatever the caller passes reaches the module
     * as given, and its interpretation is left to the module.
     */
    public static void multiScreenHelper_setDlnaLogEnabled(final Object target, final Object value) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.multiScreenHelper_setDlnaLogEnabled(target, value);
                return null;
            }
        }).subscribe();
    }

    /**
     * Forwards target to the module's startAsync; this wrapper itself only builds the callable and
     * subscribes, exactly like its neighbours.
     */
    public static void multiScreenHelper_startAsync(final Object target) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.multiScreenHelper_startAsync(target);
                return null;
            }
        }).subscribe();
    }

    /**
     * Forwards target to the module's onSeekFinish; with a void return the caller cannot tell
     * whether the call ran or was dropped by the flag check.
     */
    public static void multiScreenHelper_onSeekFinish(final Object target) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.multiScreenHelper_onSeekFinish(target);
                return null;
            }
        }).subscribe();
    }

    /**
     * name is handed on as given, null included, since no argument check is made here.
     */
    public static void multiScreenHelper_changeName(final Object target, final String name) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.multiScreenHelper_changeName(target, name);
                return null;
            }
        }).subscribe();
    }

    /**
     * Takes only target, whereas registration also takes a callback; the module is left to work
     * out what to remove from target alone.
     */
    public static void multiScreenHelper_unregisterGalaMSCallback(final Object target) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.multiScreenHelper_unregisterGalaMSCallback(target);
                return null;
            }
        }).subscribe();
    }

    /**
     * Same shape as the Gala unregister above but calls the module's standard-callback variant;
     * both take only target.
     */
    public static void multiScreenHelper_unregisterStandardMSCallback(final Object target) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.multiScreenHelper_unregisterStandardMSCallback(target);
                return null;
            }
        }).subscribe();
    }

    /**
     * Forwards a stop for target; as with every void wrapper, a false dex flag makes the call a
     * silent no-op.
     */
    public static void multiScreenHelper_stop(final Object target) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.multiScreenHelper_stop(target);
                return null;
            }
        }).subscribe();
    }

    /**
     * event travels as Object, so which event types are accepted is fixed by the module's
     * interface, not by this class.
     */
    public static void iGalaMSExpand_onPushVideoEvent(final Object target, final Object event) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.iGalaMSExpand_onPushVideoEvent(target, event);
                return null;
            }
        }).subscribe();
    }

    /**
     * Builds an object in the module from three strings and returns it as Object; null comes back
     * when the flag is off, so callers should check before using it.
     */
    public static Object createPushVideo(final String tvid, final String aid, final String history) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return null;
        return BizPluginApiHelper.checkPlugin(new MmCallable<Object>() {
            @Override
            public Object call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                return api.createPushVideo(tvid, aid, history);
            }
        }).subscribe();
    }

    /**
     * Returns the Context supplied by the module, not one held by this class; the result is null
     * when the dex flag is off, so it must be checked before use.
     */
    public static Context msUtils_getContext() {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return null;
        return BizPluginApiHelper.checkPlugin(new MmCallable<Context>() {
            @Override
            public Context call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                return api.msUtils_getContext();
            }
        }).subscribe();
    }

    /**
     * code is a short, so it must fit in -32768..32767; an int caller has to cast, and for example
     * (short) 70000 becomes 4464 because 70000 - 65536 = 4464, while 300 passes through unchanged.
     */
    public static void mSKeyUtils_setHomeKeyCode(final short code) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.mSKeyUtils_setHomeKeyCode(code);
                return null;
            }
        }).subscribe();
    }

    /**
     * Returns an object created by the module's createPSCallback as Object, or null when the dex
     * is not loaded.
     */
    public static Object createPSCallback() {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return null;

        return BizPluginApiHelper.checkPlugin(new MmCallable<Object>() {
            @Override
            public Object call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                return api.createPSCallback();
            }
        }).subscribe();
    }

    /**
     * Sends a position together with album id, tv id and name strings in one call; none of them is
     * checked or changed on this side.
     */
    public static void PSCallback_setMediaPlay(final Object target,
                                               final int position,
                                               final String albumId,
                                               final String tvId,
                                               final String name) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_setMediaPlay(target, position, albumId, tvId, name);
                return null;
            }
        }).subscribe();
    }

    /**
     * Forwards a pause at the given position; position goes to the module as the caller's int.
     */
    public static void PSCallback_setMediaPause(final Object target, final int position) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_setMediaPause(target, position);
                return null;
            }
        }).subscribe();
    }

    /**
     * Forwards a stop for target with no position, unlike the play and pause wrappers.
     */
    public static void PSCallback_setMediaStop(final Object target) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_setMediaStop(target);
                return null;
            }
        }).subscribe();
    }

    /**
     * Forwards a finish notice for target; like stop it carries no position.
     */
    public static void PSCallback_setMediaFinish(final Object target) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_setMediaFinish(target);
                return null;
            }
        }).subscribe();
    }

    /**
     * Pairs position with a boolean flag for the module's changeDolby; both are primitives copied
     * into the callable when it is created.
     */
    public static void PSCallback_changeDolby(final Object target, final int position, final boolean flag) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_changeDolby(target, position, flag);
                return null;
            }
        }).subscribe();
    }

    /**
     * Sends position and duration as two separate ints; this code does not check their order or
     * range.
     */
    public static void PSCallback_changeDuration(final Object target, final int position, final int duration) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_changeDuration(target, position, duration);
                return null;
            }
        }).subscribe();
    }

    /**
     * speed is a float passed as given, so values such as 1.5f or 0.5f reach the module unchanged.
     */
    public static void PSCallback_changeRate(final Object target, final int position, final float speed) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_changeRate(target, position, speed);
                return null;
            }
        }).subscribe();
    }

    /**
     * Sends a single res value for position; the list form follows in PSCallback_changeResList.
     */
    public static void PSCallback_changeRes(final Object target, final int position, final int res) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_changeRes(target, position, res);
                return null;
            }
        }).subscribe();
    }

    /**
     * resList is an int array handed on as the same reference the caller supplied, null included,
     * with no length or content check here.
     */
    public static void PSCallback_changeResList(final Object target, final int position,final int[] resList) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_changeResList(target, position, resList);
                return null;
            }
        }).subscribe();
    }

    /**
     * Carries a purchase flag plus album id, video id and name for position; all six arguments go
     * to the module in the order given.
     */
    public static void PSCallback_changePurchase(final Object target,
                                                 final int position,
                                                 final boolean needPurchase,
                                                 final String album_id,
                                                 final String video_id,
                                                 final String name) {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return ;
        BizPluginApiHelper.checkPlugin(new MmCallable<Void>() {
            @Override
            public Void call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                api.PSCallback_changePurchase(target, position, needPurchase, album_id, video_id, name);
                return null;
            }
        }).subscribe();
    }

    /**
     * Returns the raw Class obtained from the module, or null when the dex flag is off; being raw,
     * it gives callers no generic type checking.
     */
    public static Class getClassOfIGalaMSExpand() {
        if (!MultiScreenSaver.multiScreenDexLoadedSuccess)
            return null;
        return BizPluginApiHelper.checkPlugin(new MmCallable<Class>() {
            @Override
            public Class call() {
                IMultiScreenApi api = ModuleManager.getModule("MultiScreen", IMultiScreenApi.class);
                return api.getClassOfIGalaMSExpand();
            }
        }).subscribe();
    }

}
