/*
 * Child adapter for one catalog section. It inflates the catalog item layout for every cell and
 * wraps it in a CatelogItemHolder, so each cell shows its image as soon as it is initialised.
 */
package com.welrirel.launcher3.one.catalog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.List;

public class CatelogPageSectionAdapter extends PageSectionAdapter {

    public CatelogPageSectionAdapter(TaitumBaseActivity pLauncher, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<CustomItem> data, Section section, TopCategoryItem pTopCategoryItem) {
        super(pLauncher, isLoop, mOwnerRecycler, data, section, pTopCategoryItem);
    }

    @Override
    public CustomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_item, parent, false);
        return new CatelogItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
    }
}
