/*
 * Creates the poster cells of a category row. AppCategorySectionHolder builds this adapter over
 * the section's custom items, and each cell inflates the poster layout into an
 * AppStoreCategoryItemHolder. Sizing, looping and key handling come from PageSectionAdapter, since
 * only holder creation is overridden here.
 */
package com.welrirel.launcher3.one.appstore.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.List;

public class AppStoreCategorySectionAdapter extends PageSectionAdapter {

    public AppStoreCategorySectionAdapter(TaitumBaseActivity pLauncher, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<CustomItem> data, Section section, TopCategoryItem topCategoryItem) {
        super(pLauncher, isLoop, mOwnerRecycler, data, section, topCategoryItem);
    }

    /**
     * 创建子视图的holder。
     *
     * @param parent 视图元素的上级视图。
     * @param viewType 视图元素的类型。
     * @return 一个CustomItemHolder类型的holder。
     */
    @Override
    public CustomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the context and layout params, and attachToRoot is false because the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.inner_section_list_holder_item_app_poster, parent,
                false);
        return new AppStoreCategoryItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
    }

}
