/*
 * Binds a record or collection tile and overlays a playback progress bar. After the base image is
 * shown, the progress and flag image are refreshed. The bar is shown only for items typed
 * MY_RECORD or MY_COLLECT with a non-zero duration; any other item resets the bar to zero and
 * hides it.
 */
package com.welrirel.launcher3.one.page.element;

import android.view.View;
import android.widget.ProgressBar;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.Section;

public class RecordItemHolder extends CustomItemHolder {
    public ProgressBar mProgress;
    public RecordItemHolder(View base, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler,
                            FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem categoryItem) {
        super(base, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, categoryItem);
        mProgress = (ProgressBar) base.findViewById(R.id.progressBar_mydata_recordcollect);
    }

    @Override
    public void initHolder() {
        super.initHolder();
    }

    @Override
    public void displayImage() {
        super.displayImage();
        initProgress(this);
        initFlagImg(this);
    }

    @Override
    protected void initProgress(CustomItemHolder mHolder){
        if(mProgress != null && mHolder.itemData.getLastItemImg() != null && mHolder.itemData.getLastItemImg().getItemType()!=null &&
                ((mHolder.itemData.getLastItemImg().getItemType().equals("MY_RECORD")||mHolder.itemData.getLastItemImg().getItemType().equals("MY_COLLECT")) && mHolder.itemData.getLastItemImg().getDuration() != 0)){
            if(mHolder.itemData.getLastItemImg().getDuration()==0){
                mProgress.setProgress(0);
            }else {
                // Integer percentage of playback reached, truncated by integer division: for
                // example, position 4500 and duration 9000 give 450000 / 9000 = 50. A negative
                // result is clamped to 0 below.
                int times = mHolder.itemData.getLastItemImg().getPosition() * 100 / mHolder.itemData.getLastItemImg().getDuration();
                if (times < 0 || mHolder.itemData.getLastItemImg().getDuration() == 0) {
                    times = 0;
                }
                mProgress.setProgress(times);
            }
            mProgress.setVisibility(View.VISIBLE);
        } else if (mProgress != null) {
            // Resetting to zero keeps a recycled holder from showing the previous item's progress
            // when it is shown again.
            mProgress.setProgress(0);
            mProgress.setVisibility(View.INVISIBLE);
        }
    }
}
