/*
 * Wraps an inner StandardItem and passes on each model and parent card it receives after applying
 * them to itself, so the inner item stays in step.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

public class StandardItemParent extends Item {
    protected StandardItem mStandardItem = new StandardItem();

    public void setModel(ItemInfoModel model) {
        super.setModel(model);
        this.mStandardItem.setModel(model);
    }

    public void assignParent(Card card) {
        super.assignParent(card);
        this.mStandardItem.assignParent(card);
    }
}
