/*
 * Collects statistics events and, when a collector host is configured, sends each one as an HTTP
 * GET whose query is the common parameters followed by the event's own. Both public post methods
 * reach the same host; the channel name only labels the log line. Settings are swapped through
 * initialize and read under the instance lock. Every event, sent or not, is copied into a list
 * capped at the newest 100.
 */
package com.norlelor.video.lib.framework.core.pingback;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.framework.core.utils.UrlUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics delivery. Each post is the common parameters (from initialize) plus the event's
 * own; it goes to the collector at PingBackInitParams.sHost when one is set, and is kept in a
 * short in-memory log either way.
 */
public class PingBack {
    private static final String TAG = "PingBack";
    private static final int MAX_KEPT = 100;
    private static final PingBack sInstance = new PingBack();

    public static class PingBackInitParams {
        public String sEnterMode = "";
        public Map<String, String> sAbtest = new LinkedHashMap<String, String>();
        /** Collector base url (e.g. http://host:port/b); null keeps pingbacks local. */
        public String sHost;
        public Map<String, String> sCommon = new LinkedHashMap<String, String>();
    }

    private PingBackInitParams mParams = new PingBackInitParams();
    private final List<Map<String, String>> mPosted = new ArrayList<Map<String, String>>();

    public static PingBack getInstance() {
        return sInstance;
    }

    public synchronized void initialize(Context context, PingBackInitParams params) {
        if (params != null) {
            // The caller's object is kept, not copied, so later changes to its fields show up in
            // later posts; null keeps the current settings.
            mParams = params;
        }
    }

    public synchronized PingBackInitParams getPingbackInitParams() {
        return mParams;
    }

    /** The common parameters as a query string: enter mode, ab-test buckets and the rest. */
    public synchronized String getCommonParams() {
        StringBuilder sb = new StringBuilder();
        // Worked case: enter mode "" with ab-test {a=1, b=2} and common {p=x} gives entermode=,
        // then abtest= with the encoded "a:1,b:2", then p=x, joined by &; an empty string is kept,
        // and only null is dropped.
        appendParam(sb, "entermode", mParams.sEnterMode);
        if (mParams.sAbtest != null && !mParams.sAbtest.isEmpty()) {
            StringBuilder ab = new StringBuilder();
            for (Map.Entry<String, String> e : mParams.sAbtest.entrySet()) {
                if (ab.length() > 0) {
                    ab.append(',');
                }
                ab.append(e.getKey()).append(':').append(e.getValue());
            }
            appendParam(sb, "abtest", ab.toString());
        }
        if (mParams.sCommon != null) {
            for (Map.Entry<String, String> e : mParams.sCommon.entrySet()) {
                appendParam(sb, e.getKey(), e.getValue());
            }
        }
        return sb.toString();
    }

    private static void appendParam(StringBuilder sb, String key, String value) {
        // A null value drops the whole pair, key included.
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append('=').append(UrlUtils.urlEncode(value));
    }

    public void postPingBackToLongYuan(Map<String, String> params) {
        post("longyuan", params);
    }

    public void postPingBackToMirror(Map<String, String> params) {
        post("mirror", params);
    }

    /** The pingbacks posted so far, oldest first (at most the last 100). */
    public synchronized List<Map<String, String>> getPostedPingbacks() {
        return new ArrayList<Map<String, String>>(mPosted);
    }

    private void post(String channel, Map<String, String> params) {
        if (params == null) {
            return;
        }
        final String host;
        final StringBuilder query = new StringBuilder();
        synchronized (this) {
            mPosted.add(new LinkedHashMap<String, String>(params));
            // Only one entry is added per call, so removing the oldest keeps the list at 100.
            if (mPosted.size() > MAX_KEPT) {
                mPosted.remove(0);
            }
            // Host and common parameters are read together under the lock, so a concurrent
            // initialize cannot mix two configurations in one url.
            host = mParams.sHost;
            query.append(getCommonParams());
        }
        // The event map is read outside the lock, so callers should not change it until post
        // returns.
        for (Map.Entry<String, String> e : params.entrySet()) {
            appendParam(query, e.getKey(), e.getValue());
        }
        LogUtils.d(TAG, channel, " ", query);
        if (host == null || host.length() == 0) {
            return;
        }
        // A host with its own query gets "&": host "h/b" gives "h/b?entermode=...", while
        // "h/b?t=1" gives "h/b?t=1&entermode=...".
        final String url = host + (host.contains("?") ? "&" : "?") + query;
        ThreadUtils.execute(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Reading the response code is what sends the request; the body is never read,
                    // and failures are only logged.
                    conn.getResponseCode();
                } catch (Exception e) {
                    LogUtils.w(TAG, "post failed: ", e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
