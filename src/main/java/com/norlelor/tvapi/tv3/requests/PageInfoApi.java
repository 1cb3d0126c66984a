/*
 * Sends the "pageinfo" call with ten arguments: the first eight caller strings plus the passport
 * id and DRM flag drawn from shared state. It returns the raw reply wrapped in a PageInfoResult,
 * and takes its group from the itv client held by UniversalApiManager. Status 0 becomes a -50
 * network error, and any status other than 200 an error carrying that status. Unlike the page_data
 * path, nothing is saved to the record log or reported here.
 */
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
    protected final void execute(IApiCallback<T> callback, String... params) {
        int begin = beginTiming();
        // Strings past index 7 are accepted but ignored; fewer than eight fail with code 0 before
        // any call is made.
        if (params == null || params.length < 8) {
            callback.onException(new ApiException(0, new Exception("params are wrong")));
            return;
        }
        JAPIGroup group = ((ItvApiClient) UniversalApiManager.getInstance().getItvApiClient()).getGroup();
        Vector vector = new Vector(10);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        vector.add(params[3]);
        vector.add(params[4]);
        vector.add(params[5]);
        // The passport id goes in slot 6 and the DRM flag in slot 9, so caller strings 6 and 7
        // travel in slots 7 and 8.
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(params[6]);
        vector.add(params[7]);
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        JAPIResult result = new JAPIResult();
        group.callSync("pageinfo", vector, result);
        logResponse("PageInfoApi", begin, result);
        int httpCode = result.getHttpCode();
        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
            return;
        }
        if (httpCode == 200) {
            try {
                PageInfoResult pageInfoResult = new PageInfoResult();
                // The reply is delivered unparsed; the raw callback cast allows a PageInfoResult
                // whatever T is.
                pageInfoResult.result = result.getResponse();
                ((IApiCallback) callback).onSuccess(pageInfoResult);
                return;
            } catch (JSONException e) {
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                return;
            }
        }
        logError("PageInfoApi", begin, result);
        callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
    }
}
