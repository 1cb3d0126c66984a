/*
 * Resolves the connector, api and history host names the SDK uses, and can refresh them from a
 * remote hosts service. The three getters and update all go through getDomain. When backup hosts
 * are not permitted, or a demo environment is selected, it takes the stored host map; otherwise it
 * uses a cached value loaded once from saved JSON. The cache sDomain is static and shared by every
 * caller, and update replaces both it and the saved copy when a response succeeds. Backup hosts
 * are permitted only when the service name equals the HOTCHAT domain and allowBackup is set.
 */
package com.dorrolia.hcim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.hcim.constants.Business;
import com.dorrolia.hcim.core.im.HCConfig;
import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.http.EnvironmentHelper;
import com.dorrolia.hcim.http.ResponseParser;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.http.ImHttpIpv6Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainManager {

    private static class Singleton {
        private static DomainManager INSTANCE = new DomainManager();
    }

    public static DomainManager getInstance() {
        return DomainManager.Singleton.INSTANCE;
    }
    public static final String HOST_CONNECTOR = "connector";
    public static final String HOST_HISTORY = "history";
    public static final String HOST_API = "api";

    /**
     * Shared cache of the resolved hosts; null until getDomain first fills it. It is reassigned by
     * getDomain and by a successful update.
     */
    private static HostValues sDomain;
    private static final String[] DEBUG_HOST_KEYS = {HOST_CONNECTOR, HOST_HISTORY, HOST_API};

    /**
     * 更新域名
     */
    public boolean update() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        // Refreshing is skipped entirely outside the permitted case, and the caller is told
        // nothing changed.
        if (!isPermit(config.isAllowBackup())) {
            return false;
        }
        // The currently resolved connector host is sent as the ip parameter, so this call may
        // first load or default the cache.
        String ip = getDomain().connector;
        String url = String.format("http://%s/apis/public/hosts/dc?domain=%s&ip=%s", "", config.getServiceName(), ip);
        L.d("DomainManager update, url: " + url);
        String s = ImHttpIpv6Utils.doGetRequestForString(url);
        L.d("DomainManager update, res: " + s);
        try {
            JSONObject json = new JSONObject(s);
            // The response body is parsed by parseJson into a HostValues; a body that is empty or
            // not JSON parses to null.
            HttpResult<HostValues> res = HttpResult.fill(json, new ResponseParser<HostValues>() {
                @Override
                public HostValues parse(String s) {
                    return parseJson(s);
                }
            });
            // A failed result leaves both the cache and the saved copy untouched.
            if (!res.isSuccess()) {
                return false;
            }
            // A successful result with no parsed body still returns true but changes nothing.
            if (res.getBody() != null) {
                HCPrefUtils.setDomain(HCSDK.INSTANCE.getSDKContext(), res.getData());
                sDomain = res.getBody();
            }
            return true;
        } catch (Exception e) {
            L.w(e);
        }
        return false;
    }

    public boolean isHotchat() {
        return Business.HOTCHAT.domain().equals(currentDomain());
    }

    /**
     * If the config cannot be read, this falls back to the PAOPAO domain, which makes isHotchat
     * false and so blocks backup hosts.
     */
    String currentDomain() {
        String domain;
        try {
            domain = HCSDK.INSTANCE.getConfig().getServiceName();
        } catch (Exception e) {
            domain = Business.PAOPAO.domain();
        }
        return domain;
    }

    private HostValues parseJson(String jsonText) {
        try {
            // Empty or null text yields null, which tells getDomain to fall back to the default
            // hosts.
            if (TextUtils.isEmpty(jsonText)) {
                return null;
            }
            HostValues values = new HostValues();
            JSONObject json = new JSONObject(jsonText);
            // optString gives an empty string for a missing key, so a partial JSON object still
            // produces a HostValues with blank fields.
            values.connector = json.optString(HOST_CONNECTOR);
            values.api = json.optString(HOST_API);
            values.history = json.optString(HOST_HISTORY);
            return values;
        } catch (JSONException e) {
            L.w(e);
        }
        return null;
    }

    private DomainManager.HostValues getDomain() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        Context context = HCSDK.INSTANCE.getSDKContext();
        // When not permitted, the defaults are rebuilt and stored on every call, so any earlier
        // cached value is dropped.
        if (!isPermit(config.isAllowBackup())) {
            sDomain = getDefaultDomain(context);
            return sDomain;
        }
        // In a demo environment the defaults are returned without being stored, so sDomain keeps
        // its value for when the demo check no longer applies.
        if (EnvironmentHelper.isDemo(context)) {
            // 判断 debug 选择的环境，sDomain 无需由于环境选择更新。
            return getDefaultDomain(context);
        }
        // The saved JSON is read only while the cache is empty; later calls reuse sDomain until
        // update or the branch above replaces it.
        if (sDomain == null) {
            String domain = HCPrefUtils.getDomain(context);
            HostValues hostValues = parseJson(domain);
            if (hostValues != null) {
                sDomain = hostValues;
            } else {
                sDomain = getDefaultDomain(context);
            }
        }
        return sDomain;
    }

    /**
     * Accepts a host map only if it is non-null and each of the three host keys maps to a
     * non-empty value.
     */
    private boolean isDebugHostValid(Map<String, String> domain) {
        if (domain == null) {
            return false;
        }
        for (String key : DEBUG_HOST_KEYS) {
            String item = domain.get(key);
            if (TextUtils.isEmpty(item)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builds the hosts from the map stored by HCPrefUtils.getHost. Each key is taken separately,
     * so one missing entry blanks only that field; for example, a map holding only api and
     * connector gives an empty history.
     */
    private HostValues getDefaultDomain(Context context) {
        HostValues hostValues = new HostValues();
        HCSDK.INSTANCE.getConfig();
        Map<String, String> hostMap = HCPrefUtils.getHost(context);
        if (hostMap != null && !hostMap.isEmpty()) {
            if (hostMap.containsKey(HOST_API) && !TextUtils.isEmpty(hostMap.get(HOST_API))) {
                hostValues.api = hostMap.get(HOST_API);
            } else {
                hostValues.api = "";
                L.e("[DomainManager] HOST_API is empty");
            }
            if (hostMap.containsKey(HOST_CONNECTOR) && !TextUtils.isEmpty(hostMap.get(HOST_CONNECTOR))) {
                hostValues.connector = hostMap.get(HOST_CONNECTOR);
            } else {
                hostValues.connector = "";
                L.e("[DomainManager] HOST_CONNECTOR is empty");
            }
            if (hostMap.containsKey(HOST_HISTORY) && !TextUtils.isEmpty(hostMap.get(HOST_HISTORY))) {
                hostValues.history = hostMap.get(HOST_HISTORY);
            } else {
                hostValues.history = "";
                L.e("[DomainManager] HOST_HISTORY is empty");
            }
        } else {
            L.d("hostmap is empty");
            hostValues.connector = "";
            hostValues.history = "";
            hostValues.api = "";
        }
        return hostValues;
    }

    public String connector() {
        return getDomain().connector;
    }

    public String api() {
        return getDomain().api;
    }

    public String history() {
        return getDomain().history;
    }

    /**
     * Both conditions must hold: HOTCHAT service and allowBackup enabled.
     */
    private boolean isPermit(boolean allow) {
        return isHotchat() && allow;
    }

    /**
     * Holds one resolved set of hosts; fields stay null only when built by parseJson from JSON
     * lacking nothing, otherwise empty strings.
     */
    private static class HostValues {
        private String connector;
        private String api;
        private String history; 
    }
}
