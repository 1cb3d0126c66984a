/*
 * Navigates to a route through ARouter and reports whether the target was reached. One shared
 * instance serves as its own navigation callback: dispatch clears a per-thread flag, starts
 * navigation and then reads the flag, which onArrival sets to true.
 */
package com.norlelor.video.lib.share.uikit2.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

public class UikitRouter implements NavigationCallback {
    public static final String TAG = "UikitRouter";
    /**
     * Per-thread, so dispatch calls on different threads through the shared instance each read
     * only their own result.
     */
    private ThreadLocal<Boolean> isArravial = new ThreadLocal<>();

    /**
     * The holder class creates the instance the first time getInstance touches it, relying on JVM
     * class initialization to create it once.
     */
    private static class Holder {
        static final UikitRouter instance = new UikitRouter();

        private Holder() {
        }
    }

    private UikitRouter() {
    }

    public static UikitRouter getInstance() {
        return Holder.instance;
    }

    /**
     * Parses the route string into a Uri and delegates; an empty route or an exception from
     * parsing yields false.
     */
    public boolean dispatch(Context context, String route, JSONObject itemData) {
        boolean dispatched = false;
        if (!TextUtils.isEmpty(route)) {
            Log.d(TAG, "dispatch: route=" + route);
            try {
                dispatched = dispatch(context, Uri.parse(route));
            } catch (Exception e) {
                Log.e(TAG, "dispatch: route is invalide, route=" + route, e);
            }
        }
        return dispatched;
    }

    /**
     * Returns true only if onArrival ran on this thread before navigation returned; a callback
     * that comes later or on another thread leaves the result false. Every navigation carries
     * "_common_from_" set to "uikit_item".
     */
    public boolean dispatch(Context context, Uri uri) {
        boolean arrived = false;
        if (uri != null) {
            // Reset first, since this thread may still hold true from an earlier dispatch.
            this.isArravial.set(Boolean.valueOf(false));
            try {
                ARouter.getInstance().build(uri).withString("_common_from_", "uikit_item").navigation(context, (NavigationCallback) this);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "dispatch: occur exception when navigating, routeUri = " + uri, e);
                return arrived;
            }
            if (this.isArravial.get().booleanValue()) {
                arrived = true;
            }
            return arrived;
        }
        return false;
    }

    public void onFound(Postcard postcard) {
    }

    /**
     * onLost and onInterrupt only log, so the flag stays false and dispatch returns false.
     */
    public void onLost(Postcard postcard) {
        Log.e(TAG, "onLost: postcard=" + postcard);
    }

    public void onArrival(Postcard postcard) {
        this.isArravial.set(Boolean.valueOf(true));
        Log.d(TAG, "onArrival: postcard uri=" + postcard.getUri());
    }

    public void onInterrupt(Postcard postcard) {
        Log.e(TAG, "onInterrupt: postcard=" + postcard);
    }
}
