/*
 * VRS requests, each a VrsApi that fills a %s url template with positional arguments, sends a GET
 * built by HttpFactory and parses the JSON answer with fastjson into the result class. One
 * argument past the template's slots is sent as a P00001 cookie header instead of going into the
 * url. A body that fails to parse reaches the callback as code -100; a transport failure arrives
 * as code -50.
 */
package com.norlelor.tvapi.vrs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.AbstractUrlBuilder;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.retrofit.CallBack;
import com.norlelor.tvapi.vrs.result.ApiResultPackageContent;
import com.norlelor.video.api.ApiException;

/**
 * Requests of the VRS (video resource) service.
 */
public final class VrsHelper {
    /** The packages containing an album: args aid, then the user's cookie. */
    public static final VrsApi<ApiResultPackageContent> packageContentOfAlbum =
            new VrsApi<ApiResultPackageContent>("http://vrs.video.example/pkg/album?aid=%s", ApiResultPackageContent.class);

    private VrsHelper() {
    }

    /**
     * One VRS request: the arguments fill the url template in order, and one argument more than the
     * template takes is the user's cookie, sent as a header.
     */
    public static final class VrsApi<T> extends AbstractUrlBuilder {
        private final String urlTemplate;
        private final Class<T> clazz;
        private final int slots;

        VrsApi(String urlTemplate, Class<T> clazz) {
            this.urlTemplate = urlTemplate;
            this.clazz = clazz;
            // Counts the %s slots; the -1 limit keeps a trailing empty piece, so "...aid=%s"
            // splits into 2 pieces and gives 1 slot, where a plain split would drop that piece and
            // count 0.
            this.slots = urlTemplate.split("%s", -1).length - 1;
        }

        @Override
        public String build(String... params) {
            // Only as many arguments as there are slots go into the url, so a trailing cookie
            // never appears in it.
            String[] urlParams = new String[Math.min(slots, params.length)];
            System.arraycopy(params, 0, urlParams, 0, urlParams.length);
            return buildUrl(urlTemplate, urlParams);
        }

        public void call(final IVrsCallback<T> callback, String... params) {
            final String url = build(params);
            com.norlelor.tvapi.http.request.GetRequest request = HttpFactory.get(url);
            // The argument just past the slots, if present and non-empty, is the cookie;
            // packageContentOfAlbum.call(cb, aid, cookie) has 1 slot, so params[1] is sent.
            if (params.length > slots && params[slots] != null && !params[slots].isEmpty()) {
                request.header("Cookie", "P00001=" + params[slots]);
            }
            request.execute(new CallBack<String>() {
                @Override
                public void onResponse(String response) {
                    T result;
                    try {
                        // Only JSONException is caught, and onSuccess is called outside the try,
                        // so an exception thrown by the callback is not reported as a parse error.
                        result = JSON.parseObject(response, clazz);
                    } catch (JSONException e) {
                        callback.onException(new ApiException("json parse error!", "-100", "200", url, e));
                        return;
                    }
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // String.valueOf turns a null message into the text "null" rather than passing
                    // null.
                    callback.onException(new ApiException(String.valueOf(throwable.getMessage()), "-50", "0", url, throwable));
                }
            });
        }
    }
}
