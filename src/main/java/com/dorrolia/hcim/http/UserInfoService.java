/*
 * Fetches and updates a user's profile on the userinfo endpoints. get and update pack the token,
 * uid, auth type, version and domain into a Bundle and hand it to one of two private senders.
 * Those senders insert the api host from DomainManager on every call, log the exchange and parse
 * the reply into a JSONObject, falling back to an empty one on any parse failure. HttpResult.fill
 * then builds the result from that object.
 */
package com.dorrolia.hcim.http;

import android.os.Bundle;

import com.dorrolia.hcim.entity.BaseUser;
import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.manager.DomainManager;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.http.ImHttpIpv6Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoService implements UserInfoApi {


    public static UserInfoApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final UserInfoApi INSTANCE = new UserInfoService();
    }

    private JSONObject performGetRequest(String api, Bundle params) {
        // The base URL names no host: the api host of the host map serves it.
        String url = BASE_URL.replace(":///", "://" + DomainManager.getInstance().api() + "/") + api;
        url = ImHttpIpv6Utils.appendParams(url, params);
        // The log shows the base URL and path only, without the host or query parameters.
        L.i("UserInfoService performGetRequest, URL: " + BASE_URL + api);
        String resStr = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("UserInfoService performGetRequest, RES: " + resStr);
        JSONObject resJson;
        try {
            resJson = new JSONObject(resStr);
        } catch (Exception e) {
            e.printStackTrace();
            resJson = new JSONObject();
        }
        return resJson;
    }

    private JSONObject performPostJsonRequest(String api, Bundle params, String json) {
        // The base URL names no host: the api host of the host map serves it.
        String url = BASE_URL.replace(":///", "://" + DomainManager.getInstance().api() + "/") + api;
        // Unlike the GET sender, this log shows the full URL and the request body.
        L.i("UserInfoService performPostJsonRequest, URL: " + url
                + "\nJSON: " + json);
        // Here the Bundle goes to doPostJsonRequest with the JSON as the body; how the Bundle is
        // encoded is left to that helper.
        String resStr = ImHttpIpv6Utils.doPostJsonRequest(url, params, json);
        L.i("UserInfoService performPostJsonRequest, RES: " + resStr);
        JSONObject resJson;
        try {
            resJson = new JSONObject(resStr);
        } catch (Exception e) {
            L.e("CommandServiceImple performPostRequest, RES: " + resStr);
            resJson = new JSONObject();
        }
        return resJson;
    }

    @Override
    public HttpResult<BaseUser> get(String authToken, String uid, int atype,
                                    String ver, String domain) {
        Bundle params = new Bundle();
        params.putString("token", authToken);
        params.putString("uid", uid);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", domain);
        JSONObject resultJson = performGetRequest("get", params);
        return HttpResult.fill(resultJson, new ResponseParser<BaseUser>() {
            @Override
            public BaseUser parse(String data) {
                // Returns null when the data isn't valid JSON, so the result can carry no user.
                BaseUser baseUser = null;
                try {
                    baseUser = BaseUser.fill(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return baseUser;
            }
        });
    }

    @Override
    public HttpResult update(String authToken, String uid, int atype,
                                             String ver, String domain, BaseUser user) {
        Bundle params = new Bundle();
        params.putString("uid", uid);
        params.putString("token", authToken);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", domain);
        JSONObject json = performPostJsonRequest("update", params, user.toJson());
        // No parser is passed, so the response data is not turned into a BaseUser here.
        return HttpResult.fill(json, null);
    }
}
