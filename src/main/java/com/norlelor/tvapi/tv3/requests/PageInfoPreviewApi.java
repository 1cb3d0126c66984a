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
    protected final void execute(IApiCallback<T> iApiCallback, String... strArr) {
        // Thirty-five arguments are required. Anything after index 34 is ignored.
        if (strArr == null || strArr.length < 35) {
            iApiCallback.onException(new ApiException(0, new Exception("params are wrong")));
            return;
        }
        int iBeginTiming = beginTiming();
        JAPIGroup group = ((ItvApiClient) UniversalApiManager.getInstance().getItvApiClient()).getGroup();
        // The first 33 entries follow the page_data layout: passport id after argument 5, DRM flag
        // after 7, src after 11 and region after 14. Arguments 29–34 follow, for 39 entries in
        // all.
        Vector vector = new Vector(38);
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
        vector.add(strArr[29]);
        vector.add(strArr[30]);
        vector.add(strArr[31]);
        vector.add(strArr[32]);
        vector.add(strArr[33]);
        vector.add(strArr[34]);
        JAPIResult jAPIResult = new JAPIResult();
        group.callSync("pageinfo_preview", vector, jAPIResult);
        logResponse("PageInfoPreviewApi", iBeginTiming, jAPIResult);
        int httpCode = jAPIResult.getHttpCode();
        // A zero HTTP code is reported as -50 without logging.
        if (httpCode == 0) {
            iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            return;
        }
        // On 200 the raw body is passed through unparsed. Any other status goes through logError
        // and is reported with the HTTP code.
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
        logError("PageInfoPreviewApi", iBeginTiming, jAPIResult);
        iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
    }
}
