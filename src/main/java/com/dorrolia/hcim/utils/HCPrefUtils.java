package com.dorrolia.hcim.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Thin wrappers around PrefHelper. Getters return the default shown when nothing has been stored.
 */
public class HCPrefUtils {

    /**
     * config 配置
     */
    private static final String CONFIG = "hermes_config";

    // 域名
    private static final String DOMAIN = "domain_json";
    // 登录状态
    private static final String CONN_STATE = "login_state";
    // 用户ID
    private static final String UID = "hermes_userId";
    // im 设备名称
    private static final String RES = "res";
    // 绑定额外标记
    private static final String BIND_EXTRA = "bind_extra";
    // 登录额外标记
    private static final String QIM_EXTRA = "qim_extra";
    // 推送绑定设备
    private static final String PUSH_DEVICE = "push_device";
    // 推送绑定 token
    private static final String PUSH_TOKEN = "push_token";
    // Server端活跃session id
    private static final String QIM_SESSION_ID = "session_id";
    // 环境
    private static final String ENVIRONMENT = "environment";
    // 长连接域名
    private static final String KEPLER_HOSTS = "kepler_hosts";
    // AUTH_TOKEN
    private static final String AUTH_TOKEN = "im_auth_token";
    private static final String PAOPAO_A_TOKEN = "atoken";
    // hydra_token
    private static final String HYDRA_TOKEN = "hermes_hydra_token";
    // 设备名称
    private static final String DEVICE_NAME = "device_name";
    // 上次ping SERVER时间
    private static final String TIME_LAST_PING = "time_last_ping";
    // up 日志时间
    private static final String TIME_LAST_UPLOAD_LOG = "time_last_upload_log";
    // 上次 service 启动时间
    private static final String TIME_LAST_SERVICE_CREATE = "time_last_service_create";
    // 时差标准时间
    private static final String STANDARD_TIME = "standard_time";
    // IP 备用地址
    private static final String CACHED_IP = "cached_ip_json";
    // IP 可用地址
    private static final String VERIFIED_IP = "verified_ip_json";
    // bad case pingback
    private static final String BAD_BALL_JSON = "bad_ball_json";
    // 命令通道 timestamp
    private static final String CMD_TIMESTAMP = "cmd_timestamp";
    // 建立连接开始时间
    private static final String CONN_START_TIME = "conn_start_time";


    /**
     * clear() removes only the keys recorded here. Only setConnState, setUid and setResource
     * record theirs, so tokens, hosts, IP lists and the other values survive clear(). The set
     * lives in memory and starts empty in each new process.
     */
    private static final Set<String> LIST_KEYS = new HashSet<>();

    /**
     * Synchronized together with clear() so that a key is never added while clear() is iterating
     * the set.
     */
    private static synchronized void addPrefKey(String key) {
        try {
            LIST_KEYS.add(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除记录
     *
     * @param context
     */
    public static synchronized void clear(Context context) {
        // The state, uid and resource keys are recorded on every call, so they are removed even
        // in a new process where no setter has run yet. The recorded keys are forgotten afterwards.
        try {
            LIST_KEYS.add(CONN_STATE);
            LIST_KEYS.add(UID);
            LIST_KEYS.add(RES);
            for (String key : LIST_KEYS) {
                PrefHelper.remove(context, key);
            }
            LIST_KEYS.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @see com.dorrolia.hcim.service.conn.ConnState#getConnState()
     */
    public static int getConnState(Context context) {
        // The default 6000 is ConnState's INIT code.
        return PrefHelper.getInt(context, CONN_STATE, 6000);
    }


    /**
     * @see com.dorrolia.hcim.service.conn.ConnState#setConnState(int)
     */
    public static void setConnState(Context context, int connState) {
        addPrefKey(CONN_STATE);
        PrefHelper.putInt(context, CONN_STATE, connState);
    }

    /**
     * 设置Authorization
     *
     * @param context  context
     * @param rawValue 原生 authToken 值
     */
    public static void setAuthToken(Context context, String rawValue) {
        // The key is not recorded, so clear() leaves the token in place.
        PrefHelper.putString(context, AUTH_TOKEN, rawValue);
    }

    /**
     * 获取Authorization
     *
     * @param context context
     */
    public static String getAuthToken(Context context) {
        return PrefHelper.getString(context, AUTH_TOKEN, "");
    }

    /**
     * 设置用户ID
     *
     * @param context context
     * @param uid     用户ID
     */
    public static void setUid(Context context, String uid) {
        addPrefKey(UID);
        PrefHelper.putString(context, UID, uid);
    }

    /**
     * 获取用户uid
     *
     * @param context context
     */
    public static String getUid(Context context) {
        return PrefHelper.getString(context, UID, "");
    }

    /**
     * 获取AppToken
     *
     * @param context context
     */
    @Deprecated
    public static String getAtoken(Context context) {
        return PrefHelper.getString(context, PAOPAO_A_TOKEN, "");
    }

    /**
     * 设置 res
     *
     * @param context context
     * @param res     res
     */
    public static void setResource(Context context, String res) {
        addPrefKey(RES);
        PrefHelper.putString(context, RES, res);
    }

    /**
     * 获取用户res
     */
    public static String getResource(Context context) {
        return PrefHelper.getString(context, RES, "");
    }

    // 心跳时间
    public static void setLastHeartbeatTime(Context context, long millis) {
        PrefHelper.putLong(context, TIME_LAST_PING, millis);
    }

    public static long getLastHeartbeatTime(Context context) {
        return PrefHelper.getLong(context, TIME_LAST_PING, 0);
    }

    // 上次 service 创建时间
    public static void setLastServiceCreateTime(Context context, long millis) {
        PrefHelper.putLong(context, TIME_LAST_SERVICE_CREATE, millis);
    }

    public static long getLastServiceCreateTime(Context context) {
        return PrefHelper.getLong(context, TIME_LAST_SERVICE_CREATE, 0);
    }

    // 本地时间与服务器的时差
    public static void setTimeDiff(Context context, long standardTimeDiff) {
        PrefHelper.putLong(context, STANDARD_TIME, standardTimeDiff);
    }

    public static long getTimeDiff(Context context) {
        return PrefHelper.getLong(context, STANDARD_TIME, 0);
    }

    /**
     * 绑定额外标记
     *
     * @param context context
     */
    @Deprecated
    public static String getBindExtra(Context context) {
        return PrefHelper.getString(context, BIND_EXTRA, "");
    }

    /**
     * 绑定额外标记
     *
     * @param context context
     * @param extra   额外标记
     */
    @Deprecated
    public static void setBindExtra(Context context, String extra) {
        PrefHelper.putString(context, BIND_EXTRA, extra);
    }

    /**
     * 额外标记
     *
     * @param context context
     */
    public static String getQimExtra(Context context) {
        return PrefHelper.getString(context, QIM_EXTRA, "");
    }

    /**
     * 设置登录额外标记
     *
     * @param context context
     * @param extra   额外标记
     */
    public static void setQimExtra(Context context, String extra) {
        PrefHelper.putString(context, QIM_EXTRA, extra);
    }

    /**
     * 获取 Hydra token
     *
     * @param context context
     */
    public static String getHydraToken(Context context) {
        // Defaults to null rather than "". The same holds for the device name, push device, push
        // token and session id getters, so callers have to handle null.
        return PrefHelper.getString(context, HYDRA_TOKEN, null);
    }

    /**
     * 设置 Hydra token
     *
     * @param context    context
     * @param hydraToken hydraToken
     */
    public static void setHydraToken(Context context, String hydraToken) {
        PrefHelper.putString(context, HYDRA_TOKEN, hydraToken);
    }

    /**
     * 获取设备名称
     *
     * @param context context
     */
    public static String getDeviceName(Context context) {
        return PrefHelper.getString(context, DEVICE_NAME, null);
    }

    /**
     * 设置设备名称
     *
     * @param context    context
     * @param deviceName deviceName
     */
    public static void setDeviceName(Context context, String deviceName) {
        PrefHelper.putString(context, DEVICE_NAME, deviceName);
    }

    /**
     * 获取绑定设备信息
     *
     * @param context context
     */
    public static String getPushDevice(Context context) {
        return PrefHelper.getString(context, PUSH_DEVICE, null);
    }

    /**
     * 设置绑定设备信息
     *
     * @param context    context
     * @param pushDevice 设备信息
     */
    public static void setPushDevice(Context context,
                                     String pushDevice) {
        PrefHelper.putString(context, PUSH_DEVICE, pushDevice);
    }

    /**
     * 获取绑定 token
     *
     * @param context context
     */
    public static String getPushToken(Context context) {
        return PrefHelper.getString(context, PUSH_TOKEN, null);
    }

    /**
     * 设置绑定 token
     *
     * @param context   context
     * @param pushToken token
     */
    public static void setPushToken(Context context,
                                    String pushToken) {
        PrefHelper.putString(context, PUSH_TOKEN, pushToken);
    }

    /**
     * 获取Server端活跃session id
     *
     * @param context context
     */
    public static String getQimSessionId(Context context) {
        return PrefHelper.getString(context, QIM_SESSION_ID, null);
    }

    /**
     * 设置Server端活跃session id
     *
     * @param context    context
     * @param qimSession session id
     */
    public static void setQimSessionId(Context context, String qimSession) {
        PrefHelper.putString(context, QIM_SESSION_ID, qimSession);
    }

    /**
     * 获取环境
     *
     * @param context context
     */
    public static String getEnvironment(Context context) {
        return PrefHelper.getString(context, ENVIRONMENT, "");
    }

    /**
     * 环境设置
     *
     * @param context     context
     * @param environment 环境字符串
     */
    public static void setEnvironment(Context context, String environment) {
        PrefHelper.putString(context, ENVIRONMENT, environment);
    }

    /**
     * 获取config配置
     *
     * @param context context
     */
    public static String getConfig(Context context) {
        return PrefHelper.getString(context, CONFIG, "");
    }

    /**
     * 设置config配置
     *
     * @param context context
     */
    public static void setConfig(Context context, String config) {
        PrefHelper.putString(context, CONFIG, config);
    }

    /**
     * 建立连接开始时间
     *
     * @param context   context
     * @param startTime 建立连接开始时间
     */
    public static void setConnectStartTime(Context context, long startTime) {
        PrefHelper.putLong(context, CONN_START_TIME, startTime);

    }

    /**
     * 建立连接开始时间
     *
     * @param context context
     */
    public static long getConnectStartTime(Context context) {
        return PrefHelper.getLong(context, CONN_START_TIME, 0);
    }

    /***
     * 后备域名 IP
     */
    public static void setCachedIpArray(Context context, String jsonArray) {
        PrefHelper.putString(context, CACHED_IP, jsonArray);
    }

    /**
     * 后备域名 IP
     */
    public static String getCachedIpArray(Context context) {
        return PrefHelper.getString(context, CACHED_IP, "");
    }

    /**
     * 设置可用 IP
     *
     * @param context  context
     * @param jsonData jsonData
     */
    public static void setVerifiedIpArray(Context context, String jsonData) {
        PrefHelper.putString(context, VERIFIED_IP, jsonData);
    }

    /**
     * 获取可用 IP
     *
     * @param context context
     */
    public static String getVerifiedIpArray(Context context) {
        return PrefHelper.getString(context, VERIFIED_IP, "");
    }

    /***
     * QA 可用 IP，与可用 IP 共用同一个键
     */
    public static void setQaVerifiedIpArray(Context context, String jsonArray) {
        // Writes the same key as setVerifiedIpArray, so whichever of the two is called last wins.
        PrefHelper.putString(context, VERIFIED_IP, jsonArray);
    }

    /***
     * QA 可用 IP，与可用 IP 共用同一个键
     */
    public static String getQaVerifiedIpArray(Context context) {
        return PrefHelper.getString(context, VERIFIED_IP, "");
    }

    /**
     * 获取域名
     *
     * @param context context
     */
    public static String getDomain(Context context) {
        return PrefHelper.getString(context, DOMAIN, "");
    }

    /**
     * 设置域名
     *
     * @param context context
     */
    public static void setDomain(Context context, String jsonArray) {
        PrefHelper.putString(context, DOMAIN, jsonArray);
    }

    /**
     * 上一次up日志时间
     *
     * @param context context
     */
    public static long getLastUploadLogTime(Context context) {
        return PrefHelper.getLong(context, TIME_LAST_UPLOAD_LOG, 0);
    }

    public static void setLastUploadLogTime(Context context, long time) {
        PrefHelper.putLong(context, TIME_LAST_UPLOAD_LOG, time);
    }

    /**
     * bad case 的 pingBack
     */
    public static String getBadPingback(Context context) {
        return PrefHelper.getString(context, BAD_BALL_JSON, "");
    }

    /**
     * 保存 bad case 的 pingBack
     */
    public static void setBadPingback(Context context, String data) {
        PrefHelper.putString(context, BAD_BALL_JSON, data);
    }

    public static String getLastCommandTimestamp(Context context) {
        // Each user gets a separate timestamp key, for example uid 42 reads "cmd_timestamp_42".
        // The default is "0".
        String key = CMD_TIMESTAMP + "_" + getUid(context);
        return PrefHelper.getString(context, key, "0");
    }

    public static void setLastCommandTimestamp(Context context, String timestamp) {
        String key = CMD_TIMESTAMP + "_" + getUid(context);
        PrefHelper.putString(context, key, timestamp);
    }

    /**
     * 获取长链接域名
     *
     * @param context context
     */
    public static synchronized HashMap getHost(Context context) {
        // A null context gives null. Any other unusable stored value gives an empty map.
        if (context == null) {
            return null;
        }
        HashMap hostMap = new HashMap();
        String res = PrefHelper.getString(context, KEPLER_HOSTS, "");
        if (!TextUtils.isEmpty(res)) {
            // The stored form is "_api:_connector:_history", for example "_a.com:_b.com:_c.com"
            // gives api "a.com". Host values containing ':' would shift the fields.
            String hosts[] = res.split(":");
            if ((hosts == null) || (hosts.length == 0) || (hosts.length < 3)) {
                return hostMap;
            }
            // replace removes every underscore, including any inside a host name, not only the
            // leading marker.
            hostMap.put("api", hosts[0].replace("_", ""));
            hostMap.put("connector", hosts[1].replace("_", ""));
            hostMap.put("history", hosts[2].replace("_", ""));
        }
        return hostMap;
    }

    /**
     * 设置长链接域名
     *
     * @param context context
     */
    public static synchronized void setHost(Context context,
                                            Map<String, String> map) {
        // The "_" prefix keeps every field non-empty. String.split drops trailing empty strings,
        // so without it a missing history host would leave only two parts and getHost would return
        // an empty map.
        String apiHost = "_";
        String connectorHost = "_";
        String historyHost = "_";
        // A null or empty map stores "_:_:_", which getHost reads back as three empty hosts.
        if (context != null && map != null && !map.isEmpty()) {
            if (map.containsKey("api")) {
                // A key mapped to null is stored as "_null" and read back as "null".
                apiHost += map.get("api");
            }
            if (map.containsKey("connector")) {
                connectorHost += map.get("connector");
            }
            if (map.containsKey("history")) {
                historyHost += map.get("history");
            }
        }
        String hosts = apiHost + ":" + connectorHost + ":" + historyHost;

        PrefHelper.putString(context, KEPLER_HOSTS, hosts);
    }

}
