/*
 * List section holder that logs its item's position and then runs the inherited ListSectionHolder
 * initialisation unchanged.
 */
package com.welrirel.launcher3.one.page;

import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;

public class MyDataSectionHolder extends ListSectionHolder{
    public MyDataSectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem) {
        super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);
    }

    @Override
    public void initHolder() {

        // itemData must already be set when initHolder runs, because its position is read before
        // the parent setup.
        LogUtil.v("MyData,position="+itemData.getPosition());
        super.initHolder();
    }


}
