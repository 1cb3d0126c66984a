/*
 * Supplies the category screen's main list. Construction is passed straight to MainPageAdapter,
 * and only holder creation is overridden, so every row inflates inner_section_list inside an
 * AppCategorySectionHolder. That is the holder type AppsStoreCategoryActivity.updateApp looks for
 * when refreshing install badges.
 */
package com.welrirel.launcher3.one.appstore.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.MainPageAdapter;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.Section;

import java.util.List;

public class AppsStoreCategoryMainAdapter extends MainPageAdapter {
    public AppsStoreCategoryMainAdapter(TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, List<Section> data, TopCategoryItem topCategoryItem, boolean enableRightOverScroll){
        super (pLauncher, mOwnerRecycler, data, topCategoryItem, enableRightOverScroll);
    }

    /**
     * viewType is only logged, so every section uses the same layout and holder class.
     */
    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LogUtil.v("viewType="+viewType);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);

        return new AppCategorySectionHolder(v,activity,mOwnerRecycler,this,topCategoryItem,enableRightOverScroll);
    }
}
