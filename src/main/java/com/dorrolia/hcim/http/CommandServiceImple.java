/*
 * Sends message-command requests (revoke, online device list, device kick-off) as form POSTs to a
 * message API base URL built from the current api host. Each public method fills a FormBody and
 * hands it to performPostRequest, which prefixes the base URL from getApiUrl. The returned JSON is
 * wrapped by HttpResult.fill, with a ResponseParser wherever the data field needs decoding. One
 * shared instance is reached through getInstance.
 */
package com.dorrolia.hcim.http;

import android.text.TextUtils;

import com.dorrolia.hcim.core.im.HCConfig;
import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.entity.OnlineDevice;
import com.dorrolia.hcim.manager.DomainManager;
import com.dorrolia.hcim.utils.HCTools;
import com.dorrolia.hcim.utils.http.ImHttpIpv6Utils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandServiceImple implements CommandServiceApi {

    /**
     * The JVM initializes this holder on the first getInstance call, so the single instance is
     * created lazily and exactly once without explicit locking.
     */
    private static class SingletonHolder {
        private static final CommandServiceApi INSTANCE = new CommandServiceImple();
    }
    public static CommandServiceApi getInstance() {
        return CommandServiceImple.SingletonHolder.INSTANCE;
    }

    @Override
    public HttpResult<Long> revokeMessage(String from, String to,
                                                String chattype, String msgid,
                                                String content, String atoken,
                                                String atype, String ver,
                                                String privacy, String domain) {
        FormBody.Builder params = new FormBody.Builder();
        params.add("from", from);
        params.add("to", to);
        params.add("chattype", chattype);
        params.add("msgid", msgid);
        params.add("content", content);
        params.add("atoken", atoken);
        params.add("atype", atype);
        params.add("ver", ver);
        params.add("domain", domain);
        // Every other field is always added, but privacy is sent only when it is non-empty.
        if (!TextUtils.isEmpty(privacy)) {
            params.add("privacy", privacy);
        }
        JSONObject resultJson = performPostRequest("revoke.action", params.build());
        // The parser yields storeId -1 when the field is absent or the data is not a JSON object,
        // so callers must treat -1 as no store id; success is judged against code "0".
        return HttpResult.fill(resultJson, new ResponseParser<Long>() {
            @Override
            public Long parse(String data) {
                long storeId;
                try {
                    storeId = new JSONObject(data).optLong("storeId", -1L);
                } catch (JSONException e) {
                    e.printStackTrace();
                    storeId = -1L;
                }
                return storeId;
            }
        }).setSuccessCode("0");
    }

    @Override
    public HttpResult<List<OnlineDevice>> onlineList(String atoken, String uid, int atype, String ver,
                                                     String domain) {
        FormBody.Builder params = new FormBody.Builder();
        params.add("uid", uid);
        params.add("atoken", atoken);
        params.add("atype", String.valueOf(atype));
        params.add("ver", ver);
        params.add("domain", domain);
        JSONObject resultJson = performPostRequest("device/onlinelist", params.build());
        // Bad JSON in the data field makes this parser return null rather than an empty list, so
        // callers must null-check the body.
        return HttpResult.fill(resultJson, new ResponseParser<List<OnlineDevice>>() {
            @Override
            public List<OnlineDevice> parse(String data) {
                List<OnlineDevice> devices;
                try {
                    devices = OnlineDevice.fillList(new JSONArray(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                    devices = null;
                }
                return devices;
            }
        });
    }

    @Override
    public HttpResult kickOff(String atoken, String uid, int atype, String ver,
                              String domain, String deviceId, String kickoffDeviceId) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uid", uid);
        builder.add("atoken", atoken);
        builder.add("atype", String.valueOf(atype));
        builder.add("ver", ver);
        builder.add("domain", domain);
        builder.add("deviceId", deviceId);
        builder.add("kickoffDeviceId", kickoffDeviceId);
        JSONObject resultJson = performPostRequest("device/kickoff", builder.build());
        // No parser is passed here, so no data field is decoded for kick-off.
        return HttpResult.fill(resultJson);
    }

    private JSONObject performPostRequest(String path, RequestBody params) {
        return ImHttpIpv6Utils.performPostRequest(getApiUrl() + path, params, false);
    }

    private String getApiUrl() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        String business = config.getBusiness().toLowerCase();
        String host = DomainManager.getInstance().api();
        return "https://@path(host)/apis/msg/".replace("https",
                        HCTools.isIpAddress(host) ? "http" : "https")
                .replace("@path(business)", business)
                .replace("@path(host)", host);
    }

}
