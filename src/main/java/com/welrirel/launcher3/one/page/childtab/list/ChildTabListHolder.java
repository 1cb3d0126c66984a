/*
 * Section holder for the content list of the currently selected child tab. Its inner adapter is
 * filled from the section attached to the chosen tab item, and the tab index comes from the title
 * holder, reached through the shared ChildTabSectionAdapter. The title holder calls hideTabChild
 * and then changeTabIndex to swap the content. Focusing a card scales it and records focus
 * positions up through parent and grandparent recyclers, which can trigger a next-page load.
 * Scroll events go back to the parent adapter.
 */
package com.welrirel.launcher3.one.page.childtab.list;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.zentaria.lib.ComDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.RecyclerViewPositionHelper;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.page.ListSectionHolder;
import com.welrirel.launcher3.one.page.LoadingMoreSectionHolder;
import com.welrirel.launcher3.one.page.childtab.ChildTabSectionAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

public class ChildTabListHolder extends ListSectionHolder {

    /**
     * The constructor's adapter cast to ChildTabSectionAdapter, which links this holder to the
     * title holder. Any other adapter type makes the cast throw ClassCastException.
     */
    private ChildTabSectionAdapter parentAdapter;

    public ChildTabListHolder(final View itemView, TaitumBaseActivity activity, final FxcRecyclerView mRecycler, FxcBaseAdapter mAdapter, TopCategoryItem mCatrgoryitem) {
        super(itemView, activity, mRecycler, mAdapter, mCatrgoryitem);
        parentAdapter = (ChildTabSectionAdapter) mAdapter;
    }

    @Override
    protected void createPageSectionAdapter() {
        // Defaults to the first tab when the title holder does not exist yet.
        int index = 0;
        if (parentAdapter != null && parentAdapter.getChildTabTitleListHolder() != null) {
            index = parentAdapter.getChildTabTitleListHolder().getCurrentTabIndex();
        }
        // Data path: the tab item at index, then its last item image, then that image's section,
        // then the section's own item list. An index past the end of the tab list throws.
        pageSectionAdapter = new ChildTabListAdapter(mLauncher, itemData.isCenterCycle(), childRecyclerView, itemData.<CustomItem>getCustomItemList().get(index).getLastItemImg().getSection().<CustomItem>getCustomItemList(), itemData, topCategoryItem);
    }

    /**
     * Swaps in the list for the new tab and refreshes it. It runs onScrollIdle so the new visible
     * holders get idle handling, then shows the recycler that hideTabChild made invisible.
     */
    public void changeTabIndex(int index) {
        pageSectionAdapter.setData(itemData.<CustomItem>getCustomItemList().get(index).getLastItemImg().getSection().<CustomItem>getCustomItemList());
        pageSectionAdapter.notifyDataSetChanged();
        pageSectionAdapter.onScrollIdle();
        childRecyclerView.setVisibility(View.VISIBLE);
    }

    public void hideTabChild() {
        // INVISIBLE keeps the recycler's space in the layout while the new tab is pending, so the
        // row does not collapse.
        childRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void updateLayoutParams() {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childRecyclerView.getLayoutParams();
        // The height is the first item's height, plus ComDefine.outslideOffset when the title sits
        // outside. For an item height of 300 that is calculationSize(300 + offset).
        if (itemData.isOutsideTitle()) {
            params.height = ScreenParameter.calculationSize(itemData.<CustomItem>getCustomItemList().get(0).getHeight() + ComDefine.outslideOffset);
        } else {
            params.height = ScreenParameter.calculationSize(itemData.<CustomItem>getCustomItemList().get(0).getHeight());
        }

        // The params object read from childRecyclerView is the one applied to itemView.
        itemView.setLayoutParams(params);
    }

    @Override
    protected void initHolderTopView() {
        childRecyclerView.setTopView(false);
    }

    @Override
    public void normalFocus(final FxcRecyclerView mRecycler, FxcBaseAdapter adapter, final View v, int position, boolean hasFocus, FxcBaseHolder holder) {
        ((CustomItemHolder) holder).normalFocus();
        // Clears the title row's focus look and shows its selected image instead, because focus
        // has left the titles.
        if (parentAdapter != null && parentAdapter.getChildTabTitleListHolder() != null)
            parentAdapter.getChildTabTitleListHolder().unfocusSelect();
        // Stops any scale animation still running on this view before a new one starts.
        v.animate().cancel();

        // Wider cards grow less. Width 900 gives 1.05, width 600 gives 1.07, and width 500 or less
        // gives 1.1.
        scaleSize = 1.1f;
        if (v.getMeasuredWidth() > 800) {
            scaleSize = 1.05f;
        } else if (v.getMeasuredWidth() > 500) {
            scaleSize = 1.07f;
        }
        // The posted runnable reads the scaleSize field when it runs, so a later focus change
        // before then changes the scale used.
        v.post(new Runnable() {
            @Override
            public void run() {
                v.animate().scaleX(scaleSize).scaleY(scaleSize).setInterpolator(new OvershootInterpolator(5.5f)).setDuration(400).start();
            }
        });
        // Marks this list's row as focused in the parent recycler, then this section in the
        // grandparent recycler, and scrolls the grandparent to it.
        if (mRecycler.getParentRecyclerView() != null) {
            int parentPosition = mRecycler.getParentRecyclerView().getLayoutManager().getPosition(mRecycler);
            mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition);
            if (mRecycler.getParentRecyclerView().getParentRecyclerView() != null) {
                final FxcRecyclerView mGrandParentRecycler = mRecycler.getParentRecyclerView().getParentRecyclerView();
                int grandParentPosition = mGrandParentRecycler.getLayoutManager().getPosition(mRecycler.getParentRecyclerView());
                mGrandParentRecycler.setCurrentFocusPosition(grandParentPosition);
                mGrandParentRecycler.smoothScrollToPosition(grandParentPosition);
                // Only when the section is second to last. With 10 items that is position 8. After
                // one second the next page loads if the last visible holder is a
                // LoadingMoreSectionHolder.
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
    protected void initOnItemKeyListener() {
        if (pageSectionAdapter != null) {
            pageSectionAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {

                    // Only ACTION_DOWN is handled. Returning false leaves the key to default
                    // handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {//上键
                            return normalKeyUp(mRecycler, adapter, v, keyCode, event, position, holder);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {//下键
                            // Down is handled by the parent-level handler rather than
                            // normalKeyDown.
                            return parentNormalKeyDown(mRecycler, adapter, v, keyCode, event, position, holder);
                        } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {//中间键

                            return onKeyCenter(mRecycler, adapter, v, position, holder);
                        } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                            LogUtil.v("keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP");
                            return pageSectionAdapter.onKeyPageUpDown(mRecycler, adapter, v, keyCode, position);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // Left on the first card, or right on the last, is consumed and shown
                            // as an overscroll, so focus cannot leave the row sideways.
                            if (position == 0) {
                                mRecycler.OverScrollKeyEvent(event);
                                return true;
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (position == (adapter.getItemCount() - 1)) {
                                mRecycler.OverScrollKeyEvent(event);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onScrolling() {
        // Scroll state goes to the parent adapter rather than to this holder's own list.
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
