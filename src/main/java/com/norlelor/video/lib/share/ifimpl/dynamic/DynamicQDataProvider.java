/*
 * A process-wide singleton serving one configuration result. It starts as an empty DynamicResult,
 * so callers get every switch off and every text null instead of a null result.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

/**
 * Holds the dynamic configuration that the pages read their switches from.
 */
public class DynamicQDataProvider extends IDynamicQDataProvider.Wrapper {
    private static final DynamicQDataProvider sInstance = new DynamicQDataProvider();
    /**
     * volatile makes each read see the most recent reference written by any thread.
     */
    private volatile IDynamicResult mResult = new DynamicResult();

    public static DynamicQDataProvider get() {
        return sInstance;
    }

    public IDynamicResult getDynamicQDataModel() {
        return mResult;
    }
}
