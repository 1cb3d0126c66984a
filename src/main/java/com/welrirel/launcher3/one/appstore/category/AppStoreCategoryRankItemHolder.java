/*
 * Holds one cell of the ranking list built by AppStoreCategoryRankAdapter, which sets its layout
 * and size; beyond the shared app-store item holder it only adds image display.
 */
package com.welrirel.launcher3.one.appstore.category;

import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.AppStoreItemHolder;

public class AppStoreCategoryRankItemHolder extends AppStoreItemHolder {

    public AppStoreCategoryRankItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);
    }

    /**
     * Image display runs after the inherited setup has finished.
     */
    @Override
    public void initHolder() {
        super.initHolder();

        displayImage();
    }

}
