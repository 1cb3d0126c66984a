/*
 * Thin facade that passes tiny-URL requests unchanged to a repository it creates for itself.
 */
package com.norlelor.video.lib.share.data.tinyurl;

import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.data.Observer;

public class TinyUrlOuter {

    /**
     * Each TinyUrlOuter creates its own repository, and every call on that instance goes through
     * it.
     */
    private ITinyUrlInterface mTinyUrlRespsitory = new TinyUrlRespsitory();

    public void getTinyUrl(Observer<TinyUrlResult, ApiException> result, String url, String expire) {
        mTinyUrlRespsitory.getTinyUrl(result, url, expire);
    }
}
