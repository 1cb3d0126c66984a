/*
 * Adapter for the row of child tab titles. It picks an image holder or a text holder from each
 * item's type string, shows the holder at position 0 on bind, and sizes each cell from the section
 * and the item.
 */
package com.welrirel.launcher3.one.page.childtab.title;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.List;

public class ChildTabTitleListAdapter extends PageSectionAdapter {
    //文字视图

    private static final int VIEW_CHILD_TITLE_TEXT = 3000;
    //图片视图
    private static final int VIEW_CHILD_TITLE_IMG = 3001;


    public ChildTabTitleListAdapter(TaitumBaseActivity pLauncher, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<CustomItem> data, Section section, TopCategoryItem topCategoryItem) {
        super(pLauncher, isLoop, mOwnerRecycler, data, section, topCategoryItem);
    }

    @Override
    public int getItemViewType(int position) {
        // The match is case-insensitive. Every type other than TAB_TITLE_IMG falls through to the
        // text holder.
        return data.get(position).getLastItemImg().getItemType().equalsIgnoreCase("TAB_TITLE_IMG") ? VIEW_CHILD_TITLE_IMG : VIEW_CHILD_TITLE_TEXT;
    }

    @Override
    public CustomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        CustomItemHolder holder;
        // Both holder kinds share this adapter, the section and the owner recycler, and differ
        // only in layout and class.
        if (viewType == VIEW_CHILD_TITLE_IMG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_childtab_title_list_item_img, parent, false);
            holder = new ChildTabTitleListItemImg(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_childtab_title_list_item_text, parent, false);
            holder = new ChildTabTitleListItemText(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only the first title is shown explicitly on bind. The holders at other positions are
        // left to the base binding.
        if (position == 0) {
            holder.showHolder();
        }

    }

    @Override
    protected RecyclerView.LayoutParams updateCustomItemPosition(CustomItemHolder holder) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Height is the section's merge height minus the item's own height. For example, merge
        // height 400 and item height 300 give calculationSize(100). Width is the item image's cell
        // width.
        params.height = ScreenParameter.calculationSize(section.getMergeHeight() - holder.itemData.getHeight());
        params.width = ScreenParameter.calculationSize(holder.itemData.getLastItemImg().getCellWidth());
        return params;
    }

}
