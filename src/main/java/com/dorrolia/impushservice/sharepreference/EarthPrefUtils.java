/*
 * Reads and writes push-service settings (device ids, app info list and check value, app id,
 * message ids, app version, key chain) through PPPrefHelper, each under its own fixed key. Every
 * method is static and synchronized on the class, so calls from different threads run one at a
 * time. Each method checks the Context first. With a null Context, getters log and return a
 * default ("", -1 or 0), and setters log and write nothing.
 */
package com.dorrolia.impushservice.sharepreference;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.commom.utils.DataUtil;
import com.dorrolia.impushservice.log.LogUtils;

public class EarthPrefUtils {

    private final static String TAG = "EarthPrefUtils";

    //deviceID
    private final static String DEVICE_ID_PREF_KEY = "IM_Push_DeviceId";

    /**
     * 获取缓存Device id
     */
    public synchronized static String getDeviceId(Context context) {
        // A null Context gives "" rather than null, so callers see the same value as for an id
        // that was never saved.
        if (context == null) {
            LogUtils.logd(TAG, "getDeviceId error context = null");
            return "";
        }
        return PPPrefHelper.getString(context, DEVICE_ID_PREF_KEY, "");
    }

    /**
     * 保存Device id
     */
    public synchronized static void setDeviceId(Context context, String deviceId) {
        if (context == null) {
            LogUtils.logd(TAG, "setDeviceId error context = null");
            return;
        }

        // TextUtils.isEmpty rejects both null and "", so this setter can never blank the stored
        // id, and no reset exists for this key.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.logd(TAG, "setDeviceId error deviceId = null");
            return;
        }
            PPPrefHelper.putString(context, DEVICE_ID_PREF_KEY, deviceId);

    }

    private final static String APP_INFO_LIST_JSON = "app_info_list_json";

    public synchronized static String getAppInfoList(Context context) {
        if (context == null) {
            LogUtils.logd(TAG, "getAppInfoList error context = null");
            return "";
        }
            return PPPrefHelper.getString(context, APP_INFO_LIST_JSON, "");

    }

    public synchronized static void setAppInfoList(Context context, String appInfoList) {
        if (context == null) {
            LogUtils.logd(TAG, "setAppInfoList error context = null");
            return;
        }

        // As with the device id, an empty list is ignored, so once a list is saved, this setter
        // cannot clear it.
        if (TextUtils.isEmpty(appInfoList)) {
            LogUtils.logd(TAG, "setAppInfoList error appInfoList = null");
            return;
        }

            PPPrefHelper.putString(context, APP_INFO_LIST_JSON, appInfoList);

    }

    private final static String APP_INFO_LIST_CHECK = "app_info_list_check";

    public synchronized static String getAppInfoCheck(Context context) {
        if (context == null) {
            LogUtils.logd(TAG, "getAppInfoCheck error context = null");
            return "";
        }

        return PPPrefHelper.getString(context, APP_INFO_LIST_CHECK, "");

    }

    /**
     * Despite the parameter name, the value goes under APP_INFO_LIST_CHECK, kept apart from the
     * list JSON key.
     */
    public synchronized static void setAppInfoCheck(Context context, String appInfoList) {
        if (context == null) {
            LogUtils.logd(TAG, "setAppInfoCheck error context = null");
            return;
        }

        if (TextUtils.isEmpty(appInfoList)) {
            LogUtils.logd(TAG, "setAppInfoCheck error appInfoList = null");
            return;
        }

            PPPrefHelper.putString(context, APP_INFO_LIST_CHECK, appInfoList);

    }

    private final static String APPID_KEY = "appId";

    /**
     * 获取缓存appid
     */
    public synchronized static int getAppId(Context context) {
        // -1 is returned for a null Context and also when the key is absent, so callers cannot
        // tell these cases apart.
        int appId = -1;
        if (context == null) {
            LogUtils.logd(TAG, "getAppId error context = null");
        } else {
            appId = PPPrefHelper.getInt(context, APPID_KEY, appId);
        }

        return appId;
    }

    public synchronized static void setAppId(Context context, int appId) {
        // Negative ids are refused. For example, setAppId(ctx, -5) logs and returns, while
        // setAppId(ctx, 0) stores 0. So -1 reaches storage only through resetAppId.
        if (context == null || appId < 0) {
            LogUtils.logd(TAG, "setAppId error context = null appId = " + appId);
            return;
        }
            PPPrefHelper.putInt(context, APPID_KEY, appId);

    }

    public synchronized static void resetAppId(Context context) {
        if (context == null) {
            LogUtils.logd(TAG, "resetAppId error context = null");
            return;
        }
            // Writes the same -1 that getAppId uses as its default, so a reset id reads back
            // exactly like one never stored.
            PPPrefHelper.putInt(context, APPID_KEY, -1);

    }

    private final static String MSGID = "msgid";

    /**
     * 获取缓存msgId
     */
    public synchronized static long getMsgId(Context context) {
        // 0 serves both as the null-Context result and as the default for an absent key.
        long msgId = 0;
        if (context == null) {
            LogUtils.logd(TAG, "getMsgId error context = null");
        } else {
            msgId = PPPrefHelper.getLong(context, MSGID, 0);
        }

        return msgId;
    }

    public synchronized static void setMsgId(Context context, long msgId) {
        if (context == null) {
            LogUtils.logd(TAG, "setMsgId error context = null");
            return;
        }

            // Unlike setAppId, there is no range check here, so 0 and negative ids are written as
            // given.
            PPPrefHelper.putLong(context, MSGID, msgId);

    }

    private final static String APPVER_KEY = "appVer";

    /**
     * 获取缓存Ver
     */
    public synchronized static String getAppVer(Context context) {
        String result = "";
        if (context == null) {
            LogUtils.logd(TAG, "getAppVer error context = null");
        } else {
            result = PPPrefHelper.getString(context, APPVER_KEY, result);
        }

        return result;
    }

    public synchronized static void setAppVer(Context context, String appVer) {
        if (context == null) {
            LogUtils.logd(TAG, "setAppVer error context = null");
            return;
        }

        // Empty versions are skipped, which is why resetAppVer exists to clear the key.
        if (TextUtils.isEmpty(appVer)) {
            LogUtils.logd(TAG, "setAppVer error appVer = null");
            return;
        }
            PPPrefHelper.putString(context, APPVER_KEY, appVer);

    }

    public synchronized static void resetAppVer(Context context) {
        if (context == null) {
            LogUtils.logd(TAG, "resetAppVer error context = null");
            return;
        }

            // Writing "" directly bypasses the empty check in setAppVer, so getAppVer then returns
            // "", the same as when nothing was stored.
            PPPrefHelper.putString(context, APPVER_KEY, "");

    }

    private final static String VID_KEY = "earth_vid";

    public synchronized static String getEarthDeviceId(Context context) {
        if (context == null) {
            LogUtils.logd(TAG, "getEarthDeviceId error context = null");
            return "";
        }

            return PPPrefHelper.getString(context, VID_KEY, "");

    }

    public synchronized static void setEarthDeviceId(Context context, String deviceid) {
        if (context == null) {
            LogUtils.logd(TAG, "setEarthDeviceId error context = null");
            return;
        }

        // Same rule as setAppVer: empty ids are ignored, so clearing needs resetEarthDeviceId.
        if (TextUtils.isEmpty(deviceid)) {
            LogUtils.logd(TAG, "setEarthDeviceId error deviceId = null");
            return;
        }

            PPPrefHelper.putString(context, VID_KEY, deviceid);

    }

    public synchronized static void resetEarthDeviceId(Context context) {
        if (context == null) {
            LogUtils.logd(TAG, "resetEarthDeviceId error context = null");
            return;
        }

            // Stores "" under VID_KEY, so getEarthDeviceId returns its default value again.
            PPPrefHelper.putString(context, VID_KEY, "");

    }

    private final static String SAVE_MESSAGE_ID_KEY = "save_message_id";

    /**
     * 获取处理过的MessageId队列
     */
    public synchronized static String getSaveMessageId(Context context) {
        if (context == null) {
            LogUtils.logd(TAG, "getSaveMessageId error context = null");
            return "";
        }
            return PPPrefHelper.getString(context, SAVE_MESSAGE_ID_KEY, "");

    }

    /**
     * 保存处理过的messageId队列
     */
    public synchronized static void setSaveMessageId(Context context, String messageIds) {

        if (context == null) {
            LogUtils.logd(TAG, "setSaveMessageId error context = null");
            return;
        }

            // Unlike most string setters here, there is no empty check, so an empty queue can be
            // saved. The value passes through DataUtil.getNotNullString before it is written.
            PPPrefHelper.putString(context, SAVE_MESSAGE_ID_KEY, DataUtil.getNotNullString(messageIds));

    }

    private final static String KEPLER_PUSH_KEY_CHAIN = "push_key_chain";

    public synchronized static String getKeyChain(Context context) {
        String rs = "";
        if (context == null) {
            LogUtils.logd(TAG, "getKeyChain error context = null");
        } else {
            rs = PPPrefHelper.getString(context, KEPLER_PUSH_KEY_CHAIN, "");
            // Logs only the key name, not the value read.
            LogUtils.logd(TAG, "get:push_key_chain");
        }
        return rs;
    }

    public synchronized static void setKeyChain(Context context, String keychain) {
        if (context == null) {
            LogUtils.logd(TAG, "setKeyChain error context = null");
            return;
        }
        // Only null is refused. An empty string is stored, so this setter can clear the key chain.
        if (keychain == null) {
            LogUtils.logd(TAG, "setKeyChain error keychain = null");
            return;
        }
        LogUtils.logd(TAG, "save:push_key_chain");
        PPPrefHelper.putString(context, KEPLER_PUSH_KEY_CHAIN, keychain);

    }

}
