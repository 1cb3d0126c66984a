/*
 * Sends the "pls" call through the itv client's group with the caller's four strings followed by
 * the DRM flag, and leaves interpreting the reply to the shared handleListResult.
 */
package com.norlelor.tvapi.tv3.requests;

import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api.ItvApiClient;
import com.norlelor.tvapi.tv3.api.UniversalApiManager;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class PlayListApi<T extends ApiResult> extends Api<T> {
    public PlayListApi(Class<T> cls) {
        super(cls);
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> callback, String... params) {
        // Exactly four strings are required; any other count, including null, fails with code 0
        // before timing starts.
        if (params == null || params.length != 4) {
            callback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        int begin = beginTiming();
        JAPIGroup group = ((ItvApiClient) UniversalApiManager.getInstance().getItvApiClient()).getGroup();
        Vector vector = new Vector(5);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        vector.add(params[3]);
        // The DRM flag is read from the register cache at call time and sent in string form in the
        // fifth slot.
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        JAPIResult result = new JAPIResult();
        group.callSync("pls", vector, result);
        logRequest("PlayListApi", begin, result);
        handleListResult(result, callback);
    }
}
