/*
 * Runs the "play_check" call with the caller's single string and the DRM flag, and parses a 200
 * reply into T through parseResponse. The reply is accepted only when its code is null, empty or
 * "0", so on a 200 the business code, not the HTTP status, decides between success and failure.
 * Outcomes after the call are written to TVApiRecordLog: a network failure through
 * addTVApiLogRecordLog and the others through saveLogs.
 */
package com.norlelor.tvapi.tv3.requests;

import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.api.ItvApiClient;
import com.norlelor.tvapi.tv3.api.UniversalApiManager;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

public final class PlayCheckApi<T extends ApiResult> extends Api<T> {
    public PlayCheckApi(Class<T> cls) {
        super(cls);
    }

    @Override // com.norlelor.tvapi.tv3.Api
    protected final void execute(IApiCallback<T> callback, String... params) {
        // Exactly one string is accepted; none or two fail with code 0.
        if (params == null || params.length != 1) {
            callback.onException(new ApiException(0, new Exception("params list size should be 2")));
            return;
        }
        int begin = beginTiming();
        Vector vector = new Vector(2);
        vector.add(params[0]);
        vector.add(String.valueOf(ApiDataCache.getRegisterDataCache().getDrmEnableFlag()));
        JAPIGroup group = ((ItvApiClient) UniversalApiManager.getInstance().getItvApiClient()).getGroup();
        JAPIResult result = new JAPIResult();
        group.callSync("play_check", vector, result);
        logRequest("PlayCheckApi", begin, result);
        int httpCode = result.getHttpCode();
        if (httpCode == 0) {
            TVApiRecordLog.addTVApiLogRecordLog(result.getUrl(), result.getResponse());
            callback.onException(new ApiException(-50, new Exception("network error!")));
            return;
        }
        if (httpCode == 200) {
            try {
                T parsed = parseResponse(result.getResponse());
                // A reply with code "1", for example, is a failure whose exception carries status
                // 200 and business code "1". A null parse result is treated the same way, with an
                // empty code.
                if (parsed != null && (parsed.code == null || parsed.code.isEmpty() || parsed.code.equals("0"))) {
                    callback.onSuccess(parsed);
                    // The record is saved after onSuccess returns, so an exception thrown by the
                    // callback skips it.
                    TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), parsed.code);
                    return;
                } else {
                    TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), parsed != null ? parsed.code : "");
                    callback.onException(new ApiException(httpCode, parsed != null ? parsed.code : "", new Exception("http code = " + httpCode)));
                    return;
                }
            } catch (JSONException e) {
                TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), "");
                callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")));
                return;
            }
        }
        // Statuses other than 0 and 200 are saved with the status as their code.
        TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), String.valueOf(httpCode));
        callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)));
    }
}
