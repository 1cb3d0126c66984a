/*
 * Binds one ranking entry: initAppInfo shows the item's rank text, and initImage loads the item's
 * picture URL into the image view through Universal Image Loader.
 */
package com.welrirel.launcher3.one.appstore.ranking;

import android.text.TextUtils;
import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.AppStoreItemHolder;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

public class AppRankingItemHolder extends AppStoreItemHolder {
    private static int displayDelay = 100;

    public AppRankingItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section pSectionData, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, pSectionData, pTopCategoryItem);
    }

    @Override
    protected void initAppInfo(CustomItemHolder holder) {
        // An empty or null rank leaves the text as it was, which for a recycled holder is the
        // blank the adapter set.
        if (mRankText != null && !TextUtils.isEmpty(holder.itemData.getLastItemImg().getRank())) {
            mRankText.setText(holder.itemData.getLastItemImg().getRank());
        }
    }

    @Override
    public void updatePic(boolean bShowView) {

    }

    @Override
    protected void initImage(CustomItemHolder holder) {
        // Both null checks come before getPIC, so an item without data or an image skips loading;
        // displayImage fills the view asynchronously.
        if (holder.itemData != null && holder.itemData.getLastItemImg() != null) ImageLoader.getInstance().displayImage(holder.itemData.getLastItemImg().getPIC(), holder.mImage);
    }

}
