/*
 * Holds one Section row that contains a nested child list. The constructor finds that child list,
 * gives it the shared touch listener and links it both ways with the owning list. updateLayout
 * sizes the row from the first custom item's height. Two helpers scan the child list's attached
 * views to tell whether any of them has focus and at which position. The video, advert and adapter
 * lifecycle hooks do nothing here and are left for subclasses.
 */
package com.welrirel.launcher3.one.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;

public class SectionHolder extends TaitumBaseHolder<Section> {

    /**
     * Tag type define
     **/
    public static final int IT_VIDEO_GROUP_LEFT = 5;
    public static final int IT_VIDEO_GROUP_RIGHT = 6;

    public static final int VG_PLAYER = 0;
    public static final int VG_GROUP = 1;

    public PageSectionAdapter pageSectionAdapter;

    protected float scaleSize = 1.f;
    public FxcRecyclerView childRecyclerView;

    public SectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem) {
        super(itemView, activity, null, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);
        childRecyclerView = itemView.findViewById(R.id.fxc_id_child_recyclerview);
        // Layouts without a child list skip this wiring, and the focus helpers then return their
        // defaults.
        if (childRecyclerView != null) {
            childRecyclerView.setOnTouchListener(mTouchListener);
            // The owner keeps the child list and the child gets the owner as parent, so each list
            // can reach the other.
            this.mOwnerRecycler.addChildsRecyclerview(childRecyclerView);
            childRecyclerView.setParentRecyclerView(mOwnerRecycler);
        }
    }

    @Override
    public void destroyAdapterView() {

    }

    /**
     * Does nothing when the row has no child list.
     */
    public void addGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (childRecyclerView != null) {
            childRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public void initVideo() {

    }

    public void videoPlay() {

    }

    public void videoPause() {

    }

    public void videoStop() {

    }

    public boolean requestFocusLayout() {
        return false;
    }

    public int getCurrentFocusPosition() {
        return -1;
    }

    @Override
    protected RecyclerView.LayoutParams updateLayout() {
        // The height changes only when the section has custom items; for example, a first item of
        // height 300 becomes ScreenParameter.calculationSize(300). Otherwise the layout's own
        // height stays.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (itemData.getCustomItemList() != null && itemData.getCustomItemList().size() > 0) {
            params.height = ScreenParameter.calculationSize(itemData.getCustomItemList().get(0).getHeight());
        }
        return params;
    }

    /**
     * Only views currently attached to the child list are scanned, and the method returns at the
     * first one that holds focus.
     */
    public boolean isFocusSection() {
        boolean result = false;
        if (childRecyclerView != null && childRecyclerView.getLayoutManager() != null) {
            // Every attached child is checked.
            for (int index = 0; index < childRecyclerView.getChildCount(); index++) {
                View child = childRecyclerView.getChildAt(index);
                if (child != null && child.hasFocus()) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Gives the adapter position of the last attached child that has focus, or 0 when none does,
     * so 0 can mean either the first item or no focus.
     */
    public int findFocusIndex() {
        int result = 0;
        if (childRecyclerView != null && childRecyclerView.getLayoutManager() != null) {
            for (int index = 0; index < childRecyclerView.getChildCount(); index++) {
                View child = childRecyclerView.getChildAt(index);
                if (child != null && child.hasFocus()) {
                    result = childRecyclerView.getChildAdapterPosition(child);
                }
            }
        }
        return result;
    }

    public FxcRecyclerView getChildRecyclerView() {
        return childRecyclerView;
    }


    public void checkAdvert() {

    }

    public void onAdapterPause() {

    }

    public void onAdapterResume() {

    }

}
