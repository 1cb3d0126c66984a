/*
 * Sends the "thirdparty_login" call through the PassportApi group with the configured agent type
 * first and the caller's nine strings after it, ten arguments in all. The result goes straight to
 * the shared handleResult, and no timing or logging is done here.
 */
package com.norlelor.tvapi.tv3.requests;

import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api.PassportApi;
import com.norlelor.tvapi.tv3.api.UniversalApiManager;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class ThirdPartyLoginApi<T extends ApiResult> extends Api<T> {
    public ThirdPartyLoginApi(Class<T> cls) {
        super(cls);
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> callback, String... params) {
        // Exactly nine strings are required; any other count, including null, fails with code 0.
        if (params == null || params.length != 9) {
            callback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        JAPIGroup group = ((PassportApi) UniversalApiManager.getInstance().getPassportApi()).getGroup();
        String agenttype = TVApiConfig.get().getAgenttype();
        Vector vector = new Vector(10);
        // The agent type occupies slot 0, so caller string i goes to slot i + 1.
        vector.add(agenttype);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        vector.add(params[3]);
        vector.add(params[4]);
        vector.add(params[5]);
        vector.add(params[6]);
        vector.add(params[7]);
        vector.add(params[8]);
        JAPIResult result = new JAPIResult();
        group.callSync("thirdparty_login", vector, result);
        handleResult(result, callback);
    }
}
