/*
 * Builds the argument list for the "page_data" call from the caller's strings and four values from
 * shared configuration and the register cache, runs the call synchronously, and reports the
 * outcome through the callback. The four spliced values sit at fixed positions, so caller strings
 * from index 6 on land one to four slots later than their own index. A 200 reply is passed on
 * unparsed inside a PageInfoResult. A zero status counts as a network failure and any other status
 * as an HTTP error; both are saved to the record log and reported through reportApiCode.
 */
package com.norlelor.tvapi.tv3.requests;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.PlatformManager;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class PageDataApi<T extends ApiResult> extends Api<T> {
    public PageDataApi(Class<T> cls) {
        super(cls);
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> callback, String... params) {
        int begin = beginTiming();
        // Indices 0 to 28 are read unconditionally, so null or fewer than 29 strings fail with
        // code 0 at the end of the method.
        if (params != null && params.length >= 29) {
            JAPIGroup group = this.groupHolder.getGroup();
            Vector vector = new Vector(34);
            vector.add(params[0]);
            vector.add(params[1]);
            vector.add(params[2]);
            vector.add(params[3]);
            vector.add(params[4]);
            vector.add(params[5]);
            // Layout: strings 0-5, passport id, 6-7, DRM flag, 8-11, source, 12-14, region, 15-28,
            // giving 33 entries, or 34 with the trailing extra.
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
            // "tw" is sent only on the TW platform, and "cn" otherwise.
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
            // Only the last argument beyond index 28 is forwarded, as the 34th entry. For example,
            // with 31 arguments params[29] is dropped and params[30] is sent.
            if (params.length > 29) {
                vector.add(params[params.length - 1]);
            }
            JAPIResult result = new JAPIResult();
            group.callSync("page_data", vector, result);
            logResponse("PageInfoApi", begin, result);
            int httpCode = result.getHttpCode();
            // Status 0 means no HTTP reply was obtained, so the result's api code is reported
            // instead of the status.
            if (httpCode == 0) {
                TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), String.valueOf(httpCode));
                callback.onException(new ApiException(-50, new Exception("network error!")));
                reportApiCode(result.getApiCode());
                return;
            }
            if (httpCode == 200) {
                try {
                    PageInfoResult pageInfoResult = new PageInfoResult();
                    // The response is delivered unparsed; the raw cast lets a PageInfoResult reach
                    // the callback whatever T is, and a JSONException on that path becomes "-100".
                    pageInfoResult.result = result.getResponse();
                    ((IApiCallback) callback).onSuccess(pageInfoResult);
                    return;
                } catch (JSONException e) {
                    TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), String.valueOf(httpCode));
                    callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                    return;
                }
            }
            // Any other status is logged, saved with the status as its code, and passed to
            // reportApiCode.
            logError("PageInfoApi", begin, result);
            TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), String.valueOf(httpCode));
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
            reportApiCode(httpCode);
            return;
        }
        callback.onException(new ApiException(0, new Exception("params are wrong")));
    }
}
