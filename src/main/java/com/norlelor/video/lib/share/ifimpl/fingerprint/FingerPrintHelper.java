/*
 * Gets a device fingerprint and environment info from FingerPrintManager, keeps them in fields and
 * persists successful fingerprints. getFingerPrint returns the cached value when there is one;
 * otherwise it runs updateFingerPrint, whose success callback passes the value to saveFingerPrint.
 * saveFingerPrint stores it in TVApiConfig, in the helper from GetInterfaceTools and in a
 * preference file. The first fetch made with a callback also starts a background thread that
 * repeats the update every day. Errors from the manager send a pingback listing the device's ABIs.
 */
package com.norlelor.video.lib.share.ifimpl.fingerprint;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.fingerPrint.IFingerPrintHelper;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.getkeepsafe.relinker.ReLinker;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.gitv.ptqy.security.fingerprint.FingerPrintManager;
import tv.gitv.ptqy.security.fingerprint.action.LocalFingerPrintCacheHelper;
import tv.gitv.ptqy.security.fingerprint.callback.FingerPrintCallBack;

public class FingerPrintHelper extends IFingerPrintHelper.Wrapper {
    private final String TAG = "FingerPrintHelper";
    private String fingerPrint = null;
    private String envInfo = null;
    private final AtomicBoolean refreshStarted = new AtomicBoolean(false);

    /**
     * 24*60*60*1000 = 86,400,000 ms, which fits in an int before widening to long.
     */
    private final long ONE_DAY = 24 * 60 * 60 * 1000;

    static {
        // Runs at class initialization, so AppRuntimeEnv must already hold the application context
        // before the class is first used.
        ReLinker.force().loadLibrary(AppRuntimeEnv.get().getApplicationContext(), "fingerprint");
    }

    @Override
    public void setFingerPrint(String fp) {
        LogUtils.d(TAG, "setFingerPrint: " + fp);
        fingerPrint = fp;
    }

    @Override
    public String getFingerPrint(final Context context, final FingerPrintCallBack callback) {
        // A null callback only reads the cache and never starts a fetch, so it returns null until
        // a fingerprint has been set.
        if (callback == null) {
            return fingerPrint;
        }
        if (fingerPrint == null) {
            String fingerPrintRet = updateFingerPrint(context, callback);
            // compareAndSet lets only the first uncached fetch start the daily refresh, even if
            // later calls find the value still null.
            if (refreshStarted.compareAndSet(false, true)) {
                timedRefresh();
            }
            // This may be null even on success, because the manager can deliver the value only
            // through the callback.
            return fingerPrintRet;
        } else {
            callback.onSuccess(fingerPrint);
            return fingerPrint;
        }
    }

    public String getFingerPrintSync(final Context context) {
        // Reads the library's local cache directly and leaves the fingerprint field untouched.
        return new LocalFingerPrintCacheHelper(context).readFingerPrintLocalCache();
    }

    @Override
    public void setEnvInfo(final String info) {
        LogUtils.d(TAG, "setEnvInfo: " + info);
        envInfo = info;
    }

    @Override
    public String getEnvInfo(Context context) {
        try {
            // Once envInfo is non-null it is kept and the manager is not asked again.
            if (envInfo == null) {
                if (context == null) {
                    return null;
                }
                envInfo = FingerPrintManager.getInstance().getEnvInfo(context);
            }
        } catch (Throwable e) {
            sendErrorPingback();

            LogUtils.d(TAG, "FingerPrintManager:FingerPrintException, " + e.getMessage());
            e.printStackTrace();
        }
        // After a thrown error this is whatever was cached, which is null if nothing was stored
        // before.
        return envInfo;
    }

    // Refreshes the fingerprint once a day on its own looper thread.
    private void timedRefresh() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The pool thread needs its own Looper for the Handler below. Looper.loop then
                // blocks, so this thread stays busy for the life of the process.
                Looper.prepare();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateFingerPrint(
                                AppRuntimeEnv.get().getApplicationContext(), null);
                        // Passes a null callback, so nobody is notified of the result. The
                        // runnable reposts itself, giving one update per day, with the first one a
                        // full day after start.
                        handler.postDelayed(this, ONE_DAY);
                    }
                }, ONE_DAY);
                Looper.loop();
            }
        });
    }

    private String updateFingerPrint(final Context context, final FingerPrintCallBack callback) {
        String fingerPrintRet = null;
        try {
            // Env info is refreshed before each fingerprint request.
            GetInterfaceTools.getFingerPrintHelper().setEnvInfo(
                    FingerPrintManager.getInstance().getEnvInfo(context));
            fingerPrintRet = FingerPrintManager.getInstance().getFingerPrint(context, new FingerPrintCallBack() {
                @Override
                public void onSuccess(String fp) {
                    LogUtils.d(TAG, "getFingerPrint:success, length = ", fp.length(), " ", fp);
                    try {
                        // Exceptions thrown by the caller's callback are caught so that they don't
                        // escape the manager's callback.
                        if (callback != null) {
                            callback.onSuccess(fp);
                        }
                        saveFingerPrint(context, fp);

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailed(String error) {
                    LogUtils.d(TAG, "FingerPrintManager:failure, ", error);

                    try {
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Throwable e) {
            // Catches Throwable, so Errors such as native linkage failures are also reported and
            // passed to the callback.
            sendErrorPingback();

            LogUtils.d(TAG, "FingerPrintManager:FingerPrintException, ", e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(e.getMessage());
            }
        }
        return fingerPrintRet;
    }

    private void saveFingerPrint(Context context, String fp) {
        // Null or empty fingerprints are not stored anywhere.
        if (!StringUtils.isEmpty(fp)) {
            TVApiConfig.get().setFingerPrintString(fp);
            GetInterfaceTools.getFingerPrintHelper().setFingerPrint(fp);
            AppPreference preference = new AppPreference(context, "fingersp");
            preference.save("fingerspinfo", fp);
        }
    }

    private void sendErrorPingback() {
        String abi;
        // Before Lollipop only the two legacy ABI fields exist. Arrays.toString gives text such as
        // "[arm64-v8a, armeabi-v7a]".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abi = Arrays.toString(Build.SUPPORTED_ABIS);
        } else {
            abi = Arrays.toString(new String[]{Build.CPU_ABI, Build.CPU_ABI2});
        }
        PingBackParams params = new PingBackParams();
        params.add("废弃", abi);
        params.add("t", "11");
        params.add("ct", "fingerprintcrash");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
