/*
 * Top-level adapter for the catalog page. Whatever the view type, every section row is created as
 * a CatalogGridHolder. Sections still inherit binding, recycling and focus handling from
 * MainPageAdapter.
 */
package com.welrirel.launcher3.one.catalog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.MainPageAdapter;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.Section;

import java.util.List;

public class CatalogMainAdapter extends MainPageAdapter {

    public CatalogMainAdapter(TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, List<Section> data, TopCategoryItem topCategoryItem) {
        super(pLauncher, mOwnerRecycler, data, topCategoryItem);
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
        if (view.findViewById(R.id.fxc_child_page_recyclerview) != null)
            view.findViewById(R.id.fxc_child_page_recyclerview).setOnTouchListener(mTouchListener);
        return new CatalogGridHolder(view, activity, mOwnerRecycler, this, topCategoryItem, 4);
    }
}
