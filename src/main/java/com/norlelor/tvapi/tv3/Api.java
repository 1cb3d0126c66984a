package com.norlelor.tvapi.tv3;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.Logger2;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.tv3.api.RegisterApiGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the tv3 requests: a subclass's execute makes the call through a universal API group and
 * answers the callback; this class runs it on the caller's thread or a worker, parses JSON results
 * into the result class, and logs and reports the codes.
 */
public abstract class Api<T extends ApiResult> implements IApi<T> {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /** The register group (register, tabinfo, page_data, time), shared by every request. */
    private static final RegisterApiGroup registerGroup = new RegisterApiGroup();
    private static volatile int lastApiCode;

    protected final Class<T> clazz;
    protected final RegisterApiGroup groupHolder = registerGroup;

    public Api(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected abstract void execute(IApiCallback<T> callback, String... params);

    @Override
    public void callSync(IApiCallback<T> callback, String... params) {
        execute(callback, params);
    }

    @Override
    public void callAsync(final IApiCallback<T> callback, final String... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(callback, params);
            }
        });
    }

    protected int beginTiming() {
        return (int) SystemClock.elapsedRealtime();
    }

    protected void logRequest(String name, int begin, JAPIResult result) {
        Logger2.log(name, "url=" + result.getUrl() + " http=" + result.getHttpCode() + " time=" + ((int) SystemClock.elapsedRealtime() - begin) + "ms");
    }

    protected void logResponse(String name, int begin, JAPIResult result) {
        logRequest(name, begin, result);
        Logger2.log(name, "response=" + result.getResponse());
    }

    protected void logError(String name, int begin, JAPIResult result) {
        Logger2.warn(name, "failed: url=" + result.getUrl() + " http=" + result.getHttpCode() + " response=" + result.getResponse());
    }

    protected void reportApiCode(int code) {
        lastApiCode = code;
    }

    protected T parseResponse(String response) {
        return JSON.parseObject(response, clazz);
    }

    /**
     * Answers the callback from a JSON result: no answer is a network error (-50), a 200 answer
     * whose code means success is parsed into the result class, anything else is an error with the
     * HTTP code and the API code.
     */
    protected void handleResult(JAPIResult result, IApiCallback<T> callback) {
        int httpCode = result.getHttpCode();
        if (httpCode == 0) {
            TVApiRecordLog.addTVApiLogRecordLog(result.getUrl(), result.getResponse());
            callback.onException(new ApiException(-50, "-50", new Exception("network error!")).setUrl(result.getUrl()));
            return;
        }
        if (httpCode != 200) {
            TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), String.valueOf(httpCode));
            reportApiCode(httpCode);
            callback.onException(new ApiException(httpCode, new Exception("http code = " + httpCode)).setUrl(result.getUrl()));
            return;
        }
        T parsed;
        try {
            parsed = parseResponse(result.getResponse());
        } catch (JSONException e) {
            TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), "-100");
            callback.onException(new ApiException(httpCode, "-100", new Exception("json parse error!")).setUrl(result.getUrl()));
            return;
        }
        if (parsed == null || !parsed.isSuccess()) {
            String code = parsed == null ? "" : parsed.code;
            TVApiRecordLog.saveLogs(result.getUrl(), result.getResponse(), code);
            callback.onException(new ApiException(httpCode, code, new Exception(parsed == null ? "empty response" : String.valueOf(parsed.msg))).setUrl(result.getUrl()));
            return;
        }
        callback.onSuccess(parsed);
    }

    /** List results are answered like any other JSON result. */
    protected void handleListResult(JAPIResult result, IApiCallback<T> callback) {
        handleResult(result, callback);
    }
}
