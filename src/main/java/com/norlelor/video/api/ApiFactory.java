/*
 * Fetches a url with a plain HTTP GET through one shared CommonApi and reports to an
 * ICommonApiCallback, either on the calling thread or on a ThreadUtils worker. Extra headers are
 * parsed from a text block. Status 200 yields the body decoded as UTF-8, while any other status or
 * a thrown exception goes to onException.
 */
package com.norlelor.video.api;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain APIs that need no signing. */
public class ApiFactory {
    private static final CommonApi sCommonApi = new CommonApi();

    public static CommonApi getCommonApi() {
        return sCommonApi;
    }

    /** GETs a url and hands back the body as text. */
    public static class CommonApi {
        private static final String TAG = "CommonApi";

        /**
         * sync: run on the calling thread, else on a worker. Extra headers come as
         * "Name: value" lines in header (may be empty).
         */
        public void call(final String url, final ICommonApiCallback callback, boolean sync, final String header) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    String body;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        if (header != null) {
                            // Each line is split at its first colon, so "Host: a:80" gives the
                            // name Host and the value a:80; lines with no colon, or starting with
                            // one, are skipped.
                            for (String line : header.split("\n")) {
                                int i = line.indexOf(':');
                                if (i > 0) {
                                    conn.setRequestProperty(line.substring(0, i).trim(), line.substring(i + 1).trim());
                                }
                            }
                        }
                        int code = conn.getResponseCode();
                        // Only 200 counts as success, so other 2xx codes such as 204 fail too; the
                        // ApiException carries the status as both code and HTTP code, e.g. "404",
                        // with the message "http 404".
                        if (code != HttpURLConnection.HTTP_OK) {
                            callback.onException(new ApiException("http " + code, String.valueOf(code), String.valueOf(code), url), "http " + code);
                            return;
                        }
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        body = out.toString("UTF-8");
                    } catch (Exception e) {
                        LogUtils.e(TAG, "call ", url, " failed: ", e.getMessage());
                        callback.onException(e, e.getMessage());
                        return;
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    // Runs after the finally block has disconnected and outside the try, so an
                    // exception thrown by onSuccess is not caught here and reaches the caller or
                    // the worker.
                    callback.onSuccess(body);
                }
            };
            if (sync) {
                r.run();
            } else {
                ThreadUtils.execute(r);
            }
        }
    }
}
