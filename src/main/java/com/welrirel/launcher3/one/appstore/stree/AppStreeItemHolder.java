/*
 * Item holder for the store page that differs from the base store holder only by displaying its
 * image as soon as it is initialized.
 */
package com.welrirel.launcher3.one.appstore.stree;

import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.AppStoreItemHolder;

public class AppStreeItemHolder extends AppStoreItemHolder {

    public AppStreeItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section pSection, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, pSection, pTopCategoryItem);

    }

    @Override
    public void initHolder() {
        super.initHolder();

        // Runs after super.initHolder(), so the image is requested only once the base setup is
        // done.
        displayImage();
    }

}
