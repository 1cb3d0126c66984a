package com.welrirel.fxc.authid;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SystemPropUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The AuthID licence check: the device asks its licence server whether it may use the internet TV
 * services. A pass is remembered in the system setting AUTHID_LOCK (1), which FxcSharpService
 * clears to force a new check. The outcome is kept in mAuthIDStatus and broadcast with the
 * DefineAuthID actions: SUCCESS (AuthIDStatusSuccess), FAIL when the server refuses
 * (AuthIDStatusFail), OVERTIME when it cannot be reached (AuthIDStatusOvertime).
 */
public class FxcAuthID {
    private static final String TAG = "FxcAuthID";
    /** The licence server (a placeholder host; the hosts file of a test machine points it at the stand-in). */
    private static final String AUTHID_URL = "http://authid.license.example/authid/check";
    private static final int TIMEOUT_MS = 10000;

    public enum FxcAuthIDStatus {
        DEFAUL, CHECKING, SUCCESS, FAIL, OVERTIME
    }

    public static volatile FxcAuthIDStatus mAuthIDStatus = FxcAuthIDStatus.DEFAUL;
    private static FxcAuthID sInstance;
    private final Context mContext;

    private FxcAuthID(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FxcAuthID getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FxcAuthID(context);
        }
        return sInstance;
    }

    /** True when an earlier check passed and has not been cleared since. */
    public static boolean isAuthIDStatusValid() {
        if (sInstance == null) return false;
        try {
            return Settings.System.getLong(sInstance.mContext.getContentResolver(), DefineAuthID.SETTINGS_AUTHID_LOCK, 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Starts a check in the background unless one is running or has passed. */
    public void startAuthID() {
        if (mAuthIDStatus == FxcAuthIDStatus.CHECKING || mAuthIDStatus == FxcAuthIDStatus.SUCCESS) return;
        mAuthIDStatus = FxcAuthIDStatus.CHECKING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAuthIDStatus(mContext, false);
            }
        }, TAG).start();
    }

    /**
     * Asks the licence server now (blocking) and returns whether the device passed; the status and
     * its broadcast follow the answer. A passed, still valid check returns true without asking.
     * retry: a failure asks FxcSharpService to start a new check later (AuthIDStatusRetry).
     */
    public boolean getAuthIDStatus(Context context, boolean retry) {
        if (isAuthIDStatusValid()) {
            mAuthIDStatus = FxcAuthIDStatus.SUCCESS;
            return true;
        }
        FxcAuthIDStatus status = askServer();
        mAuthIDStatus = status;
        String action;
        if (status == FxcAuthIDStatus.SUCCESS) {
            try {
                Settings.System.putLong(mContext.getContentResolver(), DefineAuthID.SETTINGS_AUTHID_LOCK, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            action = DefineAuthID.AuthIDStatusSuccess;
        } else if (status == FxcAuthIDStatus.OVERTIME) {
            action = DefineAuthID.AuthIDStatusOvertime;
        } else {
            action = DefineAuthID.AuthIDStatusFail;
        }
        LogUtil.d(TAG, "AuthID status " + status);
        context.sendBroadcast(new Intent(action));
        if (status != FxcAuthIDStatus.SUCCESS && retry) {
            context.sendBroadcast(new Intent(DefineAuthID.AuthIDStatusRetry));
        }
        return status == FxcAuthIDStatus.SUCCESS;
    }

    /** One request: {"sn","mac","model"}; only {"Status":"Ok"} passes. */
    private FxcAuthIDStatus askServer() {
        HttpURLConnection conn = null;
        try {
            JSONObject body = new JSONObject();
            body.put("sn", SystemPropUtil.getprop("ro.serialno", ""));
            body.put("mac", SystemPropUtil.getprop("persist.sys.ethmac", ""));
            body.put("model", SystemPropUtil.getprop("ro.product.model", ""));
            URL url = new URL(AUTHID_URL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            os.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return FxcAuthIDStatus.FAIL;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = is.read(buf)) > 0) bos.write(buf, 0, n);
            is.close();
            JSONObject answer = new JSONObject(bos.toString("UTF-8"));
            return "Ok".equalsIgnoreCase(answer.optString("Status")) ? FxcAuthIDStatus.SUCCESS : FxcAuthIDStatus.FAIL;
        } catch (SocketTimeoutException e) {
            return FxcAuthIDStatus.OVERTIME;
        } catch (java.io.IOException e) {
            return FxcAuthIDStatus.OVERTIME;
        } catch (Exception e) {
            e.printStackTrace();
            return FxcAuthIDStatus.FAIL;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
