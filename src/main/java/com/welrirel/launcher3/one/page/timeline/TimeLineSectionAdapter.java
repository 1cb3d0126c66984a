package com.welrirel.launcher3.one.page.timeline;

import android.support.v7.widget.RecyclerView;

import com.zentaria.lib.ComDefine;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.List;

public class TimeLineSectionAdapter extends PageSectionAdapter {
    public TimeLineSectionAdapter(TaitumBaseActivity pLauncher, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<CustomItem> data, Section section, TopCategoryItem topCategoryItem) {
        super(pLauncher, isLoop, mOwnerRecycler, data, section, topCategoryItem);
    }

    /**
     * Both branches add 104 to the item height. With an outside title, 104 and the offset are
     * scaled along with the height. Otherwise 104 is scaled along with the height as well. If
     * calculationSize scaled by 1.5, a height of 200 would give 456, plus the scaled offset with
     * an outside title.
     */
    @Override
    protected RecyclerView.LayoutParams updateCustomItemPosition(CustomItemHolder holder) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (section.isOutsideTitle()) {
            params.height = ScreenParameter.calculationSize(holder.itemData.getHeight() + 104 + ComDefine.outslideOffset);
        } else {
            params.height = ScreenParameter.calculationSize(holder.itemData.getHeight() + 104);
        }
        params.width = ScreenParameter.calculationSize(holder.itemData.getWidth());

        return params;
    }
}
