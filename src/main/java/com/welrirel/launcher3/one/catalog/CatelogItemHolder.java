/*
 * Catalog item cell that runs the base custom-item setup and then displays the item's image
 * straight away.
 */
package com.welrirel.launcher3.one.catalog;

import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

public class CatelogItemHolder extends CustomItemHolder {
    public CatelogItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);
    }

    @Override
    public void initHolder() {
        // The base setup runs first, so the item data it prepares is in place before the image is
        // displayed.
        super.initHolder();
        displayImage();
    }
}
