/*
 * Passes every constructor argument unchanged to MainPageAdapter and replaces clearDetial with a
 * no-op, inheriting all other behavior from the parent.
 */
package com.welrirel.launcher3.one.appstore;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.MainPageAdapter;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.Section;

import java.util.List;

public class AppBaseSectionAdapter extends MainPageAdapter {
    public AppBaseSectionAdapter(TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, List<Section> data,
                              TopCategoryItem topCategoryItem) {
        super(pLauncher, mOwnerRecycler, data, topCategoryItem);

    }

    /**
     * Empty override, so a call to clearDetial on this adapter changes nothing.
     */
    @Override
    public void clearDetial() {

    }

}
