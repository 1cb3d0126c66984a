/*
 * Asks the server for its time through the "time" call and hands back a TimeResult holding the
 * positive "time" value from the JSON reply. The caller's parameters are ignored, and the only
 * argument sent is the local clock in milliseconds.
 */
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
        // The holder is initialised once here, before execute can ask it for the group.
        this.groupHolder.init();
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> callback, String... params) {
        int begin = beginTiming();
        JAPIGroup group = this.groupHolder.getGroup();
        JAPIResult result = new JAPIResult();
        Vector vector = new Vector(1);
        vector.add(String.valueOf(System.currentTimeMillis()));
        group.callSync("time", vector, result);
        logRequest("TimeApi", begin, result);
        // The URL and response are recorded for every call, before the status is checked.
        TVApiRecordLog.addTVApiLogRecordLog(result.getUrl(), result.getResponse());
        int httpCode = result.getHttpCode();
        // Any status outside 1 to 299 is reported as a network error with code "-50" and the
        // status attached. A 204, for instance, goes on to parsing, while a 404 stops here.
        if (httpCode <= 0 || httpCode >= 300) {
            callback.onException(new ApiException(httpCode, "-50", new Exception("network error!")));
            return;
        }
        try {
            TimeResult timeResult = new TimeResult();
            JSONObject json = JSON.parseObject(result.getResponse());
            if (json != null) {
                Long time = json.getLong("time");
                // A missing or non-positive "time" fails with "-100"; {"time":1234} yields 1234.
                if (time == null || time <= 0) {
                    callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                } else {
                    timeResult.time = time;
                    ((IApiCallback) callback).onSuccess(timeResult);
                }
            } else {
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
            }
        } catch (JSONException e) {
            callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
        }
    }
}
