package com.welrirel.fxc.lib.advert.callback;

import com.welrirel.fxc.lib.advert.parse.HttpExceptionEnum;

/** Answer of AdvertManager.getAdTasks: the chosen tasks of a page, or why there are none. */
public interface RequestResultCallback<T> {
    void haveValidResults(T result, String pageId);

    void noValidResults(HttpExceptionEnum error);
}
