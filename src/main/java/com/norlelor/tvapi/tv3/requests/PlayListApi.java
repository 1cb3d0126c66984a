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
    protected final void execute(IApiCallback<T> iApiCallback, String... strArr) {
        // Exactly four arguments are required. Null or any other count fails with code 0.
        if (strArr == null || strArr.length != 4) {
            iApiCallback.onException(new ApiException(0, new Exception("params should not be null")));
            return;
        }
        int iBeginTiming = beginTiming();
        JAPIGroup group = ((ItvApiClient) UniversalApiManager.getInstance().getItvApiClient()).getGroup();
        // The four arguments are sent in order, followed by the DRM flag as a string, giving five
        // parameters.
        Vector vector = new Vector(5);
        vector.add(strArr[0]);
        vector.add(strArr[1]);
        vector.add(strArr[2]);
        vector.add(strArr[3]);
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        JAPIResult jAPIResult = new JAPIResult();
        group.callSync("pls", vector, jAPIResult);
        logRequest("PlayListApi", iBeginTiming, jAPIResult);
        // The result is handled by handleListResult rather than handleResult or inline status
        // checks.
        handleListResult(jAPIResult, iApiCallback);
    }
}
