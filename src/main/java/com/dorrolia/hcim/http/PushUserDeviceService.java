/*
 * Calls the push user-device endpoints for one account. Each public method builds a path starting
 * with the login name, adds the token, sends the request through one Requester and turns the
 * response data into a PushUserDevice via HttpResult.fill. Reads go out as GET, add and update as
 * JSON POST bodies, and delete and push-count changes as form POSTs. The Requester is built once,
 * from the SDK config read when the singleton is first created, so host, client version and
 * service name are fixed from then on.
 */
package com.dorrolia.hcim.http;

import android.os.Bundle;

import com.dorrolia.hcim.constants.Business;
import com.dorrolia.hcim.core.im.HCConfig;
import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.manager.DomainManager;
import com.dorrolia.hcim.entity.PushUserDevice;

import okhttp3.FormBody;

import org.json.JSONObject;

public class PushUserDeviceService implements PushUserDeviceApi {

    public static PushUserDeviceApi getInstance() {
        return Singleton.INSTANCE;
    }

    private static class Singleton {
        private static final PushUserDeviceApi INSTANCE
                = new PushUserDeviceService();
    }

    /**
     * Holds the base URL with the service name already filled in; every request sent through it
     * also carries the client version.
     */
    private final Requester mRequester;

    private PushUserDeviceService() {
        HCConfig config = HCSDK.getInstance().getConfig();
        String version = config.getClientVersion();
        mRequester = new Requester(BASE_URL, getHost(config.getBusiness()),
                version, config.getServiceName());
    }

    /**
     * Runs once, from the constructor, so the host DomainManager reports at that moment is the one
     * all later requests use.
     */
    private String getHost(String bizStr) {
        Business biz = Business.nameOf(bizStr);
        String host = DomainManager.getInstance().api();
        // No business environment has a host of its own: the api host serves all
        switch (biz) {
            default:
                break;
        }
        return host;
    }


    @Override
    public HttpResult<PushUserDevice> get(String token, String loginNameJid) {
        Bundle params = new Bundle();
        params.putString("token", token);
        // The login name is the whole relative path, so the request goes to the base URL followed
        // by the JID.
        JSONObject json = mRequester.performGetRequest(loginNameJid, params);
        return HttpResult.fill(json, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                // A data string that isn't valid JSON reaches PushUserDevice.fill as an empty
                // object rather than throwing.
                return PushUserDevice.fill(Requester.toJson(data));
            }
        });
    }

    @Override
    public HttpResult add(String token, String loginNameJid, PushUserDevice device) {
        Bundle params = new Bundle();
        params.putString("token", token);
        // Add posts to the same path as get; only the method and the JSON body from
        // device.toJson() differ.
        JSONObject json = mRequester.performPostJsonRequest(loginNameJid,
                params, device.toJson());
        return HttpResult.fill(json, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                return PushUserDevice.fill(Requester.toJson(data));
            }
        });
    }

    @Override
    public HttpResult update(String token, String loginNameJid,
                             String deviceName, PushUserDevice device) {
        Bundle params = new Bundle();
        params.putString("token", token);
        // Example: JID u1 and device phone give the path u1/phone under the base URL.
        String api = String.format("%s/%s", loginNameJid, deviceName);
        JSONObject json = mRequester.performPostJsonRequest(api, params, device.toJson());
        return HttpResult.fill(json, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                return PushUserDevice.fill(Requester.toJson(data));
            }
        });
    }

    @Override
    public HttpResult delete(String token, String loginNameJid, String deviceName) {
        FormBody.Builder params = new FormBody.Builder();
        params.add("token", token);
        String api = String.format("%s/%s/delete", loginNameJid, deviceName);
        // This is a form POST, so the token and version travel in the body, not in the URL.
        JSONObject json = mRequester.performPostRequest(api, params);
        return HttpResult.fill(json, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                return PushUserDevice.fill(Requester.toJson(data));
            }
        });
    }

    @Override
    public HttpResult updatePushCount(String token, String loginNameJid,
                                      String deviceName, int count) {
        FormBody.Builder params = new FormBody.Builder();
        params.add("token", token);
        // The count is sent as its decimal string.
        params.add("count", String.valueOf(count));
        String api = String.format("%s/%s/pushCount", loginNameJid, deviceName);
        JSONObject json = mRequester.performPostRequest(api, params);
        return HttpResult.fill(json, new ResponseParser<PushUserDevice>() {
            @Override
            public PushUserDevice parse(String data) {
                return PushUserDevice.fill(Requester.toJson(data));
            }
        });
    }

}
