/*
 * Adapter for the content list shown under a child tab. It marks itself as a child-tab adapter and
 * forwards scroll state to every holder that getVisibleItemList returns. It also requests each
 * item's image as soon as that item is bound.
 */
package com.welrirel.launcher3.one.page.childtab.list;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ChildTabListAdapter extends PageSectionAdapter {


    public ChildTabListAdapter(TaitumBaseActivity pLauncher, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<CustomItem> data, Section section, TopCategoryItem topCategoryItem) {
        super(pLauncher, isLoop, mOwnerRecycler, data, section, topCategoryItem);
        setChildTab(true);
    }

    @Override
    public void onScrolling() {
        // Only the holders in the visible list get the call, so off-screen holders keep whatever
        // scroll state they had.
        ArrayList<CustomItemHolder> list = getVisibleItemList();
        for (CustomItemHolder holder : list) {
            holder.onScrolling();
        }
    }

    @Override
    public void onScrollIdle() {
        ArrayList<CustomItemHolder> list = getVisibleItemList();
        for (CustomItemHolder holder : list) {
            holder.onScrollIdle();
        }
    }

    @Override
    public void onBindViewHolder(CustomItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base binding, so it acts on the holder with the data just bound to it.
        holder.displayImage();
    }
}
