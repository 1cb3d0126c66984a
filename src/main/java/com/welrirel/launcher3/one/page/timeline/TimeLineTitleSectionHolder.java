/*
 * Binds one timeline row inside a parent list of rows. It gives the row a TimeLineSectionAdapter
 * for its cells, sizes the row from the first cell's height and scales its margins. Focus and
 * unfocus callbacks zoom the focused cell through TimeLineItemHolder. They also keep the current
 * focus position in step on both the row recycler and its parent recycler. Up and down keys move
 * focus between neighbouring rows by scrolling the parent recycler and then searching for a
 * focusable view in that direction.
 */
package com.welrirel.launcher3.one.page.timeline;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.ComDefine;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.page.ListSectionHolder;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

public class TimeLineTitleSectionHolder extends ListSectionHolder {

    public TimeLineTitleSectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem) {
        super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);
    }

    /**
     * Inner (non-static) class, so each instance keeps a reference to its enclosing holder.
     */
    public class TimeLineItem {
        boolean isSelected;
        String caption;
        int width;

        public TimeLineItem(boolean isSelected, String caption, int width) {
            this.isSelected = isSelected;
            this.caption = caption;
            this.width = width;
        }
    }

    @Override
    public void initHolder() {
        super.initHolder();
        // Runs after super.initHolder so the row height is set once the holder's item data is in
        // place.
        updateLayoutParams();

    }

    @Override
    protected void createPageSectionAdapter() {
        // The section itemData is passed twice: once for its custom item list as the cell data,
        // and once as the section itself. isCenterCycle becomes the adapter's loop flag.
        pageSectionAdapter = new TimeLineSectionAdapter(mLauncher, itemData.isCenterCycle(), childRecyclerView, itemData.getCustomItemList(), itemData, topCategoryItem);
    }

    @Override
    protected void updateMargin() {
        // Each margin from the section is run through calculationSize separately, so margins scale
        // the same way as item sizes.
        setMargin(ScreenParameter.calculationSize(itemData.getMarginLeft()),
                ScreenParameter.calculationSize(itemData.getMarginTop()),
                ScreenParameter.calculationSize(itemData.getMarginRight()),
                ScreenParameter.calculationSize(itemData.getMarginBottom()));
    }

    @Override
    public void normalFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hadFocus, FxcBaseHolder holder) {
        CustomItemHolder itemHolder = (CustomItemHolder) holder;
        itemHolder.normalFocus();

        // Stops any animation still running on the focused view before a new zoom is scheduled.
        v.animate().cancel();

        // wider items get a smaller zoom
        scaleSize = 1.1f;
        // Worked example: a measured width of 900 gives 1.05 and 600 gives 1.07. A width of
        // exactly 800 fails the first test and gives 1.07, while 400 keeps 1.1.
        if (v.getMeasuredWidth() > 800) {
            scaleSize = 1.05f;

        } else if (v.getMeasuredWidth() > 500) {
            scaleSize = 1.07f;
       }

        final TimeLineItemHolder timeLineItem = (TimeLineItemHolder)holder;

        // ScaleUp is posted, so it runs after the work already queued on the view. It reads
        // scaleSize when it runs, which means a later focus call that changes the field first
        // decides the zoom.
        v.post(new Runnable() {
            @Override
            public void run() {
                    timeLineItem.ScaleUp(scaleSize);
            }
        });

        // When the row sits inside a parent recycler, the parent's focus position and scroll
        // follow the row that holds this cell.
        if (mRecycler.getParentRecyclerView() != null) {
            ViewGroup parent = (ViewGroup) mRecycler.getParent();
            int positionInRecy = mRecycler.getParentRecyclerView().getLayoutManager().getPosition(parent);
            mRecycler.getParentRecyclerView().setCurrentFocusPosition(positionInRecy);
            mRecycler.getParentRecyclerView().smoothScrollToPosition(positionInRecy);
        }
        // Records the focused cell's adapter position so the row recycler can scroll it into view.
        mRecycler.setCurrentFocusPosition(position);
        mRecycler.smoothScrollToPosition(position);


    }

    @Override
    public void normalUnfocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hadFocus, FxcBaseHolder holder) {
        CustomItemHolder itemHolder = (CustomItemHolder) holder;
        itemHolder.normalUnfocus();

        final TimeLineItemHolder timeLineItem = (TimeLineItemHolder)holder;

        v.post(new Runnable() {
            @Override
            public void run() {
                timeLineItem.ScaleDown();
            }
        });
    }

    @Override
    protected boolean normalKeyUp(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
        // The topmost row sends Up to the top category bar and consumes the key.
        if (mRecycler.isTopView()) {
            //add top category
            fxcFragmentActivity.focusTopCategory();
            return true;
        }

        // The row's own position in the parent comes from the layout manager of the ViewGroup that
        // holds this recycler. The parent then re-focuses and scrolls to it before moving.
        if (mRecycler.getParentRecyclerView() != null) {
            ViewGroup parent = (ViewGroup) mRecycler.getParent();
            int positionInRecy = mRecycler.getParentRecyclerView().getLayoutManager().getPosition(parent);
            mRecycler.getParentRecyclerView().setCurrentFocusPosition(positionInRecy);
            mRecycler.getParentRecyclerView().smoothScrollToPosition(positionInRecy);
            mRecycler.getParentRecyclerView().setFocusChildRecyclerView(mRecycler);
            // Moves only when the row above has index 1 or more. For row 3 the parent scrolls to
            // row 2 and searches upward for a view. For row 1, 0 is not greater than 0, so the
            // method returns false and the key is handled elsewhere.
            if (positionInRecy - 1 > 0) {
                positionInRecy = positionInRecy - 1;
                mRecycler.getParentRecyclerView().setCurrentFocusPosition(positionInRecy);
                mRecycler.getParentRecyclerView().smoothScrollToPosition(positionInRecy);
                View newView = mRecycler.focusSearch(v, View.FOCUS_UP);
                if (newView != null) {
                    newView.requestFocusFromTouch();
                }
                // The key is consumed even when focusSearch finds no view.
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean normalKeyDown(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
        // Mirrors normalKeyUp but has no top-bar case.
        if (mRecycler.getParentRecyclerView() != null) {
            ViewGroup parent = (ViewGroup) mRecycler.getParent();
            int positionInRecy = mRecycler.getParentRecyclerView().getLayoutManager().getPosition(parent);
            mRecycler.getParentRecyclerView().setCurrentFocusPosition(positionInRecy);
            mRecycler.getParentRecyclerView().smoothScrollToPosition(positionInRecy);
            mRecycler.getParentRecyclerView().setFocusChildRecyclerView(mRecycler);
            // With 5 rows in the parent, row 3 moves to row 4. Row 4 gets 5, which is not less
            // than 5, so false is returned and the key is not consumed.
            if ((positionInRecy + 1) < mRecycler.getParentRecyclerView().getAdapter().getItemCount()) {
                positionInRecy = positionInRecy + 1;
                mRecycler.getParentRecyclerView().setCurrentFocusPosition(positionInRecy);
                mRecycler.getParentRecyclerView().smoothScrollToPosition(positionInRecy);
                View newView = mRecycler.focusSearch(v, View.FOCUS_DOWN);
                if (newView != null) {
                    newView.requestFocusFromTouch();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void updateLayoutParams() {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Row height follows only the first cell's height, so every cell in a row is expected to
        // share it.
        if(itemData.getCustomItemList() != null &&itemData.getCustomItemList().size()>0){

            if(itemData.isOutsideTitle()){
                // Here the added 118 is scaled with the item height in both branches, as the
                // adapter's 104 is.
                params.height = ScreenParameter.calculationSize(itemData.getCustomItemList().get(0).getHeight() + 118 + ComDefine.outslideOffset);
            }else{
                params.height = ScreenParameter.calculationSize(itemData.getCustomItemList().get(0).getHeight() + 118);
            }

        }else{
            // A null or empty cell list falls back to a fixed base height of 488, scaled.
            params.height = ScreenParameter.calculationSize(488);
        }
        // Rows always span the parent's full width, while the cells inside them keep their own
        // widths.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        itemView.setLayoutParams(params);
    }
}
