/*
 * Supplies a card with exactly one VIP info item laid out as a one-item list. parserItems runs the
 * base parsing, then reattaches the kept item to this card and sizes it from the model's body
 * height. getItems, getAllLine and onUpdateBlockLayout all report that one item or line.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.userinfo;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.item.VipInfoItem;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.Collections;
import java.util.List;

public class VipInfoCard extends Card<ListLayout>{
    private VipInfoItem mItem = new VipInfoItem();

    @Override
    public void parserItems(CardInfoModel cardInfoModle) {
        super.parserItems(cardInfoModle);
        // Rebuilds the item if it was cleared, so getItems never wraps null.
        if (mItem == null) {
            mItem = new VipInfoItem();
        }
        mItem.assignParent(this);
        // Height comes from the card model on every parse, so a new model resizes the same item.
        mItem.setHeight(cardInfoModle.getBodyH());
        // -1 is match parent, as in LoadingCard and NewVipCard.
        mItem.setWidth(-1);
    }

    @Override
    public int getAllLine() {
        return 1;
    }

    @Override
    public List<Item> getItems() {
        return Collections.singletonList((Item)mItem);
    }

    @Override
    public ListLayout createBlockLayout() {
        return new ListLayout();
    }

    @Override
    public void onUpdateBlockLayout(ListLayout item) {
        item.setItemCount(1);
    }
}
