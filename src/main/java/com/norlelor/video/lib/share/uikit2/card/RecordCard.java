/*
 * A grid card for viewing-history records. Parsing builds the record card with CardInfoBuildTool
 * and cuts the item list just after the first all-entry item. An observer on three history bus
 * events asks the page to update with the stored model and then moves focus. The action policy
 * remembers the last clicked item, and resetFocus uses its type to pick the card's first or last
 * position.
 */
package com.norlelor.video.lib.share.uikit2.card;

import android.util.Log;
import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.bus.IDataBus;
import com.norlelor.video.lib.share.bus.SubscribeOnType;
import com.norlelor.video.lib.share.bus.ThreadMode;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.data.data.processor.CardInfoBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

public class RecordCard extends GridCard {
    private static final String TAG = "MyRecordCard";
    private int mClickPos;
    private Item mClickItem;
    /**
     * Kept so that history events can hand the same model back to the page for an update.
     */
    private CardInfoModel mHistoryModel;
    private HistoryChangedObserver mHistoryChangedObserver;

    public RecordCard() {
        Log.d(TAG, "constructor");
        mActionPolicy = new RecordActionPolicy(this);
        mHistoryChangedObserver = new HistoryChangedObserver();
    }

    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        Log.d(TAG, "parse Item");
        // Safe to repeat on every parse because registerEvent unregisters before registering.
        registerEvent();
        mHistoryModel = cardInfoModel;
        // Rewrites the model in place before the base class builds items from it.
        CardInfoBuildTool.buildRecordInfoCard(cardInfoModel);
        super.parserItems(cardInfoModel);

        // Example: the all-entry item at index 4 of 8 keeps items 0 to 4, so it ends the list.
        int index = findAllEnterItem();
        if (index >= 0 && index < ListUtils.getCount(mItems)) {
            mItems = mItems.subList(0, index + 1);
        }
    }

    private int findAllEnterItem() {
        int count = ListUtils.getCount(mItems);
        for (int i = 0; i < count; i++) {
            Item item = mItems.get(i);
            if (item != null && item.getType() == UIKitConfig.ITEM_TYPE_RECORD_ALL_ENTRY) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Each start pushes the current model to the page for an update before focus is reset.
        getParent().updateCaredModel(getModel());
        registerEvent();
        resetFocus();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * Unregistering first keeps a single subscription per event even though both parserItems and
     * onStart call this.
     */
    private void registerEvent() {
        if (mHistoryChangedObserver == null) {
            mHistoryChangedObserver = new HistoryChangedObserver();
        }
        ExtendDataBus.getInstance().unRegister("history_cloud_sync_finished", mHistoryChangedObserver);
        ExtendDataBus.getInstance().register("history_cloud_sync_finished", mHistoryChangedObserver);

        ExtendDataBus.getInstance().unRegister("history_db_reload_finished", mHistoryChangedObserver);
        ExtendDataBus.getInstance().register("history_db_reload_finished", mHistoryChangedObserver);

        ExtendDataBus.getInstance().unRegister("history_delete", mHistoryChangedObserver);
        ExtendDataBus.getInstance().register("history_delete", mHistoryChangedObserver);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        if (mHistoryChangedObserver != null) {
            ExtendDataBus.getInstance().unRegister("history_cloud_sync_finished", mHistoryChangedObserver);
            ExtendDataBus.getInstance().unRegister("history_db_reload_finished", mHistoryChangedObserver);
            ExtendDataBus.getInstance().unRegister("history_delete", mHistoryChangedObserver);
        }
    }

    /**
     * The annotation requests MAIN thread mode for delivery of bus events.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    private class HistoryChangedObserver implements IDataBus.Observer<String> {

        @Override
        public void update(String event) {
            Log.d(TAG, "receive event: " + event);
            updateHistoryCard();
        }
    }

    private void updateHistoryCard() {
        if (mHistoryModel != null) {
            getParent().updateCaredModel(mHistoryModel);
        }
        resetFocus();
    }

    /**
     * Does nothing until an item has been clicked; it acts only when isOutRang reports that the
     * current focus is not out of this card's range. A normal record moves focus to the card's
     * first position, and the all-entry item moves it to the last position, where that item sits
     * after truncation.
     */
    private void resetFocus() {
        if (mClickItem != null) {
            if (mClickItem.getModel().getType() != UIKitConfig.ITEM_TYPE_RECORD_ALL_ENTRY) {
                int firstPos = getBlockLayout().getFirstPosition();
                int focusPos = getParent().getRoot().getFocusPosition();
                if (!getBlockLayout().isOutRang(focusPos)) {
                    Log.d(TAG, "onDataChange firstPos: " + firstPos);
                    getParent().getRoot().setFocusPosition(firstPos);
                }
            } else {
                int lastPos = getBlockLayout().getLastPosition();
                int focusPos = getParent().getRoot().getFocusPosition();
                if (!getBlockLayout().isOutRang(focusPos)) {
                    Log.d(TAG, "onDataChange lastPos: " + lastPos);
                    getParent().getRoot().setFocusPosition(lastPos);
                }
            }
        }
    }

    class RecordActionPolicy extends CardActionPolicy {

        RecordActionPolicy(Card card) {
            super(card);
        }

        @Override
        protected void performClick(ViewGroup parent, int realViewPos, String itemPingbackPos, Item item) {
            mClickItem = item;
            mClickPos = realViewPos;
            super.performClick(parent, realViewPos, itemPingbackPos, item);
        }
    }
}
