/*
 * Adapter for a child tab's inner vertical list. Position 0 gets the view type for a tab title
 * row, and every other position gets the type for a tab list row. Both are inflated from the same
 * inner_section_list layout. The most recently created holder of each kind is kept, so owners can
 * reach it through the getters. Binding gives the holder the Section at that position, then calls
 * initHolder.
 */
package com.welrirel.launcher3.one.page.childtab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseAdapter;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.ListSectionHolder;
import com.welrirel.launcher3.one.page.childtab.list.ChildTabListHolder;
import com.welrirel.launcher3.one.page.childtab.title.ChildTabTitleListHolder;

import java.util.List;

public class ChildTabSectionAdapter extends TaitumBaseAdapter<Section,SectionHolder> {

    /**
     * These view types are chosen by position alone, not by what the Section contains.
     */
    public static final int VIEW_CHILD_TAB_TITLE = 24001;
    public static final int VIEW_CHILD_TAB_LIST = 24002;

    /**
     * These hold the last holder created of each type and are replaced on every new creation. Each
     * stays null until its type is first created.
     */
    private ChildTabTitleListHolder childTabTitleListHolder;
    private ChildTabListHolder childTabListHolder;

    public ChildTabTitleListHolder getChildTabTitleListHolder() {
        return childTabTitleListHolder;
    }

    public ChildTabListHolder getChildTabListHolder() {
        return childTabListHolder;
    }

    public ChildTabSectionAdapter(FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, List<Section> sectionList, TopCategoryItem topCategoryItem) {
        super(pLauncher, mOwnerRecycler, sectionList, topCategoryItem);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is only logged. The view type is still picked from the position.
        if(data.get(position) == null){
            LogUtil.v("CHILD_GROUP","data.get("+position+") == null");
        }
        // With a two-entry list, position 0 yields 24001 and position 1 yields 24002.
        return position == 0 ? VIEW_CHILD_TAB_TITLE:VIEW_CHILD_TAB_LIST;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Both branches assign a holder, so the returned value is never null.
        ListSectionHolder mSectionHolder= null;
        if(viewType == VIEW_CHILD_TAB_TITLE){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
            childTabTitleListHolder = new ChildTabTitleListHolder(v,activity,mOwnerRecycler,this,topCategoryItem);
            mSectionHolder = childTabTitleListHolder;
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
            childTabListHolder = new ChildTabListHolder(v,activity,mOwnerRecycler,this,topCategoryItem);
            mSectionHolder = childTabListHolder;
        }
        return mSectionHolder;
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        // The item data is set first because initHolder builds the row from it.
        holder.setItemData(data.get(position));
        holder.initHolder();
    }
}
