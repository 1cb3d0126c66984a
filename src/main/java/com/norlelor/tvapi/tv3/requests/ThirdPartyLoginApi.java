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
    protected final void execute(IApiCallback<T> iApiCallback, String... strArr) {
        // Exactly nine caller arguments are required. A null array or any other count is reported
        // through the callback with code 0, and no request is sent.
        if (strArr == null || strArr.length != 9) {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        JAPIGroup group = ((PassportApi) UniversalApiManager.getInstance().getPassportApi()).getGroup();
        String agenttype = TVApiConfig.get().getAgenttype();
        // The agent type from config goes first, followed by the nine caller arguments in order.
        // That gives thirdparty_login ten positional parameters.
        Vector vector = new Vector(10);
        vector.add(agenttype);
        vector.add(strArr[0]);
        vector.add(strArr[1]);
        vector.add(strArr[2]);
        vector.add(strArr[3]);
        vector.add(strArr[4]);
        vector.add(strArr[5]);
        vector.add(strArr[6]);
        vector.add(strArr[7]);
        vector.add(strArr[8]);
        JAPIResult jAPIResult = new JAPIResult();
        group.callSync("thirdparty_login", vector, jAPIResult);
        handleResult(jAPIResult, iApiCallback);
    }
}
