/*
 * A grid card for kids' records. It first rebuilds the incoming model with CardInfoBuildTool and
 * then parses it as a GridCard. KidsActionPolicy records the last clicked item and position, which
 * the click pingback and resetFocus read. On onStart, and on the first history reload event seen
 * by the process, the card pushes its model to the parent and may move focus back to the first
 * position. Pingback parameters are built while holding mCardDataLock.
 */
package com.norlelor.video.lib.share.uikit2.card;

import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.bus.IDataBus;
import com.norlelor.video.lib.share.bus.SubscribeOnType;
import com.norlelor.video.lib.share.pingback2.ICustomPingBack;
import com.norlelor.video.lib.share.pingback2.PingbackBiUtils;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.data.data.processor.CardInfoBuildTool;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;

import java.util.HashMap;
import java.util.Map;

public class KidsRecordCard extends GridCard implements ICustomPingBack {
    private final String TAG = "KidsRecordCard";
    private int mClickPos;
    private Item mClickItem;
    /**
     * Guards item and click reads while pingback parameters are built; only these two methods lock
     * it.
     */
    private Object mCardDataLock = new Object();
    private KidsRecordCompleteObserver kidsRecordCompleteObserver;
    /**
     * Static, so it is shared by all instances. Once an event has set it, later cards skip
     * registering an observer.
     */
    private static boolean hasReloadComplete = false;

    public KidsRecordCard() {
        mActionPolicy = new KidsActionPolicy(this);
        if (!hasReloadComplete) {
            LogUtils.d(TAG, "register HISTORY_DB_RELOAD_COMPLETED event");
            kidsRecordCompleteObserver = new KidsRecordCompleteObserver();
            ExtendDataBus.getInstance().register("history_db_reload_finished", kidsRecordCompleteObserver);
        }
    }

    @Override
    public void parserItems(final CardInfoModel cardInfoModel) {
        LogUtils.d(TAG, "parse Items");
        // The grid parser receives the rebuilt model, not the model passed in.
        CardInfoModel model = CardInfoBuildTool.buildChildRecordInfoCard(cardInfoModel);
        if (model.getRows() != null && model.getRows().size() > 0) {
            for (Row row : model.getRows()) {
                LogUtils.d(TAG, row.toString());
            }
        } else {
            LogUtils.d(TAG, "no kids record,won't show KidsRecordCard");
        }
        super.parserItems(model);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(TAG, "onStart update");
        // The parent gets this card's model again, then focus may be reset after a click.
        getParent().updateCaredModel(getModel());
        resetFocus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        ExtendDataBus.getInstance().unRegister("history_db_reload_finished", kidsRecordCompleteObserver);
    }

    private void resetFocus() {
        // Nothing happens when no click is recorded or the clicked item is the child-record entry.
        // In that case mClickItem is also kept.
        if (mClickItem == null || mClickItem.getModel().getType() == UIKitConfig.ITEM_TYPE_CHILD_RECORD_ENTER) {
            return;
        }
        int firstPos = getBlockLayout().getFirstPosition();
        int focusPos = getParent().getRoot().getFocusPosition();
        // Focus moves to the block's first position only when the current focus position is inside
        // this block.
        if (!getBlockLayout().isOutRang(focusPos)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onDataChange firstPos: " + firstPos);
            }
            getParent().getRoot().setFocusPosition(firstPos);
        }
        // Cleared so a recorded click resets focus only once.
        mClickItem = null;
    }

    @Override
    public Map<String, String> buildShowPingBackParams() {
        // All four list keys start as empty strings, and buildBIValueMap then fills them from each
        // item's index and model.
        final Map<String, String> params = new HashMap<>();
        params.put("cardpostlist", "");
        params.put("itemlist", "");
        params.put("resourcelist", "");
        params.put("c1list", "");
        synchronized (mCardDataLock) {
            int count = getItemCount();
            Item childItem;
            for (int i = 0; i < count; i++) {
                childItem = getItem(i);
                PingbackBiUtils.buildBIValueMap(i, childItem.getModel(), params);
            }
        }
        return params;
    }

    @Override
    public Map<String, String> buildClickPingBackParams() {
        final Map<String, String> params = new HashMap<>();
        params.put("cardpostlist", "");
        params.put("itemlist", "");
        params.put("resourcelist", "");
        params.put("c1list", "");
        synchronized (mCardDataLock) {
            // Uses the position and item stored by the last performClick. mClickItem is
            // dereferenced, so a click must have been recorded first.
            PingbackBiUtils.buildBIValueMap(mClickPos, mClickItem.getModel(), params);
        }
        return params;
    }

    @SubscribeOnType(sticky = true)
    private class KidsRecordCompleteObserver implements IDataBus.Observer<String> {
        @Override
        public void update(String o) {
            // Only the first event acts. It sets the shared flag, unregisters this observer,
            // refreshes the parent's model and resets focus.
            if (!hasReloadComplete) {
                LogUtils.d(TAG, "receive HISTORY_DB_RELOAD_COMPLETED event");
                hasReloadComplete = true;
                ExtendDataBus.getInstance().unRegister("history_db_reload_finished", kidsRecordCompleteObserver);
                getParent().updateCaredModel(getModel());
                resetFocus();
            }
        }
    }

    class KidsActionPolicy extends CardActionPolicy {
        @Override
        protected void performClick(final ViewGroup layout, final int pos, final String blockPosition, final Item item) {
            // The click is stored before the base click runs, so pingback and resetFocus can read
            // it later.
            mClickItem = item;
            mClickPos = pos;
            super.performClick(layout, pos, blockPosition, item);
        }

        KidsActionPolicy(Card card) {
            super(card);
        }
    }
}
