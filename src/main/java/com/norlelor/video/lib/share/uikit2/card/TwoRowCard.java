/*
 * After GridCard parses the items, the item list is cut to the combined item count of the first
 * two rows. Items past the first row then get the VIP focus color filter.
 */
package com.norlelor.video.lib.share.uikit2.card;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.Row;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.List;

/**
 * 两行卡片：最多保留前两行的条目，第一行之后的条目使用VIP焦点颜色
 */
public class TwoRowCard extends GridCard {
    @Override
    public void parserItems(CardInfoModel modle) {
        super.parserItems(modle);
        int maxRow = 2;
        if (null != modle) {
            List<Row> rows = modle.getRows();
            int rowCount = ListUtils.getCount(rows);
            // Sums the item counts of at most two rows. Rows of 4 and 5 items give maxSize 9, so
            // 12 parsed items are cut to 9.
            int maxSize = 0;
            for (int i = 0; i < maxRow && i < rowCount; i++) {
                Row row = rows.get(i);
                if (null != row) {
                    int count = ListUtils.getCount(row.getItems());
                    maxSize += count;
                }
            }
            int itemCount = ListUtils.getCount(mItems);
            if (itemCount > maxSize) {
                // subList returns a view backed by the parsed list, not a separate copy.
                mItems = mItems.subList(0, maxSize);
            }

            // With no rows, maxSize stayed 0 and the list was already cut to empty, so only the
            // coloring is skipped.
            if (!ListUtils.isLegal(rows, 0)) {
                return;
            }

            int focusImageColor = ResourceUtil.getColor(R.color.share_uikit_vip_drawable_focus_color_filter);
            Row firstRow = rows.get(0);
            int firstCount = ListUtils.getCount(firstRow.getItems());
            // Starts after the first row's items and is also bounded by the count before cutting.
            // With a first row of 4 and maxSize 9, indices 4 to 8 get the color.
            for (int i = firstCount; i < maxSize && i < itemCount; i++) {
                Item item = mItems.get(i);
                if (null != item) {
                    item.setImageFocusColor(focusImageColor);
                }
            }
        }
    }
}
