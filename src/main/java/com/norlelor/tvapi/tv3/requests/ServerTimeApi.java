package com.norlelor.tvapi.tv3.requests;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.TimeResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class ServerTimeApi<T extends ApiResult> extends Api<T> {
    public ServerTimeApi(Class<T> cls) {
        super(cls);
        // The group holder is initialised once here, so execute can call getGroup without further
        // setup.
        this.groupHolder.init();
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> iApiCallback, String... strArr) {
        int iBeginTiming = beginTiming();
        JAPIGroup group = this.groupHolder.getGroup();
        JAPIResult jAPIResult = new JAPIResult();
        Vector vector = new Vector(1);
        // The only parameter is the local clock in milliseconds, sent as a decimal string.
        vector.add(String.valueOf(System.currentTimeMillis()));
        group.callSync("time", vector, jAPIResult);
        logRequest("TimeApi", iBeginTiming, jAPIResult);
        TVApiRecordLog.addTVApiLogRecordLog(jAPIResult.getUrl(), jAPIResult.getResponse());
        int httpCode = jAPIResult.getHttpCode();
        // Zero, negative codes and any code of 300 or above are all reported as network errors
        // with code "-50".
        if (httpCode <= 0 || httpCode >= 300) {
            iApiCallback.onException(new ApiException(httpCode, "-50", new Exception("network error!")));
            return;
        }
        try {
            TimeResult timeResult = new TimeResult();
            JSONObject jSONObjectParseObject = JSON.parseObject(jAPIResult.getResponse());
            if (jSONObjectParseObject != null) {
                Long j = jSONObjectParseObject.getLong("time");
                // A missing or non-positive "time" field, a null parse result and malformed JSON
                // all produce the same "-100" error. Callers cannot tell these cases apart.
                if (j == null || j <= 0) {
                    iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                } else {
                    timeResult.time = j;
                    ((IApiCallback) iApiCallback).onSuccess(timeResult);
                }
            } else {
                iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } catch (JSONException e) {
            iApiCallback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
        }
    }
}
