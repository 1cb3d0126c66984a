/*
 * Holds the SDK's connection and runtime settings as a fluent bean whose setters return this, and
 * converts them to and from JSON. toString writes most fields into a JSON object, and fill reads
 * them back, applying only keys that are present and non-null so missing keys keep the field
 * defaults. Host, port, processName and hostMap are not written; fill reloads hostMap from
 * HCPrefUtils using the SDK context instead. The unique device id lives in a static field shared
 * by every instance, and getUniqueId reads that field.
 */
package com.dorrolia.hcim.core.im;

import android.text.TextUtils;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.constants.Category;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.hcim.utils.L;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：配置
 */
public class HCConfig {

    @Deprecated
    public enum LoginType {
        manual,
        auto,
        other
    }

    private boolean debuggerEnable;

    private String resource;

    /**
     * Not part of the JSON form; fill always replaces it with the map stored in preferences.
     */
    private Map<String, String> hostMap;

    /***
     * @description 租户标识
     ***/
    private String pid;

    /***
     * @description uuId
     ***/
    private String uniqueId;

    /**
     * @description im服务名称
     */
    private String serviceName;

    /**
     * @description 是否保持长连接
     */
    private boolean alwaysKeepAlive = true;

    /***
     * @description : im连接方式
     */
    private Connector.SaslType authType;

    /***
     * @description : 客户端版本
     */
    private String clientVersion;

    /**
     * 存放目录
     */
    private String directory;

    @Deprecated
    private String host;

    /**
     * im服务端口
     */
    @Deprecated
    private int port;

    /**
     * 业务标识
     */
    private String business;

    // 当前进程名称
    private String processName;

    // 是否自动拉取离线消息
    private boolean offlineMessagesAutoReceive = true;

    /**
     * Always stored in milliseconds, whatever unit the setter receives; zero until set.
     */
    private long senderQueueTimeout;

    private boolean allowBackup;
    /**
     * Raw bytes; toString writes them as Base64 through Category, or as an empty string when null
     * or empty.
     */
    private byte[] category;

    public String getBusiness() {
        return business;
    }

    public HCConfig setBusiness(String business) {
        this.business = business;
        return this;
    }

    public String getDirectory() {
        return directory;
    }

    public HCConfig setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    @Deprecated
    public String getHost() {
        return host;
    }

    @Deprecated
    public HCConfig setHost(String host) {
        this.host = host;
        return this;
    }

    @Deprecated
    public int getPort() {
        return port;
    }

    @Deprecated
    public HCConfig setPort(int port) {
        this.port = port;
        return this;
    }

    public String getServiceName() {
        return serviceName;
    }

    public HCConfig setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public boolean isDebuggerEnable() {
        return debuggerEnable;
    }

    public HCConfig setDebuggerEnable(boolean debuggerEnable) {
        this.debuggerEnable = debuggerEnable;
        return this;
    }

    public String getResource() {
        return resource;
    }

    public HCConfig setResource(String resource) {
        this.resource = resource;
        return this;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public HCConfig setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public String getUniqueId() {
        // Returns the static id from the latest setUniqueId call on any instance, not this
        // instance's uniqueId field. If another instance later sets a different id, the two
        // differ.
        return uniqueDeviceId;
    }

    /**
     * Shared across all HCConfig instances; starts as null.
     */
    private static String uniqueDeviceId;

    /***
     * @description 唯一标识
     * @param uniqueId: 要求在整个系统中具备唯一性，且每次传入的值应保持一致
     ***/
    public HCConfig setUniqueId(String uniqueId) {
        // The condition reduces to: the id is empty, or it differs from the shared id. Example:
        // the first call with "dev1" finds the shared id null and enters the branch, and a second
        // call with "dev1" skips it. The new id is stored either way.
        if (TextUtils.isEmpty(uniqueId) || (!TextUtils.isEmpty(uniqueId) && !uniqueId.equals
                (uniqueDeviceId))) {
            L.e("DeviceID must be unique, please set same deviceId.");
        }
        uniqueDeviceId = uniqueId;
        this.uniqueId = uniqueId;
        return this;
    }

    @Deprecated
    public String getHttpSenderId() {
        return "";
    }

    /**
     * Ignores the argument and returns this unchanged.
     */
    @Deprecated
    public HCConfig setHttpSenderId(String senderId) {
        return this;
    }

    public long getSenderQueueTimeout() {
        return senderQueueTimeout;
    }

    /***
     * @description 发送隊列超时時間
     * @timeout 超时时间
     * @unit 单位
     ***/
    public HCConfig setSenderQueueTimeout(long timeout, TimeUnit unit) {
        // Converts to milliseconds: (5, TimeUnit.SECONDS) stores 5000, and a null unit throws
        // NullPointerException.
        this.senderQueueTimeout = unit.toMillis(timeout);
        return this;
    }


    public boolean isAlwaysKeepAlive() {
        return alwaysKeepAlive;
    }

    public HCConfig setAlwaysKeepAlive(boolean alwaysKeepAlive) {
        this.alwaysKeepAlive = alwaysKeepAlive;
        return this;
    }

    public Connector.SaslType getAuthType() {
        return authType;
    }

    public HCConfig setAuthType(Connector.SaslType authType) {
        this.authType = authType;
        return this;
    }

    public boolean isOfflineMessagesAutoReceive() {
        return offlineMessagesAutoReceive;
    }

    public HCConfig setOfflineMessagesAutoReceive(boolean offlineMessagesAutoReceive) {
        this.offlineMessagesAutoReceive = offlineMessagesAutoReceive;
        return this;
    }

    public String getPid() {
        return pid;
    }

    public HCConfig setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public boolean isAllowBackup() {
        return allowBackup;
    }

    /**
     * 是否允许系统备份
     */
    public HCConfig setAllowBackup(boolean allowBackup) {
        this.allowBackup = allowBackup;
        return this;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it affect this config.
     */
    public Map<String,String> getHostMap(){
        return this.hostMap;
    }

    public HCConfig setHostMap(Map<String,String> hostMap){
        this.hostMap = hostMap;
        return this;
    }

    /***
     * @description 返回当前进程名称
     ***/
    public String getProcessName() {
        return processName;
    }

    /***
     * @description 设置当前进程名称
     ***/
    public HCConfig setProcessName(String processName) {
        this.processName = processName;
        return this;
    }

    public byte[] getCategory() {
        return category;
    }

    public HCConfig setCategory(final byte[] category) {
        this.category = category;
        return this;
    }

    @Override
    public String toString() {
        // If a put throws JSONException, the keys added before it are still returned. authType is
        // written as the enum object, and fill reads it back by name with valueOf.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("business", business)
                    .put("directory", directory)
                    .put("resource", resource)
                    .put("serviceName", serviceName)
                    .put("debuggerEnable", debuggerEnable)
                    .put("clientVersion", clientVersion)
                    .put("uniqueId", uniqueId)
                    .put("senderQueueTimeout", senderQueueTimeout)
                    .put("alwaysKeepAlive", alwaysKeepAlive)
                    .put("authType", authType)
                    .put("offlineMessagesAutoReceive", offlineMessagesAutoReceive)
                    .put("pid", pid)
                    .put("allowBackup", allowBackup)
                    .put("category", category != null && category.length != 0 ? Category.toBase64(category) : "")
            ;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Starts from a fresh instance, so absent or null keys keep the defaults (keep-alive and
     * offline auto-receive true, timeout 0); jo must not be null.
     */
    public static HCConfig fill(final JSONObject jo) {
        HCConfig o = new HCConfig();
        if (!jo.isNull("senderQueueTimeout")) {
            // The stored value is already in milliseconds, so passing MILLISECONDS leaves it
            // unchanged.
            o.setSenderQueueTimeout(jo.optLong("senderQueueTimeout"), TimeUnit.MILLISECONDS);
        }
        if (!jo.isNull("offlineMessagesAutoReceive")) {
            o.setOfflineMessagesAutoReceive(jo.optBoolean("offlineMessagesAutoReceive"));
        }
        if (!jo.isNull("resource")) {
            o.setResource(jo.optString("resource"));
        }
        if (!jo.isNull("pid")) {
            o.setPid(jo.optString("pid"));
        }
        if (!jo.isNull("business")) {
            o.setBusiness(jo.optString("business"));
        }
        if (!jo.isNull("uniqueId")) {
            // Goes through setUniqueId, so loading a config also replaces the shared device id for
            // every instance and runs its mismatch check.
            o.setUniqueId(jo.optString("uniqueId"));
        }

        if (!jo.isNull("serviceName")) {
            o.setServiceName(jo.optString("serviceName"));
        }

        if (!jo.isNull("alwaysKeepAlive")) {
            o.setAlwaysKeepAlive(jo.optBoolean("alwaysKeepAlive"));
        }
        if (!jo.isNull("debuggerEnable")) {
            o.setDebuggerEnable(jo.optBoolean("debuggerEnable"));
        }
        if (!jo.isNull("directory")) {
            o.setDirectory(jo.optString("directory"));
        }
        if (!jo.isNull("authType")) {
            // valueOf throws IllegalArgumentException for a name that is not a SaslType constant,
            // which aborts the whole fill.
            o.setAuthType(Connector.SaslType.valueOf(jo.optString("authType")));
        }
        if (!jo.isNull("clientVersion")) {
            o.setClientVersion(jo.optString("clientVersion"));
        }

        if (!jo.isNull("allowBackup")) {
            o.setAllowBackup(jo.optBoolean("allowBackup"));
        }
        if (!jo.isNull("category")) {
            // Reverses the Base64 encoding toString applied to the category bytes.
            o.setCategory(Category.decodeBase64(jo.optString("category")));
        }
        // Not taken from jo; the map is loaded from preferences, so fill relies on HCSDK already
        // holding its SDK context.
        o.setHostMap(HCPrefUtils.getHost(HCSDK.INSTANCE.getSDKContext()));

        return o;
    }
}
