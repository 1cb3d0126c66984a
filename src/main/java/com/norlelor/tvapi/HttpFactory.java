/*
 * Static factory for request objects: get and post throw NullPointerException when
 * StringUtils.isEmpty reports the URL as empty, and otherwise build the request from it, while
 * custom and poll take no URL.
 */
package com.norlelor.tvapi;

import com.norlelor.tvapi.http.request.CustomRequest;
import com.norlelor.tvapi.http.request.GetRequest;
import com.norlelor.tvapi.http.request.PollRequest;
import com.norlelor.tvapi.http.request.PostRequest;
import com.norlelor.tvapi.utils.StringUtils;

public class HttpFactory {
    /**
     * Private so that only the static methods are used.
     */
    private HttpFactory() {
    }

    public static GetRequest get(String url) {
        // The check runs before construction, so no request object is ever made for an empty URL.
        if (StringUtils.isEmpty(url)) {
            throw new NullPointerException("create getRequest url is null");
        }
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        if (StringUtils.isEmpty(url)) {
            throw new NullPointerException("create postRequest url is null");
        }
        return new PostRequest(url);
    }

    public static CustomRequest custom() {
        return new CustomRequest();
    }

    public static PollRequest poll() {
        return new PollRequest();
    }
}
