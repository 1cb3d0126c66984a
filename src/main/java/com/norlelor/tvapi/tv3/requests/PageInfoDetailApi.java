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
    protected final void execute(IApiCallback<T> iApiCallback, String... strArr) {
        // Seventeen arguments are required, checked before timing starts, so rejected calls are
        // never timed.
        if (strArr == null || strArr.length < 17) {
            iApiCallback.onException(new ApiException(0, new Exception("params are wrong")));
            return;
        }
        int iBeginTiming = beginTiming();
        JAPIGroup group = ((ItvApiClient) UniversalApiManager.getInstance().getItvApiClient()).getGroup();
        // This sends 21 parameters. Config values sit after argument 5 (passport id), 7 (DRM
        // flag), 8 (src) and 11 (region). The src position differs from page_data and
        // pageinfo_preview, where it follows argument 11.
        Vector vector = new Vector(21);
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
        vector.add(TVApiConfig.get().getSrc());
        vector.add(strArr[9]);
        vector.add(strArr[10]);
        vector.add(strArr[11]);
        // The region parameter is "tw" on the TW platform and "cn" otherwise.
        if (PlatformManager.isTWPlatform()) {
            vector.add("tw");
        } else {
            vector.add("cn");
        }
        vector.add(strArr[12]);
        vector.add(strArr[13]);
        vector.add(strArr[14]);
        vector.add(strArr[15]);
        vector.add(strArr[16]);
        JAPIResult jAPIResult = new JAPIResult();
        group.callSync("pageinfo_detail", vector, jAPIResult);
        logResponse("PageInfoDetailApi", iBeginTiming, jAPIResult);
        int httpCode = jAPIResult.getHttpCode();
        // A zero HTTP code becomes -50 and 200 passes the raw body through. Any other code is
        // logged and reported with that code.
        if (httpCode == 0) {
            iApiCallback.onException(new ApiException(-50, new Exception("network error!")));
            return;
        }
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
        logError("PageInfoDetailApi", iBeginTiming, jAPIResult);
        iApiCallback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
    }
}
