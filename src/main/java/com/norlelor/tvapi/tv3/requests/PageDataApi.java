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
    protected final void execute(IApiCallback<T> iApiCallback, String... strArr) {
        int iBeginTiming = beginTiming();
        // At least 29 arguments are needed. Shorter or null input falls through to the final
        // "params are wrong" error with code 0.
        if (strArr != null && strArr.length >= 29) {
            JAPIGroup group = this.groupHolder.getGroup();
            // Config values are inserted at fixed positions: passport id after argument 5, DRM
            // flag after argument 7, src after argument 11 and region after argument 14. The call
            // is positional, so moving one shifts every later parameter.
            Vector vector = new Vector(34);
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
            vector.add(strArr[8]);
            vector.add(strArr[9]);
            vector.add(strArr[10]);
            vector.add(strArr[11]);
            vector.add(TVApiConfig.get().getSrc());
            vector.add(strArr[12]);
            vector.add(strArr[13]);
            vector.add(strArr[14]);
            // The region parameter is "tw" on the TW platform and "cn" otherwise.
            if (PlatformManager.isTWPlatform()) {
                vector.add("tw");
            } else {
                vector.add("cn");
            }
            vector.add(strArr[15]);
            vector.add(strArr[16]);
            vector.add(strArr[17]);
            vector.add(strArr[18]);
            vector.add(strArr[19]);
            vector.add(strArr[20]);
            vector.add(strArr[21]);
            vector.add(strArr[22]);
            vector.add(strArr[23]);
            vector.add(strArr[24]);
            vector.add(strArr[25]);
            vector.add(strArr[26]);
            vector.add(strArr[27]);
            vector.add(strArr[28]);
            // Only the last argument beyond index 28 is forwarded, as the 34th entry. For example,
            // with 31 arguments strArr[29] is dropped and strArr[30] is sent.
            if (strArr.length > 29) {
                vector.add(strArr[strArr.length - 1]);
            }
            JAPIResult jAPIResult = new JAPIResult();
            group.callSync("page_data", vector, jAPIResult);
            logResponse("PageInfoApi", iBeginTiming, jAPIResult);
            int httpCode = jAPIResult.getHttpCode();
            // Here reportApiCode receives the api code from the result. On the non-200 path below
            // it receives the HTTP code instead.
            if (httpCode == 0) {
                TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
                reportApiCode(jAPIResult.getApiCode());
                return;
            }
            // The raw response body is handed over unparsed as PageInfoResult.result. Its content
            // is not checked here.
            if (httpCode == 200) {
                try {
                    PageInfoResult pageInfoResult = new PageInfoResult();
                    pageInfoResult.result = jAPIResult.getResponse();
                    ((IApiCallback) iApiCallback).onSuccess(pageInfoResult);
                    return;
                } catch (JSONException e) {
                    TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                    return;
                }
            }
            logError("PageInfoApi", iBeginTiming, jAPIResult);
            TVApiRecordLog.saveLogs(jAPIResult.getUrl(), jAPIResult.getResponse(), String.valueOf(httpCode));
            iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
            reportApiCode(httpCode);
            return;
        }
        iApiCallback.onException(new ApiException(0, new Exception("params are wrong")));
    }
}
