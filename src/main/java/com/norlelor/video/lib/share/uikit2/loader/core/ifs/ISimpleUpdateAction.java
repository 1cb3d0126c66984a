/*
 * Declares event-driven update actions for single page parts such as records, apps, ads and
 * carousel history, plus clearing the page cache; it also takes loader setting changes.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.ifs;

import com.norlelor.video.lib.share.uikit2.loader.UikitEvent;

public interface ISimpleUpdateAction extends ISettingUpdate {
    void updateRecordData(UikitEvent event);

    void updateAppAction(UikitEvent event);

    void updateMarketingAdAction(UikitEvent event);

    void updateCarouselHistoryInfo(UikitEvent event);

    void updateInactiveUserActivityAction(UikitEvent event);

    void updateBannerAdAction(UikitEvent event);

    void execClearPageCacheAction(UikitEvent event);
}
