/*
 * Contract for requesting a tiny URL for a url and expire value, with results reported through an
 * Observer.
 */
package com.norlelor.video.lib.share.data.tinyurl;

import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.Observer;

public interface ITinyUrlInterface {

    void getTinyUrl(final Observer<TinyUrlResult, ApiException> observer, String url, String expire);
}
