package com.norlelor.tvapi.tv3.requests;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api.ItvApiClient;
import com.norlelor.tvapi.tv3.api.UniversalApiManager;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class PageInfoApi<T extends ApiResult> extends Api<T> {
    public PageInfoApi(Class<T> cls) {
        super(cls);
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> iApiCallback, String... strArr) {
        int iBeginTiming = beginTiming();
        // Eight arguments are required. Anything after index 7 is ignored.
        if (strArr == null || strArr.length < 8) {
            iApiCallback.onException(new ApiException(0, new Exception("params are wrong")));
            return;
        }
        JAPIGroup group = ((ItvApiClient) UniversalApiManager.getInstance().getItvApiClient()).getGroup();
        // Ten positional parameters are sent: arguments 0–5, the passport id, arguments 6–7, then
        // the DRM flag as a string.
        Vector vector = new Vector(10);
        vector.add(strArr[0]);
        vector.add(strArr[1]);
        vector.add(strArr[2]);
        vector.add(strArr[3]);
        vector.add(strArr[4]);
        vector.add(strArr[5]);
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(strArr[6]);
        vector.add(strArr[7]);
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        JAPIResult jAPIResult = new JAPIResult();
        group.callSync("pageinfo", vector, jAPIResult);
        logResponse("PageInfoApi", iBeginTiming, jAPIResult);
        int httpCode = jAPIResult.getHttpCode();
        // A zero HTTP code is reported as -50. Unlike page_data, nothing is written to
        // TVApiRecordLog here.
        if (httpCode == 0) {
            iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            return;
        }
        // On 200 the raw body is passed through unparsed. Any other status is logged with logError
        // and reported with the HTTP code itself.
        if (httpCode == 200) {
            try {
                PageInfoResult pageInfoResult = new PageInfoResult();
                pageInfoResult.result = jAPIResult.getResponse();
                ((IApiCallback) iApiCallback).onSuccess(pageInfoResult);
                return;
            } catch (JSONException e) {
                iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                return;
            }
        }
        logError("PageInfoApi", iBeginTiming, jAPIResult);
        iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
    }
}
