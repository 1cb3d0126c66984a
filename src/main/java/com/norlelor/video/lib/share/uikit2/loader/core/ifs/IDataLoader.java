/*
 * Declares the page-loading actions a data loader answers: most take a UikitEvent, one also takes
 * a page number, one fetches push messages with no event, and a counter of added pages can be read
 * and restored.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.ifs;

import com.norlelor.video.lib.share.uikit2.loader.UikitEvent;

public interface IDataLoader extends ISettingUpdate {

    void updateGiantAd(UikitEvent event);

    void addCardsAction(UikitEvent event);

    void updateNewUserGiftCard(UikitEvent event);

    void updateGroupDetailAction(UikitEvent event, int pageNo);

    void receivePushMessageAction(UikitEvent event);

    void obtainPushMessageAction();

    void initPageAction(UikitEvent event);

    void scrollTopAction(UikitEvent event);

    int getCurrentAddPageNo();

    void restoreCurrentAddPageNo();

    void forceUpdatePage(UikitEvent event);

    void scrollStopAction(UikitEvent event);
}
