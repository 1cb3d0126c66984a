/*
 * Gives each grid item a column span taken from its last item image's cell column count, falling
 * back to a full row when that count is not positive, and reports whether a position starts or
 * ends its row.
 */
package com.welrirel.launcher3.layoutmanager;

import android.support.v7.widget.GridLayoutManager;

import com.welrirel.launcher3.one.core.item.CustomItem;

import java.util.ArrayList;

public class PlusSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private int totalColumn;
    private ArrayList<CustomItem> customItemList;

    public PlusSpanSizeLookup(int total, ArrayList<CustomItem> plusItemList) {
        totalColumn = total;
        customItemList = plusItemList;
    }

    @Override
    public int getSpanSize(int position) {
        // Example with totalColumn 4: a cellColumn of 2 gives span 2, while 0 or a negative value
        // gives 4, a full row.
        return customItemList.get(position).getLastItemImg().getCellColumn() > 0 ? customItemList.get(position).getLastItemImg().getCellColumn() : totalColumn;
    }

    public boolean isFirst(int position) {
        return getSpanIndex(position, totalColumn) == 0;
    }

    public boolean isLast(int position) {
        return (getSpanSize(position) + getSpanIndex(position, totalColumn)) >= totalColumn;
    }
}
