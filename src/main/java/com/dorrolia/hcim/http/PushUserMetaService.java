/*
 * Manages a user's push notification settings and mute lists on the usermeta endpoints. Every
 * method puts the token in the parameters, builds a path from the login name, sends the request
 * through a Requester made once from the SDK config, and parses the returned data into a
 * PushUserMeta. Reads use GET, create and update send the bean as a JSON body, and delete and the
 * mute calls use form POSTs. The service name read at construction is used in the Requester's URL
 * and mute IDs, and again when the bean is serialized.
 */
package com.dorrolia.hcim.http;

import android.os.Bundle;

import com.dorrolia.hcim.constants.Business;
import com.dorrolia.hcim.core.im.HCConfig;
import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.manager.DomainManager;
import com.dorrolia.hcim.entity.PushUserMeta;

import java.util.Collection;

import okhttp3.FormBody;

import org.json.JSONObject;

public class PushUserMetaService implements PushUserMetaApi {

    public static PushUserMetaApi getInstance() {
        return Singleton.INSTANCE;
    }

    private static class Singleton {
        private static final PushUserMetaApi INSTANCE
                = new PushUserMetaService();
    }

    private final Requester mRequester;
    /**
     * Raw service name from the config. Unlike the Requester's copy, it stays null when the config
     * has none, and it is the value userMeta.toJson receives.
     */
    private final String mDomain;

    private PushUserMetaService() {
        HCConfig config = HCSDK.getInstance().getConfig();
        String version = config.getClientVersion();
        // Assigned before the Requester is built, so both start from the same config value.
        mDomain = config.getServiceName();
        mRequester = new Requester(BASE_URL, getHost(config.getBusiness()),
                version, mDomain);
    }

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
    public HttpResult<PushUserMeta> get(String token, String loginName) {
        Bundle params = new Bundle();
        params.putString("token", token);
        // GET to the base URL followed by the login name; add below posts to this same path.
        JSONObject json = mRequester.performGetRequest(loginName, params);
        return HttpResult.fill(json, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String data) {
                return PushUserMeta.fill(Requester.toJson(data));
            }
        });
    }

    @Override
    public HttpResult<PushUserMeta> add(String token, String loginName,
                                        PushUserMeta userMeta) {
        Bundle params = new Bundle();
        params.putString("token", token);
        String api = loginName;
        // The bean is serialized with the service name, so its output depends on mDomain as set in
        // the constructor.
        JSONObject json = mRequester.performPostJsonRequest(api, params,
                userMeta.toJson(mDomain));
        return HttpResult.fill(json, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String data) {
                return PushUserMeta.fill(Requester.toJson(data));
            }
        });
    }

    @Override
    public HttpResult<PushUserMeta> update(String token, String loginName,
                                           PushUserMeta userMeta) {
        Bundle params = new Bundle();
        params.putString("token", token);
        // Update differs from add only by the /update suffix on the path.
        String api = String.format("%s/update", loginName);
        JSONObject json = mRequester.performPostJsonRequest(api, params,
                userMeta.toJson(mDomain));
        return HttpResult.fill(json, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String data) {
                return PushUserMeta.fill(Requester.toJson(data));
            }
        });
    }

    @Override
    public HttpResult delete(String token, String loginName) {
        FormBody.Builder params = new FormBody.Builder();
        params.add("token", token);
        // Example: login name u1 gives u1/delete, posted as a form with the token and version.
        String api = String.format("%s/delete", loginName);
        JSONObject json = mRequester.performPostRequest(api, params);
        return HttpResult.fill(json, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String data) {
                return PushUserMeta.fill(Requester.toJson(data));
            }
        });
    }

    @Override
    public HttpResult<PushUserMeta> mute(String token, String loginName,
                                         Collection<String> loginNames,
                                         Collection<String> groupJids) {
        FormBody.Builder params = new FormBody.Builder();
        params.add("token", token);
        // A null collection leaves the field out. An empty one still sends the field, with an
        // empty string, because toParam returns an empty string for no items.
        if (loginNames != null) {
            params.add("muteusers", mRequester.toParam(loginNames, false));
        }
        if (groupJids != null) {
            params.add("mutegroups", mRequester.toParam(groupJids, true));
        }
        String api = String.format("%s/mute", loginName);
        JSONObject json = mRequester.performPostRequest(api, params);
        return HttpResult.fill(json, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String data) {
                return PushUserMeta.fill(Requester.toJson(data));
            }
        });
    }

    @Override
    public HttpResult<PushUserMeta> unmute(String token, String loginName,
                                           Collection<String> loginNames,
                                           Collection<String> groupJids) {
        FormBody.Builder params = new FormBody.Builder();
        params.add("token", token);
        if (loginNames != null) {
            params.add("muteusers", mRequester.toParam(loginNames, false));
        }
        if (groupJids != null) {
            params.add("mutegroups", mRequester.toParam(groupJids, true));
        }
        // Unmute sends the same muteusers and mutegroups fields as mute; only the mute/delete path
        // tells the server to remove them.
        String api = String.format("%s/mute/delete", loginName);
        JSONObject json = mRequester.performPostRequest(api, params);
        return HttpResult.fill(json, new ResponseParser<PushUserMeta>() {
            @Override
            public PushUserMeta parse(String data) {
                return PushUserMeta.fill(Requester.toJson(data));
            }
        });
    }

}
