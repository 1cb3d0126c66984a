/*
 * Builds one http request with HttpURLConnection and delivers its result to a CallBack. Each
 * setter returns the request typed as the subclass R, so calls can be chained; a subclass gives
 * the method name and may give a body. execute hands perform to a shared pool or calls it
 * directly. perform builds the url, sends the headers and body, reads the answer, logs it, checks
 * the status and then parses the text. Each execute ends in one call, either onFailure or
 * onResponse.
 */
package com.norlelor.tvapi.http.request;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.log.Logger2;
import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.tvapi.retrofit.CallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An http request built step by step: url, query parameters, headers, whether it runs on a worker
 * thread (the default) or the caller's, and which status counts as success (200 unless set). The
 * body of a successful answer is handed to the CallBack as a String or parsed from JSON into the
 * CallBack's type.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    /**
     * A single cached pool serves the async requests of every subclass and makes threads as
     * needed.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();
    protected boolean async = true;
    protected String requestName;
    protected int successCode = 200;
    /**
     * Milliseconds, used for both the connect and the read timeout; the default is 15 seconds.
     */
    protected int timeout = 15000;

    protected BaseRequest(String url) {
        this.url = url;
    }

    protected abstract String method();

    public R param(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R header(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R async(boolean async) {
        this.async = async;
        return (R) this;
    }

    /** The name logged for this request instead of its full url. */
    public R requestName(String requestName) {
        this.requestName = requestName;
        return (R) this;
    }

    public R successCode(int successCode) {
        this.successCode = successCode;
        return (R) this;
    }

    public R timeout(int timeout) {
        this.timeout = timeout;
        return (R) this;
    }

    /** The url with the query parameters added. */
    public String buildUrl() {
        // With no parameters the url is returned as given.
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // Parameters keep their insertion order, because the map is a LinkedHashMap; a null
            // key or value becomes an empty string.
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    /** The body of the request, or null for none. */
    protected String body() {
        return null;
    }

    public <T> void execute(final CallBack<T> callBack) {
        // When async, the CallBack runs on a pool thread, not on the caller's thread.
        if (async) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    perform(callBack);
                }
            });
        } else {
            perform(callBack);
        }
    }

    private <T> void perform(CallBack<T> callBack) {
        String fullUrl = buildUrl();
        String name = requestName != null ? requestName : fullUrl;
        T value;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            String response;
            int code;
            try {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod(method());
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
                // setDoOutput must come before getOutputStream, and it is only called when the
                // subclass supplies a body.
                String body = body();
                if (body != null) {
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                }
                code = conn.getResponseCode();
                // Codes of 400 and above are read from the error stream; if there is no stream,
                // the text is "".
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                response = in == null ? "" : read(in);
            } finally {
                // The connection is closed even when reading throws.
                conn.disconnect();
            }
            // The answer is logged before the status check, so failed codes are logged too.
            TVApiRecordLog.saveLogs(fullUrl, response, String.valueOf(code));
            // Any code except successCode fails; with the default of 200, a 204 also goes to
            // onFailure.
            if (code != successCode) {
                throw new IOException(name + ": http code = " + code);
            }
            // Parsing stays inside the try, so a JSON error reaches onFailure.
            value = parse(response, responseType(callBack));
        } catch (Exception e) {
            Logger2.warn("HttpRequest", name + " failed: " + e);
            callBack.onFailure(e);
            return;
        }
        // onResponse is called outside the try, so an exception thrown from it propagates and does
        // not turn into onFailure.
        callBack.onResponse(value);
    }

    private static <T> T parse(String response, Type type) {
        // The raw text is returned when the CallBack asks for String or Object, or when no type
        // argument could be found.
        if (type == null || type == String.class || type == Object.class) {
            return (T) response;
        }
        return (T) JSON.parseObject(response, type);
    }

    /**
     * Walks the CallBack's class and its superclasses for a directly implemented CallBack<X> and
     * returns X; for an anonymous new CallBack<Foo>(){...} it returns Foo.
     */
    private static Type responseType(CallBack<?> callBack) {
        for (Class<?> c = callBack.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == CallBack.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return null;
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were unsupported, the value would be used unencoded.
            return value;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8 whatever charset the server declares.
        return bytes.toString("UTF-8");
    }
}
