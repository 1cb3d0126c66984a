/*
 * Sends a "pay_action" request through the group of the PayApi held by UniversalApiManager and
 * passes the outcome to the shared handleResult. The configured platform is placed as the third
 * argument. A call always carries six arguments, because calls with three strings pad the last two
 * slots with empty strings.
 */
package com.norlelor.tvapi.tv3.requests;

import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.apigroup.PayApi;
import com.norlelor.tvapi.tv3.api.UniversalApiManager;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class PayActionApi<T extends ApiResult> extends Api<T> {
    public PayActionApi(Class<T> cls) {
        super(cls);
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> callback, String... params) {
        // Only lengths 3 and 5 are accepted; 4 or 6 strings fail with code 0 before timing starts.
        if (params == null || !(params.length == 3 || params.length == 5)) {
            callback.onException(new ApiException(0, new Exception("params list size should be 3 or 5")));
            return;
        }
        int begin = beginTiming();
        Vector vector = new Vector(5);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(TVApiConfig.get().getPlatform());
        vector.add(params[2]);
        // For example, ("a","b","c") becomes a, b, platform, c, "", "".
        if (params.length == 3) {
            vector.add("");
            vector.add("");
        } else {
            vector.add(params[3]);
            vector.add(params[4]);
        }
        JAPIGroup group = ((PayApi) UniversalApiManager.getInstance().getPayApi()).getGroup();
        JAPIResult result = new JAPIResult();
        group.callSync("pay_action", vector, result);
        logRequest("PayActionApi", begin, result);
        handleResult(result, callback);
    }
}
