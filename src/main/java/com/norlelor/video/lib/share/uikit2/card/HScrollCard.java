/*
 * Wraps every parsed item into one HScrollItem, so the list layout holds a single horizontally
 * scrolling entry. When parsing yields no items, the wrapper is dropped and getItemCount reports
 * 0.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.HScrollItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.Collections;

public class HScrollCard extends Card<ListLayout> {
    private HScrollItem mItem;

    @Override
    public void parserItems(final CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);
        if (getItems().size() > 0) {
            // The wrapper is reused across parses and only gets its items, services, model and
            // parent refreshed.
            if (mItem == null) {
                mItem = new HScrollItem();
            }
            mItem.setItems(getItems());
            mItem.setServiceManager(getServiceManager());
            mItem.setCardModel(getModel());
            mItem.assignParent(this);
            // From here on, the card's item list holds only the wrapper; the parsed items live
            // inside it.
            setItems(Collections.singletonList(mItem));
        } else {
            mItem = null;
        }
    }

    @Override
    public ListLayout createBlockLayout() {
        return new ListLayout();
    }

    @Override
    public void onUpdateBlockLayout(ListLayout layout) {
        layout.setItemCount(getItemCount());
    }

    @Override
    public int getType() {
        return UIKitConfig.CARD_TYPE_SCROLL;
    }

    @Override
    public int getItemCount() {
        // Reports 1 only while a wrapper exists and holds at least one item.
        return (mItem != null && mItem.getCount() > 0) ? 1 : 0;
    }
}
