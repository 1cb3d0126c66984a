/*
 * Binds a system app tile by overriding two steps of the base holder. The caption shows the item's
 * title, and the flag image is loaded from the item's score field.
 */
package com.welrirel.launcher3.one.page.element;

import android.text.TextUtils;
import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.one.core.item.Section;

public class SystemAppItemHolder extends CustomItemHolder {

    public SystemAppItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler,
                               FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem categoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, categoryItem);
    }

    @Override
    protected void initCaption(CustomItemHolder mHolder){
        // The caption view is optional in the layout; when it is absent, the title is not shown.
        if (mHolder.mCaption != null) mHolder.mCaption.setText(mHolder.itemData.getLastItemImg().getTitle());
    }

    @Override
    protected void initFlagImg(CustomItemHolder mHolder){
        // The flag view is made visible whenever it exists. A new image is loaded only when the
        // score string is non-empty; an empty score clears the view's current image.
        if(mHolder.mFlagimg!=null){

            mHolder.mFlagimg.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mHolder.itemData.getLastItemImg().getScore())){
                ImageLoader.getInstance().displayImage(mHolder.itemData.getLastItemImg().getScore(), mHolder.mFlagimg);
            } else {
                // Cancelling the pending load first stops an earlier request for this recycled
                // view from finishing after the clear and putting a stale image back.
                ImageLoader.getInstance().cancelDisplayTask(mHolder.mFlagimg);
                mHolder.mFlagimg.setImageDrawable(null);
            }

        }
    }

}
