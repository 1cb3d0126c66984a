/*
 * Fetches a tiny URL through the tvapi tiny-URL endpoint and relays the outcome to an Observer.
 * The observer is subscribed first, then receives either the result or a converted ApiException.
 */
package com.norlelor.video.lib.share.data.tinyurl;

import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.Observer;
import com.norlelor.video.lib.share.data.ObserverHelper;

public class TinyUrlRespsitory implements ITinyUrlInterface {
    @Override
    public void getTinyUrl(final Observer<TinyUrlResult, ApiException> observer, String url, String expire) {
        // Subscription is signalled before the request is issued, and no subscription handle is
        // passed.
        ObserverHelper.onSubscribe(observer, null);

        ITVApi.tinyUrlApi().callSync(new IApiCallback<TinyUrlResult>() {
            @Override
            public void onSuccess(TinyUrlResult result) {
                ObserverHelper.onComplete(observer, result);
            }

            @Override
            public void onException(com.norlelor.tvapi.tv3.ApiException e) {
                // Converts the tvapi exception into the app's ApiException: the message comes from
                // the wrapped cause, and the HTTP code is passed as a string.
                ObserverHelper.onError(observer, new ApiException(e.getException().getMessage(),
                        e.getCode(), String.valueOf(e.getHttpCode()), e.getUrl(), null));
            }
        }, url, expire);
    }
}
