/*
 * Section adapter for the store page that hands everything to AppBaseSectionAdapter and only logs
 * a tag when it is created.
 */
package com.welrirel.launcher3.one.appstore.stree;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.appstore.AppBaseSectionAdapter;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.Section;

import java.util.List;

public class StreeMainAdapter extends AppBaseSectionAdapter {
    public StreeMainAdapter(TaitumBaseActivity pTaitumApplication, FxcRecyclerView mOwnerRecycler, List<Section> data, TopCategoryItem topCategoryItem) {
        super(pTaitumApplication, mOwnerRecycler, data, topCategoryItem);

        LogUtil.v("STREE");
    }
}
