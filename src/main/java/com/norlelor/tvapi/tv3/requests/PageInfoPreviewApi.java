/*
 * Runs the "pageinfo_preview" call with 35 caller strings plus four values from shared state. Its
 * first 33 slots follow the same order as PageDataApi's "page_data" call, and caller strings 29 to
 * 34 come after them. On status 200 the unparsed reply is wrapped in a PageInfoResult. Status 0
 * becomes a -50 network error, and other statuses an error with that status after logError.
 * Parameter checking precedes timing, so a rejected call makes no request and writes no log.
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

public final class PageInfoPreviewApi<T extends ApiResult> extends Api<T> {
    private String name;

    public PageInfoPreviewApi(Class<T> cls) {
        super(cls);
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> callback, String... params) {
        // Indices 0 to 34 are read unconditionally, hence the minimum of 35; anything beyond is
        // ignored.
        if (params == null || params.length < 35) {
            callback.onException(new ApiException(0, new Exception("params are wrong")));
            return;
        }
        int begin = beginTiming();
        JAPIGroup group = ((ItvApiClient) UniversalApiManager.getInstance().getItvApiClient()).getGroup();
        Vector vector = new Vector(38);
        vector.add(params[0]);
        vector.add(params[1]);
        vector.add(params[2]);
        vector.add(params[3]);
        vector.add(params[4]);
        vector.add(params[5]);
        // Layout: strings 0-5, passport id, 6-7, DRM flag, 8-11, source, 12-14, region, 15-34,
        // giving 39 entries in total.
        vector.add(TVApiConfig.get().getPassportId());
        vector.add(params[6]);
        vector.add(params[7]);
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        vector.add(params[8]);
        vector.add(params[9]);
        vector.add(params[10]);
        vector.add(params[11]);
        vector.add(TVApiConfig.get().getSrc());
        vector.add(params[12]);
        vector.add(params[13]);
        vector.add(params[14]);
        // The region slot is "tw" only on the TW platform, and "cn" otherwise.
        if (PlatformManager.isTWPlatform()) {
            vector.add("tw");
        } else {
            vector.add("cn");
        }
        vector.add(params[15]);
        vector.add(params[16]);
        vector.add(params[17]);
        vector.add(params[18]);
        vector.add(params[19]);
        vector.add(params[20]);
        vector.add(params[21]);
        vector.add(params[22]);
        vector.add(params[23]);
        vector.add(params[24]);
        vector.add(params[25]);
        vector.add(params[26]);
        vector.add(params[27]);
        vector.add(params[28]);
        // From here the list goes past the page_data layout, which stops at string 28 plus an
        // optional trailing one.
        vector.add(params[29]);
        vector.add(params[30]);
        vector.add(params[31]);
        vector.add(params[32]);
        vector.add(params[33]);
        vector.add(params[34]);
        JAPIResult result = new JAPIResult();
        group.callSync("pageinfo_preview", vector, result);
        logResponse("PageInfoPreviewApi", begin, result);
        int httpCode = result.getHttpCode();
        if (httpCode == 0) {
            callback.onException(new ApiException(-50, new Exception("network error!")));
            return;
        }
        if (httpCode == 200) {
            try {
                PageInfoResult pageInfoResult = new PageInfoResult();
                // The raw callback cast lets a PageInfoResult reach the callback whatever T is; a
                // JSONException on that path is reported as "-100".
                pageInfoResult.result = result.getResponse();
                ((IApiCallback) callback).onSuccess(pageInfoResult);
                return;
            } catch (JSONException e) {
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                return;
            }
        }
        logError("PageInfoPreviewApi", begin, result);
        callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
    }
}
