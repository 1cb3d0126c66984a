package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.video.lib.share.uikit2.loader.data.UikitLoaderSetting;

/**
 * Lifecycle of a page data loader: register for events, load the first page, exchange UikitEvents,
 * update settings, and unregister and recycle when done.
 */
public interface IUikitDataLoader {
    void register();

    void unregister();

    void loadFirstPageData();

    void onPostEvent(UikitEvent event);

    UikitLoaderSetting getSetting();

    void updateSetting(UikitLoaderSetting setting);

    void onGetEvent(UikitEvent event);

    void recycle();

    void restoreCurrentAddPageNo();
}
