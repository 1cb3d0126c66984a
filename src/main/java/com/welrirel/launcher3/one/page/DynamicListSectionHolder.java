/*
 * Extends the list section so that, after the base binding, the section's merge-cell JSON is
 * parsed and each item takes the width of a dynamic-list entry whose column size equals the
 * section's item count.
 */
package com.welrirel.launcher3.one.page;

import android.text.TextUtils;
import android.view.View;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.parse.section.MergeCell;

public class DynamicListSectionHolder extends ListSectionHolder {

    public DynamicListSectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem) {

        super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);

    }


    @Override
    public void setItemData(Section mItemData) {
        super.setItemData(mItemData);

        // An empty or null merge-cell string skips parsing, so the item widths keep whatever the
        // base binding gave them.
        if (!TextUtils.isEmpty(mItemData.getMergeCellString())) {

            try {
                mItemData.setMergeCell(new Gson().fromJson(mItemData.getMergeCellString(), MergeCell.class));
                int cellSize = mItemData.getCustomItemList().size();
                // A matching entry overwrites widths set by earlier matches, so the last match
                // wins; e.g. 3 items with entries of column sizes 2, 3, 3 end up with the third
                // entry's width.
                for (int i = 0; i < mItemData.getMergeCell().getDynamicList().size(); i++) {

                    if (cellSize == mItemData.getMergeCell().getDynamicList().get(i).getColumnSize()) {

                        for (CustomItem sub : mItemData.getCustomItemList()) {
                            sub.setWidth(mItemData.getMergeCell().getDynamicList().get(i).getWidth());
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                // fromJson throws before setMergeCell runs, so malformed JSON leaves the merge
                // cell unreplaced and the widths unchanged; only a stack trace is printed.
                e.printStackTrace();
            }

        }
    }


}
