/*
 * Implements the user calls by encoding every argument into a Bundle of query parameters and
 * issuing a GET, even for follow, update and roster changes. All methods share performGetRequest,
 * which inserts the api host into the base URL, appends the parameters, logs, and builds an
 * HttpResult from the response. It returns an empty HttpResult when the response can't be parsed.
 * List arguments are sent as JSON array strings, and most optional arguments are left out when
 * null, some also when empty.
 */
package com.dorrolia.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.manager.DomainManager;
import com.dorrolia.hcim.entity.RecentRoster;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.http.ImHttpIpv6Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServiceImple implements UserServiceApi {

    public static UserServiceApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final UserServiceApi INSTANCE = new UserServiceImple();
    }

    /**
     * Each bean's toJson string is parsed back into an object, so the array holds objects rather
     * than quoted strings. A bean whose string fails to parse is skipped, so three beans with one
     * bad one give an array of two.
     */
    private String getJsonFromBeanList(List<RecentRoster> recentRoster) {
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();
        for (RecentRoster bean : recentRoster) {
            try {
                jsonObject = new JSONObject(bean.toJson());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    private HttpResult performGetRequest(String api, Bundle params) {
        // The base URL names no host: the api host of the host map serves it.
        String url = BASE_URL.replace(":///", "://" + DomainManager.getInstance().api() + "/") + api;
        url = ImHttpIpv6Utils.appendParams(url, params);
        // Only the base URL and path are logged, without the host or the query string.
        L.i("[Api][User] performGetRequest, URL: " + BASE_URL + api);
        String resStr = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("[Api][User] performGetRequest, RES: " + resStr);
        HttpResult result;
        try {
            JSONObject resJson = new JSONObject(resStr);
            result = HttpResult.fill(resJson);
        } catch (Exception e) {
            e.printStackTrace();
            // A response that isn't valid JSON, or that fails in HttpResult.fill, yields an empty
            // HttpResult instead of an exception.
            result = new HttpResult<>();
        }
        return result;
    }

    @Override
    public HttpResult roster(String authcookie, Integer size,
                                      Integer page) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        // A null size defaults to 20. A null page is omitted, which leaves the page choice to the
        // server.
        params.putInt("size", size == null ? 20 : size);
        if (page != null) {
            params.putInt("page", page);
        }
        return performGetRequest("roster", params);
    }

    @Override
    public HttpResult info(String authcookie, String uid) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("uid", uid);
        return performGetRequest("info", params);
    }

    @Override
    public HttpResult follow(String authcookie, List<String> uid,
                                      List<String> name) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        if (uid != null && !uid.isEmpty()) {
            // Example: uids a and b become the parameter value ["a","b"]; a null or empty list
            // sends no uid at all.
            params.putString("uid", new JSONArray(uid).toString());
        }
        if (name != null && !name.isEmpty()) {
            params.putString("name", new JSONArray(name).toString());
        }
        return performGetRequest("follow", params);
    }

    @Override
    public HttpResult unfollow(String authcookie, List<String> uid) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        if (uid != null && !uid.isEmpty()) {
            params.putString("uid", new JSONArray(uid).toString());
        }
        return performGetRequest("unfollow", params);
    }

    @Override
    public HttpResult update(String authcookie, String gender,
                                      Integer locality, String description, String phone,
                                      String photourl) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        // Gender, description and photo URL are omitted when null or empty, but phone only when
        // null, so an empty phone is still sent.
        if (!TextUtils.isEmpty(gender)) {
            params.putString("gender", gender);
        }
        if (locality != null) {
            // Locality goes out as its decimal string.
            params.putString("locality", String.valueOf(locality));
        }
        if (!TextUtils.isEmpty(description)) {
            params.putString("description", description);
        }
        if (phone != null) {
            params.putString("phone", phone);
        }
        if (!TextUtils.isEmpty(photourl)) {
            params.putString("photourl", photourl);
        }
        return performGetRequest("update", params);
    }

    @Override
    public HttpResult allUsers(String authcookie) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        // The path uses an underscore here, while the recent-roster paths use hyphens.
        return performGetRequest("all_users", params);
    }

    @Override
    public HttpResult addRecentRosters(String authcookie, List<RecentRoster> recentRoster) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        // The roster list is serialized as a JSON array string in the query; removal uses the same
        // encoding.
        params.putString("recentRosters", getJsonFromBeanList(recentRoster));
        return performGetRequest("add-recent-rosters", params);
    }

    @Override
    public HttpResult getRecentRosters(String authcookie) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        return performGetRequest("get-recent-rosters", params);
    }

    @Override
    public HttpResult removeRecentRosters(String authcookie, List<RecentRoster> recentRoster) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("recentRosters", getJsonFromBeanList(recentRoster));
        return performGetRequest("remove-recent-rosters", params);
    }
}
