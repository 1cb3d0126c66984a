/*
 * Base callback that stores the expected result class, which TVApiProvider compares before
 * building a result.
 */
package com.norlelor.video.lib.share.ifimpl.api;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.api.ITVApiProviderCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.api.ITVApiResult;

public abstract class TVApiProviderCallback<T extends ITVApiResult> implements ITVApiProviderCallback<T> {

    protected Class<T> mClass;

    public TVApiProviderCallback(Class<T> clazz) {
        mClass = clazz;
    }

}
