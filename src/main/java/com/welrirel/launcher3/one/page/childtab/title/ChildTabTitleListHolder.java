/*
 * Holder for the row of tab titles. It tracks currentTabIndex, and when focus moves to another
 * title it hides the content list at once. After 300 ms with no further change, it tells the
 * content holder, through the shared parent adapter, to load that tab. Focus entering the row is
 * sent to the current tab's title, and child focus is blocked again when leaving up or down. It
 * shares the focus-position and next-page logic of the content holder.
 */
package com.welrirel.launcher3.one.page.childtab.title;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.RecyclerViewPositionHelper;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.page.ListSectionHolder;
import com.welrirel.launcher3.one.page.LoadingMoreSectionHolder;
import com.welrirel.launcher3.one.page.childtab.ChildTabSectionAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

public class ChildTabTitleListHolder extends ListSectionHolder {
    private ChildTabSectionAdapter parentAdapter;

    /**
     * The content holder reads this when it builds its adapter and when the delayed message
     * arrives. It starts at the first tab.
     */
    private int currentTabIndex = 0;

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * A message code, not the delay: the delay itself is 300 ms in normalFocus.
     */
    private static final int DELAY_SHOW = 1000;

    /**
     * Uses the looper of the thread that creates the holder. currentTabIndex is read when the
     * message is delivered, so the latest index wins.
     */
    protected Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SHOW:
                    if (parentAdapter != null && parentAdapter.getChildTabListHolder() != null) {
                        parentAdapter.getChildTabListHolder().changeTabIndex(currentTabIndex);
                    }
                    break;
            }
        }
    };

    @Override
    protected void updateMargin() {
        // Each margin goes through calculationSize before being set.
        setMargin(ScreenParameter.calculationSize(itemData.getMarginLeft()), ScreenParameter.calculationSize(itemData.getMarginTop()), ScreenParameter.calculationSize(itemData.getMarginRight()), ScreenParameter.calculationSize(itemData.getMarginBottom()));
    }

    public ChildTabTitleListHolder(final View itemView, TaitumBaseActivity activity, FxcRecyclerView mRecycler, FxcBaseAdapter mAdapter, TopCategoryItem mCatrgoryitem) {
        super(itemView, activity, mRecycler, mAdapter, mCatrgoryitem);
        parentAdapter = (ChildTabSectionAdapter) mAdapter;
    }

    @Override
    protected void createPageSectionAdapter() {
        pageSectionAdapter = new ChildTabTitleListAdapter(mLauncher, itemData.isCenterCycle(), childRecyclerView, itemData.<CustomItem>getCustomItemList(), itemData, topCategoryItem);
        // Blocking descendants makes focus land on the recycler first, so the listener below can
        // choose which title gets it.
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);//禁止子项获得焦点
        childRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On entry, focus goes to the current tab's title instead of the nearest one. If
                // that view already has focus, its listener is re-run to redraw it. If the view is
                // not laid out, nothing happens.
                if (hasFocus) {
                    childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    View mView = childRecyclerView.getLayoutManager().findViewByPosition(currentTabIndex);
                    if (mView != null) {
                        if (mView.hasFocus()) {
                            mView.getOnFocusChangeListener().onFocusChange(mView, true);
                            mView.invalidate();
                        } else {
                            mView.requestFocus();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void updateLayoutParams() {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childRecyclerView.getLayoutParams();
        // Height is the merge height minus the first item's height. For example, 400 minus 300
        // gives calculationSize(100), the same formula the title adapter uses for each cell.
        params.height = ScreenParameter.calculationSize(itemData.getMergeHeight() - itemData.<CustomItem>getCustomItemList().get(0).getHeight());
        itemView.setLayoutParams(params);
    }

    @Override
    public void normalFocus(final FxcRecyclerView mRecycler, FxcBaseAdapter adapter, final View v, int position, boolean hasFocus, FxcBaseHolder holder) {
        ((CustomItemHolder) holder).normalFocus();

        // Nothing changes when focus returns to the tab already selected.
        if (currentTabIndex != position) {
            currentTabIndex = position;
            parentAdapter.getChildTabListHolder().hideTabChild();
            // Removing any pending message first collapses quick moves into one swap. Three titles
            // crossed within 300 ms produce a single changeTabIndex with the last index.
            handler.removeMessages(DELAY_SHOW);
            handler.sendEmptyMessageDelayed(DELAY_SHOW, 300);
        }
        if (mRecycler.getParentRecyclerView() != null) {
            int parentPosition = mRecycler.getParentRecyclerView().getLayoutManager().getPosition(mRecycler);
            mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition);
            if (mRecycler.getParentRecyclerView().getParentRecyclerView() != null) {
                final FxcRecyclerView mGrandParentRecycler = mRecycler.getParentRecyclerView().getParentRecyclerView();
                int grandParentPosition = mGrandParentRecycler.getLayoutManager().getPosition(mRecycler.getParentRecyclerView());
                mGrandParentRecycler.setCurrentFocusPosition(grandParentPosition);
                mGrandParentRecycler.smoothScrollToPosition(grandParentPosition);
                if (grandParentPosition == mGrandParentRecycler.getAdapter().getItemCount() - 2) {
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (mGrandParentRecycler.getOnLoadNextPageDataListener() != null) {
                                int mPosition = RecyclerViewPositionHelper.createHelper(mGrandParentRecycler).findLastVisibleItemPosition();
                                if (mGrandParentRecycler.findViewHolderForAdapterPosition(mPosition) instanceof LoadingMoreSectionHolder) {
                                    mGrandParentRecycler.getOnLoadNextPageDataListener().loadNext();
                                }
                            }
                        }
                    }, 1000);

                }
            }
        }
        mRecycler.setCurrentFocusPosition(position);
    }

    @Override
    protected boolean normalKeyUp(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
        // Re-blocking child focus before leaving means re-entry passes through the focus listener
        // again and lands on the current tab.
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);//禁止子项获得焦点
        return super.normalKeyUp(mRecycler, adapter, v, keyCode, event, position, holder);
    }

    @Override
    protected boolean normalKeyDown(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);//禁止子项获得焦点
        LogUtil.v("unfocusSelect");
        // After 100 ms, the title that had focus switches to its selected image.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.unfocusSelect();
            }
        }, 100);
        return super.normalKeyDown(mRecycler, adapter, v, keyCode, event, position, holder);
    }

    @Override
    public void unfocusSelect() {
        // Shows the selected image on the current tab's holder. It is called by the content holder
        // when one of its cards gains focus. A holder that is not attached is skipped.
        if (currentTabIndex >= 0 && childRecyclerView != null) {
            FxcBaseHolder mHolder = (FxcBaseHolder) childRecyclerView.findViewHolderForAdapterPosition(currentTabIndex);
            if (mHolder != null) {
                mHolder.unfocusSelect();
            }
        }
    }

    @Override
    public void onScrolling() {
        // Scroll state goes to the parent adapter rather than to this row's own list.
        if(parentAdapter != null){
            parentAdapter.onScrolling();
        }
    }

    @Override
    public void onScrollIdle() {
        if(parentAdapter != null){
            parentAdapter.onScrollIdle();
        }
    }
}
