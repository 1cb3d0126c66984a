/*
 * Calls the public group HTTP API. Each operation builds a Bundle of query parameters, always
 * starting with the authcookie and, where a group is named, a gid reduced by
 * XMPPUtils.parseUserId. It then issues a GET through performGetRequest, which resolves the api
 * host into BASE_URL, appends the parameters, logs, and turns the reply into an HttpResult. Member
 * lists are sent as JSON array strings.
 */
package com.dorrolia.hcim.http;

import android.os.Bundle;

import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.manager.DomainManager;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.http.ImHttpIpv6Utils;
import com.dorrolia.hcim.utils.xmpp.XMPPUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupServiceImple implements GroupServiceApi {

    /**
     * Initialized on the first getInstance call, giving one lazily created shared instance without
     * locking.
     */
    private static class SingletonHolder {
        private static final GroupServiceApi INSTANCE = new GroupServiceImple();
    }

    public static GroupServiceApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpResult performGetRequest (String path, Bundle params) {
        // The base URL names no host: the api host of the host map serves it.
        String apiUrl = BASE_URL.replace(":///", "://" + DomainManager.getInstance().api() + "/") + path;
        String url = ImHttpIpv6Utils.appendParams(apiUrl, params);
        // 只记录不带参数的地址，避免 authcookie 写入日志
        L.i("[Api][Group] performGetRequest, URL: " + apiUrl);
        String res = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("[Api][Group] performGetRequest, RES: " + res);
        HttpResult result;
        // Any exception while parsing or filling, including a null or non-JSON response, yields an
        // empty HttpResult instead of propagating, so callers always receive a result object from
        // an Exception.
        try {
            result = HttpResult.fill(new JSONObject(res));
        } catch (Exception e) {
            e.printStackTrace();
            result = new HttpResult();
        }
        return result;
    }

    @Override
    public HttpResult list(String authcookie, Integer size, Integer page) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        // A missing size falls back to 20 here, while page is sent only when the caller gives one.
        params.putInt("size", size == null ? 20 : size);
        if (page != null) {
            params.putInt("page", page);
        }
        return performGetRequest("list",params);
    }

    @Override
    public HttpResult info(String authcookie, String gid) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("gid", getRealGid(gid));
        return performGetRequest("info",params);
    }

    @Override
    public HttpResult rename(String authcookie, String gid, String name) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("gid", getRealGid(gid));
        params.putString("name", name);
        return performGetRequest("rename",params);
    }

    @Override
    public HttpResult members(String authcookie, String gid, Integer size, Integer page) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("gid", getRealGid(gid));
        // Member listing uses a much larger default page size of 2000 when size is null.
        params.putInt("size", size == null ? 2000 : size);
        if (page != null) {
            params.putInt("page", page);
        }
        return performGetRequest("members",params);
    }

    @Override
    public HttpResult invite(String authcookie, String gid, List<String> uid) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("gid", getRealGid(gid));
        // The list is serialized as JSON text, so ["a","b"] is sent as the single parameter value
        // ["a","b"].
        params.putString("uid", new JSONArray(uid).toString());
        return performGetRequest("invite",params);
    }

    @Override
    public HttpResult remove(String authcookie, String gid, List<String> uid) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("gid", getRealGid(gid));
        // As in invite, the removed ids travel as one JSON array string in the uid parameter.
        params.putString("uid", new JSONArray(uid).toString());
        return performGetRequest("remove",params);
    }

    @Override
    public HttpResult follow(String authcookie, String gid) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("gid", getRealGid(gid));
        return performGetRequest("follow",params);
    }

    @Override
    public HttpResult unfollow(String authcookie, String gid) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("gid", getRealGid(gid));
        return performGetRequest("unfollow",params);
    }

    @Override
    public HttpResult leave(String authcookie, String gid) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("gid", getRealGid(gid));
        return performGetRequest("leave",params);
    }

    @Override
    public HttpResult create(String authcookie, List<String> invitee) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        // Unlike the other calls, create names no gid; the invitee ids alone go as a JSON array
        // string.
        params.putString("invitee", new JSONArray(invitee).toString());
        return performGetRequest("create",params);
    }

    /**
     * Every gid passes through XMPPUtils.parseUserId before it is placed in a request.
     */
    private String getRealGid(String gid) {
        return XMPPUtils.parseUserId(gid);
    }
}
