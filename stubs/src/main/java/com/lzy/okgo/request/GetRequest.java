// Stand-in for okgo (com.lzy.net:okgo, not served by Maven Central): an HTTP GET to run later.
package com.lzy.okgo.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetRequest<T> {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public GetRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public okhttp3.Request generateRequest() {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> e : headers.entrySet()) b.header(e.getKey(), e.getValue());
        return b.build();
    }
}
