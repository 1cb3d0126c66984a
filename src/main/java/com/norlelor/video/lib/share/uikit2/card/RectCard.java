/*
 * Lays out a free-position card whose items, after the base parse, are sorted ascending by their
 * model's position. The block layout is a RectLayout whose item count follows mItems.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.albumlist.layout.RectLayout;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.Collections;
import java.util.Comparator;

/**
 * 按position排序的自由布局
 */
public class RectCard extends Card<RectLayout> {
    /**
     * Returns -1, 0 or 1 from the sign of the position difference; a null item or model compares
     * equal to anything.
     */
    private static Comparator<Item> sComparator = new Comparator<Item>() {
        @Override
        public int compare(Item lhs, Item rhs) {
            int res = 0;
            if (lhs != null && lhs.getModel() != null && rhs != null && rhs.getModel() != null) {
                int temp = lhs.getModel().getPosition() - rhs.getModel().getPosition();
                if (temp == 0) {
                    res = 0;
                } else {
                    res = temp < 0 ? -1 : 1;
                }
            }
            return res;
        }

    };

    @Override
    public void parserItems(CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);
        sortItems();
    }

    private void sortItems() {
        // Sorts in place; Collections.sort is stable, so items with equal positions keep their
        // parsed order.
        Collections.sort(mItems, sComparator);
    }

    @Override
    public RectLayout createBlockLayout() {
        return new RectLayout();
    }

    @Override
    public void onUpdateBlockLayout(RectLayout blockLayout) {
        // Reports 0 when mItems is null.
        blockLayout.setItemCount(mItems != null ? mItems.size() : 0);
    }
}
