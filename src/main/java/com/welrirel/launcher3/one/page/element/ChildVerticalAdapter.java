/*
 * Section adapter for a vertical child list that sizes each cell from its data.
 * updateCustomItemPosition edits the holder's existing RecyclerView layout params in place and
 * returns them. It sets the height from the last image's cell width and the width from the item's
 * width, each scaled through ScreenParameter.calculationSize.
 */
package com.welrirel.launcher3.one.page.element;

import android.support.v7.widget.RecyclerView;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;

import java.util.List;

public class ChildVerticalAdapter extends PageSectionAdapter {

    public ChildVerticalAdapter(TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler,
                                List<CustomItem> data, Section section, TopCategoryItem topCategoryItem) {
        // Passes false as the base constructor's second argument; the other arguments go through
        // unchanged.
        super(pLauncher, false, mOwnerRecycler, data, section, topCategoryItem);
    }

    @Override
    protected RecyclerView.LayoutParams updateCustomItemPosition(CustomItemHolder holder) {
        RecyclerView.LayoutParams tempParam = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        // The height comes from the image's cell-width value, not from a height field.
        tempParam.height = ScreenParameter.calculationSize(holder.itemData.getLastItemImg().getCellWidth());
        tempParam.width = ScreenParameter.calculationSize(holder.itemData.getWidth());
        return tempParam;
    }
}
