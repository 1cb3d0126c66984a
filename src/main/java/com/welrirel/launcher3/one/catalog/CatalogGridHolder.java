/*
 * Catalog section row that stretches its item view to fill the parent in both directions and
 * builds a catalog-specific child adapter over the section's custom items. The base section holder
 * is expected to call both overrides.
 */
package com.welrirel.launcher3.one.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.page.GridSectionHolder;

public class CatalogGridHolder extends GridSectionHolder {
    public CatalogGridHolder(View itemView, TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem topCategoryItem, int childViewNum) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, topCategoryItem, childViewNum);
    }

    @Override
    protected void updateLayoutParams() {
        // The existing layout params are cast to the RecyclerView kind and changed in place, so
        // the item view must already be attached by its RecyclerView parent.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        itemView.setLayoutParams(params);
    }

    @Override
    protected void createPageSectionAdapter() {
        // The section's center-cycle flag becomes the child adapter's loop setting, and the child
        // list is the section's custom item list.
        pageSectionAdapter = new CatelogPageSectionAdapter(mLauncher, itemData.isCenterCycle(),childRecyclerView, itemData.getCustomItemList(), itemData, topCategoryItem);
    }

}
