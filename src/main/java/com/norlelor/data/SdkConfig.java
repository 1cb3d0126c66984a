/*
 * Gives access to SDK configuration held in native code through a single, lazily created instance.
 * Most getters call their native method on every call. The platform id is the exception:
 * initConfig reads it once and stores it, so getPlatformId returns null until initConfig has run.
 * EnableAutoUploadLog parses a JSON string from native code that holds an enable flag and an
 * error_numbers array of regex patterns, then decides whether logs for a given error code may be
 * uploaded.
 */
package com.norlelor.data;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.Build;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Iterator;
import java.util.regex.Pattern;

public class SdkConfig {
    public static final String CONFIG_KEY_AIRECOGNIZETAG = "AiRecognizeTag";
    public static final String CONFIG_KEY_AUTHORIZATION = "Authorization";
    public static final String CONFIG_KEY_DEVICE_ID = "DeviceId";
    public static final String CONFIG_KEY_ENABLEORIGINALADSEEK = "EnableOriginalAdSeed";
    public static final String CONFIG_KEY_ENABLE_AUTO_UPLOAD_LOG = "AutoUploadLogConfig";
    public static final String CONFIG_KEY_ENABLE_SHOW_ADBADGE = "EnableShowAdBadge";
    public static final String CONFIG_KEY_MS_PARAMETER = "MsParameter ";
    public static final String CONFIG_KEY_PLAYER_VERSION = "PlayerVersion";
    private static SdkConfig mSdkConfig;
    private String mPlatformCode;

    public native String nativeEnableAutoUploadLog();

    public native String nativeGetDeviceIp();

    public native String nativeGetExtraInfo(String str);

    public native int nativeGetLoginType();

    public native boolean nativeIsOriginalAdSeekEnabled();

    public native String nativeSdkConfigGetAgentType();

    public native String nativeSdkConfigGetDomainName();

    public native String nativeSdkConfigGetPlatformId();

    public native String nativeSdkConfigGetUUID();

    public native void nativeSetDeviceFinger(String str);

    /**
     * The instance is created on the first call under the class lock, and every later call returns
     * that same instance.
     */
    public static synchronized SdkConfig getInstance() {
        SdkConfig sdkConfig;
        synchronized (SdkConfig.class) {
            if (mSdkConfig == null) {
                mSdkConfig = new SdkConfig();
            }
            sdkConfig = mSdkConfig;
        }
        return sdkConfig;
    }

    private SdkConfig() {
    }

    /**
     * Call this before getPlatformId. The id is cached here, so a later native change is only seen
     * after calling this again.
     */
    public void initConfig() {
        this.mPlatformCode = nativeSdkConfigGetPlatformId();
    }

    public String getPlatformId() {
        return this.mPlatformCode;
    }

    public String getDomainName() {
        return nativeSdkConfigGetDomainName();
    }

    public String getDeviceIp() {
        return nativeGetDeviceIp();
    }

    public String getUuid() {
        return nativeSdkConfigGetUUID();
    }

    public String getVersion() {
        return Build.getVersion();
    }

    public boolean isOriginalAdSeekEnabled() {
        return nativeIsOriginalAdSeekEnabled();
    }

    // Upload is allowed when enabled and the error code matches one of the configured
    // patterns, or when no patterns are configured.
    public boolean EnableAutoUploadLog(String errorcode) {
        // Both flags start false, so any failure below leaves upload disabled.
        boolean enable = false;
        boolean error_numbers = false;
        String enableJson = nativeEnableAutoUploadLog();
        LogUtils.d("SDKConfig", "<< SDKConfig++++" + errorcode + "<<<<JSON=    " + enableJson);
        try {
            JSONObject jsonObject = JSON.parseObject(enableJson);
            LogUtils.d("SDKConfig", "jsonObject=   " + jsonObject);
            // A null or unparsable JSON string, a missing enable key or a missing error_numbers
            // array throws here or on the next lines. The catch below then forces a false result.
            enable = jsonObject.getBoolean("enable").booleanValue();
            JSONArray array = jsonObject.getJSONArray("error_numbers");
            if (array.size() != 0) {
                Iterator it = array.iterator();
                while (it.hasNext()) {
                    // Each element is turned into text and compiled as a regex that must match the
                    // whole error code. For example, with patterns ["5\\d{3}", "404"] the code
                    // "5001" matches the first pattern and the loop stops, while "50012" matches
                    // neither. An invalid pattern or a null error code throws and is caught below.
                    error_numbers = Pattern.compile(String.valueOf(it.next())).matcher(errorcode).matches();
                    if (error_numbers) {
                        break;
                    }
                }
            } else {
                // An empty pattern list lets every error code qualify.
                error_numbers = true;
            }
        } catch (Exception e) {
            LogUtils.d("SDKConfig", "<< SDKConfig Exception e :" + e);
            error_numbers = false;
        }
        Log.d("SDKConfig", "<< SDKConfig enable =" + enable + ", error_numbers = " + error_numbers);
        // Upload needs both the enable flag and a matching or unrestricted error code.
        if (!enable || !error_numbers) {
            return false;
        }
        return true;
    }

    public String getAgentType() {
        return nativeSdkConfigGetAgentType();
    }

    public int getLoginType() {
        return nativeGetLoginType();
    }

    /**
     * The fingerprint is only handed to native code; this object keeps no copy.
     */
    public void setDeviceFinger(String deviceFinger) {
        nativeSetDeviceFinger(deviceFinger);
    }

    public String getExtraInfo(String key) {
        return nativeGetExtraInfo(key);
    }
}
