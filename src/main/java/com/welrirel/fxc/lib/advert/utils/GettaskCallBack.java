/*
 * Holds a result callback together with the ad position and page id it belongs to.
 */
package com.welrirel.fxc.lib.advert.utils;

import com.welrirel.fxc.lib.advert.bean.AdvertTaskBean;
import com.welrirel.fxc.lib.advert.callback.RequestResultCallback;

/** One waiting getAdTasks caller: its callback, keyed by the ad position (loc) and the page id. */
public class GettaskCallBack {
    private RequestResultCallback<AdvertTaskBean> callback;
    /**
     * loc and pageId are fixed at construction; only the callback can change afterwards.
     */
    private final String loc;
    private final String pageId;

    public GettaskCallBack(RequestResultCallback<AdvertTaskBean> callback, String loc, String pageId) {
        this.callback = callback;
        this.loc = loc;
        this.pageId = pageId;
    }

    public RequestResultCallback<AdvertTaskBean> getCallback() {
        return callback;
    }

    /**
     * Replaces the callback in place, so any holder of this object gets the new one on its next
     * getCallback call.
     */
    public void setCallback(RequestResultCallback<AdvertTaskBean> callback) {
        this.callback = callback;
    }

    public String getLoc() {
        return loc;
    }

    public String getPageId() {
        return pageId;
    }
}
