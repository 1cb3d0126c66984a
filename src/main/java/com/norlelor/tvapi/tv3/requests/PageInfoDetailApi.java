/*
 * Runs the "pageinfo_detail" call with 21 arguments built from seventeen caller strings and four
 * values from shared state, then hands the unparsed reply to the callback in a PageInfoResult.
 * Validation happens before timing begins, so a short parameter list fails with code 0 without any
 * log. Status 0 becomes a -50 network error and 200 a success. Any other status is logged through
 * logError and becomes an error carrying that status.
 */
package com.norlelor.tvapi.tv3.requests;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.PlatformManager;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.api.ItvApiClient;
import com.norlelor.tvapi.tv3.api.UniversalApiManager;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class PageInfoDetailApi<T extends ApiResult> extends Api<T> {
    public PageInfoDetailApi(Class<T> cls) {
        super(cls);
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> callback, String... params) {
        // Exactly indices 0 to 16 are read, and extra strings are ignored.
        if (params == null || params.length < 17) {
            callback.onException(new ApiException(0, new Exception("params are wrong")));
            return;
        }
        int begin = beginTiming();
        JAPIGroup group = ((ItvApiClient) UniversalApiManager.getInstance().getItvApiClient()).getGroup();
        Vector vector = new Vector(21);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        vector.add(params[3]);
        vector.add(params[4]);
        vector.add(params[5]);
        // Layout: strings 0-5, passport id, 6-7, DRM flag, string 8, source, 9-11, region, 12-16.
        // Here the source follows string 8, whereas PageDataApi places it after string 11, so the
        // two calls share no layout past slot 10.
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(params[6]);
        vector.add(params[7]);
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        vector.add(params[8]);
        vector.add(TVApiConfig.get().getSrc());
        vector.add(params[9]);
        vector.add(params[10]);
        vector.add(params[11]);
        // "tw" is sent only on the TW platform, and "cn" otherwise.
        if (PlatformManager.isTWPlatform()) {
            vector.add("tw");
        } else {
            vector.add("cn");
        }
        vector.add(params[12]);
        vector.add(params[13]);
        vector.add(params[14]);
        vector.add(params[15]);
        vector.add(params[16]);
        JAPIResult result = new JAPIResult();
        group.callSync("pageinfo_detail", vector, result);
        logResponse("PageInfoDetailApi", begin, result);
        int httpCode = result.getHttpCode();
        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
            return;
        }
        if (httpCode == 200) {
            try {
                PageInfoResult pageInfoResult = new PageInfoResult();
                // The raw cast lets a PageInfoResult reach the callback whatever T is; a
                // JSONException on that path is reported as "-100".
                pageInfoResult.result = result.getResponse();
                ((IApiCallback) callback).onSuccess(pageInfoResult);
                return;
            } catch (JSONException e) {
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                return;
            }
        }
        logError("PageInfoDetailApi", begin, result);
        callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
    }
}
