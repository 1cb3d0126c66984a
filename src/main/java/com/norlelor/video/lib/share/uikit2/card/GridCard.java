/*
 * Shows a card's items in a grid and keeps its non-standard-source "more" item at the right
 * position. After the base parser fills mItems, a card with no source gets special handling: if
 * one of its rows holds that item, the item becomes the last shown entry and any items after it
 * are cut off. onUpdateBlockLayout then gives GridLayout one count of non-null item models per
 * non-empty row, plus the total size of mItems. The nested action policy makes focus expansion on
 * record-daily views use their parent view.
 */
package com.norlelor.video.lib.share.uikit2.card;

import android.text.TextUtils;
import android.view.View;

import com.norlelor.video.albumlist.layout.GridLayout;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.RecordDailyFace;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryContentView;
import com.norlelor.video.lib.share.uikit2.view.widget.record.HistoryEntranceView;

import java.util.Iterator;
import java.util.List;

public class GridCard extends Card<GridLayout> {
    public GridCard() {
        // The policy is built with this card, so its focus handling applies to this card's views.
        mActionPolicy = new GridActionPolicy(this);
    }

    @Override
    public void parserItems(final CardInfoModel cardInfoModel) {
        super.parserItems(cardInfoModel);

        /*支持非标源“更多”图标*/
        if (mCardInfoModel != null && TextUtils.isEmpty(mCardInfoModel.getSource())) {
            // -1 means no row holds the "more" item, and the item list is left as the base parser
            // built it.
            int moreNonStandSourceItemRowIdx = findMoreNonStandSourceItemRowIndex();
            if (moreNonStandSourceItemRowIdx >= 0) {
                // Sums the item counts of every row up to and including the one holding the "more"
                // item. For example, rows of 4, 4 and 3 with the item in row 1 give 8.
                int needShowItemSize = 0;
                for (int i = 0; i <= moreNonStandSourceItemRowIdx; i++) {
                    Row row = mCardInfoModel.getRows().get(i);
                    if (row != null) {
                        needShowItemSize += ListUtils.getCount(row.getItems());
                    }
                }
                //needShowItemSize包含了“更多”图标
                Item item = findMoreNonStandSourceItem();
                if (item != null) {
                    setMoreNonStandSourceItemJumpData(item);
                    // With 11 items and needShowItemSize 8, removal leaves 10, so the item goes in
                    // at index 7 and the list is cut to 8. If the list is not longer than
                    // needShowItemSize after removal, the item is simply appended and nothing is
                    // cut.
                    mItems.remove(item);
                    if (needShowItemSize < ListUtils.getCount(mItems)) {
                        mItems.add(needShowItemSize - 1, item);
                        // subList returns a view backed by the previous list, so mItems now refers
                        // to that view rather than to a new list.
                        mItems = mItems.subList(0, needShowItemSize);
                    } else {
                        mItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * Replaces the item's data only when its action path equals the path of the "more"
     * non-standard page action. The new jump data is built from the model of the card that owns
     * the item.
     */
    private void setMoreNonStandSourceItemJumpData(Item item) {
        CardInfoModel cardInfoModel = item.getParent().getModel();
        ItemInfoModel itemInfoModel = item.getModel();
        if (itemInfoModel.getAction() != null
                && TextUtils.equals(itemInfoModel.getAction().path, ActionFactory.createMoreNonStandSourcePageAction().path)) {
            item.getModel().setData(null);
            item.getModel().setData(ActionFactory.createMoreNonStandSourceJumpData(cardInfoModel));
        }
    }


    /**
     * 获取Item列表中的“更多”非标源Item
     */
    private Item findMoreNonStandSourceItem() {
        // Returns the first item whose model type is the "more" non-standard-source type. Returns
        // null when mItems is empty or holds no such item.
        if (!ListUtils.isEmpty(mItems)) {
            Item item;
            Iterator<Item> iterator = mItems.iterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                if (item != null && (item.getModel().getType() == UIKitConfig.ITEM_TYPE_MORE_NONSTAND_SOURCR)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 查找返回非标源“更多”Item在card中的Row索引
     */
    private int findMoreNonStandSourceItemRowIndex() {
        // Indices include null rows, so the result lines up with getRows() positions as used by
        // the summing loop in parserItems.
        int rowIndex = -1;
        if (mCardInfoModel != null && !ListUtils.isEmpty(mCardInfoModel.getRows())) {
            List<Row> rows = mCardInfoModel.getRows();
            int count = ListUtils.getCount(rows);
            for (int i = 0; i < count; i++) {
                Row row = rows.get(i);
                if (row != null) {
                    List<ItemInfoModel> itemInfoModels = row.getItems();
                    if (!ListUtils.isEmpty(itemInfoModels)) {
                        ItemInfoModel itemInfoModel;
                        Iterator<ItemInfoModel> iterator = itemInfoModels.iterator();
                        while (iterator.hasNext()) {
                            itemInfoModel = iterator.next();
                            if (itemInfoModel != null
                                    && (itemInfoModel.getType() == UIKitConfig.ITEM_TYPE_MORE_NONSTAND_SOURCR)) {
                                rowIndex = i;
                                // This break only leaves the item loop; the check below also stops
                                // the row scan at the first matching row.
                                break;
                            }
                        }
                        if (rowIndex >= 0) {
                            break;
                        }
                    }
                }
            }
        }
        return rowIndex;
    }

    @Override
    public GridLayout createBlockLayout() {
        return new GridLayout();
    }

    @Override
    public void onUpdateBlockLayout(GridLayout layout) {
        // Null rows and rows with no items add nothing to the controller, so it can hold fewer
        // entries than the model has rows.
        GridLayout.NumRowsController controller = new GridLayout.NumRowsController();
        if (mCardInfoModel != null) {
            final int rowCount = ListUtils.getCount(mCardInfoModel.getRows());
            for (int i = 0; i < rowCount; i++) {
                final Row itemRow = mCardInfoModel.getRows().get(i);
                if (itemRow != null) {
                    List<ItemInfoModel> items = itemRow.getItems();
                    if (!ListUtils.isEmpty(items)) {
                        int count = 0;
                        // Holds the list's monitor while counting. This excludes only other code
                        // that also synchronizes on this same list.
                        synchronized (items) {
                            for (ItemInfoModel val : items) {
                                if (val != null) {
                                    count++;
                                }
                            }
                        }
                        // The anonymous callback needs an effectively final value, so it keeps the
                        // count taken here.
                        final int finalCount = count;
                        controller.add(finalCount, new GridLayout.CountCallback() {
                            @Override
                            public int count() {
                                return finalCount;
                            }
                        });
                    }
                }
            }

            layout.setNumRowsController(controller);
            // The total comes from mItems, which parserItems may have cut, and not from the row
            // counts.
            layout.setItemCount(mItems.size());
        } else {
            // With no model, no rows controller is set and the layout gets zero items.
            layout.setItemCount(0);
        }
    }

    private static class GridActionPolicy extends CardActionPolicy {
        public GridActionPolicy(Card card) {
            super(card);
        }

        @Override
        public List<CardFocusHelper.ExpandNode> getCurrentLineViews(View view, int parent2ChildDirection, boolean isShow) {
            // Record-daily views report no current-line views instead of using the base lookup.
            if (isRecordDailyView(view)) {
                return null;
            }
            return super.getCurrentLineViews(view, parent2ChildDirection, isShow);
        }

        @Override
        protected View getExpandView(View v) {
            if (isRecordDailyView(v)) {
                // For record-daily views the parent view is expanded instead of the view itself.
                return (View) v.getParent();
            }
            return v;
        }

        private boolean isRecordDailyView(View view) {
            return view instanceof HistoryContentView || view instanceof HistoryEntranceView || view instanceof RecordDailyFace;
        }
    }
}
