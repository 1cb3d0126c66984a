/*
 * NavCategoryAdapter variant created with a null main recycler. Its hooks for item focus
 * listeners, item key listeners and kids hints are overridden empty, so it shows the category data
 * without those behaviors.
 */
package com.welrirel.launcher3.one.nav;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;

import java.util.List;

public class ShadowNavAdapter extends NavCategoryAdapter {
    public ShadowNavAdapter(FxcFragmentActivity pLauncher, FxcRecyclerView recyclerView, List<TopCategoryItem> data) {
        super(pLauncher , recyclerView, data , null);
    }
    @Override
    protected void initOnItemFocusListener() {

    }
    @Override
    protected void initOnItemKeyListener() {

    }
    @Override
    protected void createKidsHints() {

    }
}
