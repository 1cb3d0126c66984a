/*
 * A placeholder card that always shows one LoadingItem. The item takes the model's body height and
 * a width of -1, which the existing note reads as match parent.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.item.LoadingItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.Collections;
import java.util.List;

/**
 * 数据加载占位卡片
 */
public class LoadingCard extends Card<ListLayout> {
    /**
     * Set at construction and never set to null in this class, so getItems always returns a list
     * with this item.
     */
    private LoadingItem mItem = new LoadingItem();

    @Override
    public void parserItems(final CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);

        if (mItem == null) {
            mItem = new LoadingItem();
        }
        mItem.assignParent(this);

        // Uses the passed model directly, so the model must not be null.
        mItem.setHeight(cardInfoModel.getBodyH());
        // -1 即 match parent
        mItem.setWidth(-1);
    }

    @Override
    public List<Item> getItems() {
        // Any items the base parser built are ignored, which matches the fixed count of 1 given to
        // the layout.
        return Collections.singletonList(mItem);
    }

    @Override
    public ListLayout createBlockLayout() {
        return new ListLayout();
    }

    @Override
    public void onUpdateBlockLayout(ListLayout layout) {
        layout.setItemCount(1);
    }
}
