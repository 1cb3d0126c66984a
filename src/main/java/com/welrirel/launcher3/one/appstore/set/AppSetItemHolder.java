/*
 * Item holder for cells in an app collection; it reuses AppStoreItemHolder's setup and adds
 * loading the app icon.
 */
package com.welrirel.launcher3.one.appstore.set;

import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.AppStoreItemHolder;

/**
 * 应用集合 - AppStoreItemHolder
 */

public class AppSetItemHolder extends AppStoreItemHolder {

    public AppSetItemHolder(View itemView, FxcFragmentActivity pLauncher,
            FxcRecyclerView mOwnerRecycler,
            FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);
    }

    /**
     * displayImage runs only after the inherited initHolder has finished, so it sees whatever
     * state that setup leaves.
     */
    @Override
    public void initHolder() {
        super.initHolder();
        // 加载应用图标
        displayImage();
    }
}
