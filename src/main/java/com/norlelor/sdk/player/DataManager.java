/*
 * Runs HTTP requests on a shared cached thread pool and turns the answers into NetworkData or AI
 * data objects. fetchNetworkData only builds a FetchTask, which the caller starts with call() and
 * can silence with cancelTask(). The AI fetch methods start at once: they build a path with join
 * and pass through fetchAIData, which checks the HTTP status and the JSON code before a per-method
 * handler converts the data for the listener. Both paths share request() for the exchange itself.
 */
package com.norlelor.sdk.player;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.data.common.IAPIDataFetchTask;
import com.norlelor.sdk.player.data.common.INetworkDataCallback;
import com.norlelor.sdk.player.data.common.NetworkData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Data requests of the player SDK: plain network requests for the app, and the AI recognize data
 * (guides, star info, star videos) from the SDK's data host. Answers come on a worker thread.
 */
public class DataManager {
    /** Host of the SDK's AI recognize data. */
    public static final String AI_DATA_HOST = "http://ai.player.example/";
    /**
     * In a cached pool each request gets an idle or a new thread, so many calls at once are not
     * queued behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface OnAIRecognizeGuideListFetchedListener {
        void onDataReady(List<AIRecognizeGuide> resultList);

        void onFailed(AIDataError error);
    }

    public interface OnAIRecognizeStarInfoListener {
        void onDataReady(List<ItvStarInfoData> result);

        void onFailed(AIDataError error);
    }

    public interface OnAIRecognizeStarVideoListFetchedListener {
        void onDataReady(AIRecognizeStarVideo result);

        void onFailed(AIDataError error);
    }

    private static final class FetchTask implements IAPIDataFetchTask, Runnable {
        private final String url;
        private final String body;
        private final Map<String, String> headers;
        private final INetworkDataCallback callback;
        /**
         * Volatile so that a cancel from another thread is seen by the worker's check after the
         * request.
         */
        private volatile boolean canceled;

        FetchTask(String url, String body, Map<String, String> headers, INetworkDataCallback callback) {
            this.url = url;
            this.body = body;
            this.headers = headers;
            this.callback = callback;
        }

        @Override
        public void call() {
            // Each call() submits another run, so calling it twice sends the request twice.
            executor.execute(this);
        }

        @Override
        public void cancelTask() {
            // Cancelling only silences the callback. The request still runs to the end, and a
            // callback that has already begun is not stopped.
            canceled = true;
        }

        @Override
        public void run() {
            NetworkData data = request(url, body, headers);
            // The check comes after the whole exchange, so a task cancelled while its request is
            // in flight reports nothing.
            if (!canceled && callback != null) {
                callback.onDone(data);
            }
        }
    }

    /**
     * Makes a request task: a POST when body is not empty, else a GET. The caller starts it with
     * call().
     *
     * @param key            names the request in logs
     * @param encodedUrl     the URL or the AI host's path (e.g. "/api/ai/identify/person?..."), with
     *                       its query, URL-encoded as one string
     * @return the task, not started yet
     */
    public IAPIDataFetchTask fetchNetworkData(String key, String encodedUrl, String body, Map<String, String> headers,
                                              INetworkDataCallback callback) {
        String url;
        try {
            // Decodes once, so an escaped '?' (%3F) becomes '?'. A malformed escape such as %zz
            // throws IllegalArgumentException, and then the string is kept as given.
            url = URLDecoder.decode(encodedUrl, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            url = encodedUrl;
        }
        try {
            // Resolves the URL against the AI host. A path starting with '/' keeps the host and
            // replaces its path, while an absolute URL stays unchanged.
            url = new URL(new URL(AI_DATA_HOST), url).toString();
        } catch (IOException e) {
            // left as given: the request reports the error
        }
        return new FetchTask(url, body, headers, callback);
    }

    static NetworkData request(String url, String body, Map<String, String> headers) {
        NetworkData data = new NetworkData();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Allows ten seconds to connect and fifteen to read. A timeout surfaces as an
                // IOException and so as apiCode -1.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                // Enabling output turns the request into a POST with the body in UTF-8. A null or
                // empty body leaves the default GET.
                if (body != null && !body.isEmpty()) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                }
                int code = conn.getResponseCode();
                data.setHttpCode(code);
                // the HTTP exchange completed: apiCode 0; a failed exchange sets -1 below
                data.setApiCode(0);
                // Statuses of 400 and above come through the error stream, which can be null. A
                // 404 with no body therefore gives an empty response rather than an exception.
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                data.setResponse(in == null ? "" : read(in));
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            data.setApiCode(-1);
            // The exception's text becomes the response, which fetchAIData passes on as the error
            // message.
            data.setResponse(String.valueOf(e));
        }
        return data;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Bytes are gathered first and decoded together, so a multi-byte UTF-8 character split
        // across buffers is not broken.
        return bytes.toString("UTF-8");
    }

    private interface DataHandler {
        void onData(JSONObject data);

        void onFailed(AIDataError error);
    }

    /** GETs an AI data path; a non-200 answer or a code other than "0" is a failure. */
    private void fetchAIData(final String path, final DataHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                NetworkData data = request(AI_DATA_HOST + path, null, null);
                // The error is filled before any check, so every failure path carries the HTTP
                // code and the body.
                AIDataError error = new AIDataError();
                // The curl code is "7" when the HTTP code is 0, and "0" for any other status,
                // including error statuses such as 500.
                error.setCurlCode(data.getHttpCode() == 0 ? "7" : "0");
                error.setCode(String.valueOf(data.getHttpCode()));
                error.setMsg(data.getResponse());
                // Any status but 200, even another 2xx status, counts as a failure.
                if (data.getHttpCode() != 200) {
                    handler.onFailed(error);
                    return;
                }
                try {
                    JSONObject json = JSON.parseObject(data.getResponse());
                    // A null parse result fails, as does any code other than "0", including a
                    // missing code. The server's code replaces the HTTP one, or an empty string
                    // when there is no object.
                    if (json == null || !"0".equals(json.getString("code"))) {
                        error.setCode(json == null ? "" : json.getString("code"));
                        handler.onFailed(error);
                        return;
                    }
                    // This call sits inside the try, so a JSONException thrown while the handler
                    // converts the data is also reported through onFailed.
                    handler.onData(json);
                } catch (JSONException e) {
                    error.setMsg("json parse error: " + e.getMessage());
                    handler.onFailed(error);
                }
            }
        });
    }

    /**
     * Joins the values with commas and URL-encodes the whole list, so [1, 2] becomes "1%2C2". A
     * null or empty list gives an empty value.
     */
    private static String join(List<?> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object v : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(v);
            }
        }
        try {
            return URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return sb.toString();
        }
    }

    public void fetchAIRecognizeGuideList(long tvId, List<Integer> dataTypes, final OnAIRecognizeGuideListFetchedListener listener) {
        fetchAIData("ai/guide?tvId=" + tvId + "&types=" + join(dataTypes), new DataHandler() {
            @Override
            public void onData(JSONObject data) {
                // A missing data array gives the listener null, not an empty list.
                listener.onDataReady(data.getJSONArray("data") == null ? null : data.getJSONArray("data").toJavaList(AIRecognizeGuide.class));
            }

            @Override
            public void onFailed(AIDataError error) {
                listener.onFailed(error);
            }
        });
    }

    public void fetchAIRecognizeStarInfo(List<String> starIds, final OnAIRecognizeStarInfoListener listener) {
        fetchAIData("ai/starInfo?ids=" + join(starIds), new DataHandler() {
            @Override
            public void onData(JSONObject data) {
                listener.onDataReady(data.getJSONArray("data") == null ? null : data.getJSONArray("data").toJavaList(ItvStarInfoData.class));
            }

            @Override
            public void onFailed(AIDataError error) {
                listener.onFailed(error);
            }
        });
    }

    public void fetchAIRecognizeStarVideoList(String tvId, long starQipuId, List<String> channelIds, int pageNo, int pageSize,
                                              int sort, final OnAIRecognizeStarVideoListFetchedListener listener) {
        // Only the channel list is URL-encoded; tvId and the numbers are appended as they are.
        fetchAIData("ai/starVideos?tvId=" + tvId + "&starId=" + starQipuId + "&chnIds=" + join(channelIds) + "&pn=" + pageNo + "&ps=" + pageSize + "&sort=" + sort,
                new DataHandler() {
                    @Override
                    public void onData(JSONObject data) {
                        // getObject maps the data object's fields onto AIRecognizeStarVideo, and a
                        // missing object gives null.
                        listener.onDataReady(data.getObject("data", AIRecognizeStarVideo.class));
                    }

                    @Override
                    public void onFailed(AIDataError error) {
                        listener.onFailed(error);
                    }
                });
    }
}
