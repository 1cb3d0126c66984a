/*
 * Shows one section row as a horizontal child FxcRecyclerView nested inside the owning page
 * recycler. setItemData swaps the holder's section for the one carried by the item's last image.
 * initHolder then builds a PageSectionAdapter over that section's item list, wires focus and key
 * listeners to it, and installs a horizontal FxcLinearLayoutManager. The nested list first blocks
 * descendant focus, so the list itself is focused and then hands focus to its first child. Scroll
 * notifications from the parent are forwarded to the child adapter once it exists.
 */
package com.welrirel.launcher3.one.page.element;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.layoutmanager.FxcLinearLayoutManager;
import com.welrirel.launcher3.one.TaitumLauncher;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;

public class ListHolder extends CustomItemHolder {

    protected FxcRecyclerView childRecyclerView;
    protected FxcLinearLayoutManager fxcLinearLayoutManager;
    protected PageSectionAdapter pageSectionAdapter;
    protected LinearLayoutColorDivider mLinearLayoutColorDivider;

    public ListHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem topCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, topCategoryItem);
        // Found by id once, and every later method uses it without a null check, so the row layout
        // must contain fxc_id_child_recyclerview.
        childRecyclerView = (FxcRecyclerView) itemView.findViewById(R.id.fxc_id_child_recyclerview);
    }


    @Override
    public void setItemData(CustomItem itemData) {
        super.setItemData(itemData);
        // From here on, updatePageSectionAdapter and its isCenterCycle check use this nested
        // section, not the one passed to the constructor.
        this.section = itemData.getLastItemImg().getSection();
    }
    
    @Override
    protected void updateLayoutParams(){
        itemView.setLayoutParams(updateCustomItemPosition(this));
    }

    protected void updateCustomItemGroup() {

    }

    protected void updatePageSectionAdapter() {
        pageSectionAdapter = new PageSectionAdapter(mLauncher, section.isCenterCycle(), childRecyclerView, itemData.getLastItemImg().getSection().getCustomItemList(),itemData.getLastItemImg().getSection(),topCategoryItem);

    }

    protected void updateLayoutDivider() {
        if(mLinearLayoutColorDivider==null){
            // The gap is the category's horizontal spacing scaled by
            // ScreenParameter.calculationSize.
            mLinearLayoutColorDivider = new LinearLayoutColorDivider(itemView.getContext(),R.color.transparent,ScreenParameter.calculationSize(topCategoryItem.getSpaceHorizonal()),0);
        }
        // The divider is created once per holder and reused. Removing it before adding keeps
        // repeated initHolder calls on a recycled holder from stacking duplicate decorations.
        childRecyclerView.removeItemDecoration(mLinearLayoutColorDivider);
        childRecyclerView.addItemDecoration(mLinearLayoutColorDivider);
    }

    @Override
    protected void updatePadding(){
        childRecyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void initHolder() {
        updateLayoutParams();
        mOwnerRecycler.addChildsRecyclerview(childRecyclerView);
        updateCustomItemGroup();

        childRecyclerView.setLayoutOrientation(StaggeredGridLayoutManager.HORIZONTAL);
        childRecyclerView.setEnableRightOverScroll(true);
        childRecyclerView.setEnableLeftOverScroll(true);
        initSwitchPage(childRecyclerView);
        childRecyclerView.setEnableMargin(false);
        childRecyclerView.setHasFixedSize(false);
        // Blocking descendants makes the list itself take focus when reached from outside; the
        // listener below then opens it to its children.
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        childRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On entry, 600 is passed to the launcher's key-down block, descendants are
                    // allowed focus, and the list jumps back to position 0. findViewByPosition can
                    // return null if position 0 is not laid out yet; focus then stays on the list.
                    // If the first child already holds focus, its own listener is fired by hand so
                    // its focus effects still run.
                    mLauncher.blockKeyDown(true,600);
                    childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    childRecyclerView.scrollToPosition(0);
                    View child = childRecyclerView.getLayoutManager().findViewByPosition(0);
                    if (child != null) {
                        if (child.hasFocus()) {
                            child.getOnFocusChangeListener().onFocusChange(child, true);
                        } else {
                            child.requestFocus();
                        }
                    }
                }
            }
        });
        updatePadding();
        updateLayoutDivider();
        childRecyclerView.setParentRecyclerView(mOwnerRecycler);
        // The adapter must exist before the two listener methods below, which call into
        // pageSectionAdapter. The layout manager is attached before the adapter.
        updatePageSectionAdapter();
        initOnItemFocusListener();
        initOnItemKeyListener();
        fxcLinearLayoutManager = new FxcLinearLayoutManager(mLauncher.getApplicationContext(), StaggeredGridLayoutManager.HORIZONTAL, false);
        childRecyclerView.setLayoutManager(fxcLinearLayoutManager);
        childRecyclerView.setGridLayout(false);
        childRecyclerView.setAdapter(pageSectionAdapter);

    }



    /**
     * Changes only the width of the holder's existing RecyclerView.LayoutParams, in place, scaling
     * the item's width with ScreenParameter.calculationSize. Height and margins are kept.
     */
    protected RecyclerView.LayoutParams updateCustomItemPosition(CustomItemHolder holder) {
        RecyclerView.LayoutParams layoutParams;
        layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = ScreenParameter.calculationSize(holder.itemData.getWidth());
        return layoutParams;
    }


    protected void initOnItemFocusListener() {
        pageSectionAdapter.setOnItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onFocus(final FxcRecyclerView mRecycler, final FxcBaseAdapter adapter, final View v, final int position, boolean hasFocus, final FxcBaseHolder holder) {
                // Selected state mirrors focus, then the shared focus or unfocus handling runs.
                // Image animation runs only when the item's last image is marked animated and has
                // at least one animation entry.
                holder.setSelected(hasFocus);
                if (hasFocus) {
                    normalFocus(mRecycler, adapter, v, position, hasFocus, holder);
                } else {
                    normalUnfocus(mRecycler, adapter, v, position, hasFocus, holder);
                }

                CustomItemHolder pHolder = (CustomItemHolder) holder;
                CustomItem customItem = pHolder.getItemData();

                if (customItem.getLastItemImg().isAnim() && customItem.getLastItemImg().getImgAnimList() != null && customItem.getLastItemImg().getImgAnimList().size() > 0) {
                    pHolder.ImgAnim(mLauncher, v, pHolder, hasFocus);
                }
            }
        });
    }

    protected void initOnItemKeyListener() {
        pageSectionAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                // Only ACTION_DOWN is handled. Up goes to normalKeyUp, down to the parent-level
                // handler, and center or enter to onKeyCenter. Every other key or action returns
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return normalKeyUp(mRecycler, adapter, v, keyCode, event, position, holder);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return parentNormalKeyDown(mRecycler, adapter, v, keyCode, event, position, holder);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        return onKeyCenter(mRecycler, adapter, v, position, holder);
                    }else if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {

                        // Left and right search for the next focusable view. A direct child of
                        // this list simply takes focus. In a nested list, a target inside the
                        // launcher's navigation recycler is turned into an over-scroll instead,
                        // while any other outside target takes focus; both paths consume the key.
                        // With no target at all, the list over-scrolls and the key is not
                        // consumed.
                        View nextView = mRecycler.focusSearch(v, keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                        if (nextView != null) {

                            if (mRecycler.indexOfChild(nextView) > -1) {
                                nextView.requestFocusFromTouch();
                            } else if (mRecycler.getParentRecyclerView() != null) {
                                // Focus moving into the navigation bar is turned into an over-scroll instead
                                if (((TaitumLauncher) mLauncher).getNavRecyclerView() != null && ((TaitumLauncher) mLauncher).getNavRecyclerView().indexOfChild(nextView) > -1) {
                                    mRecycler.OverScrollKeyEvent(event);
                                    return true;
                                }
                                nextView.requestFocusFromTouch();

                                return true;
                            }
                            return true;
                        } else {
                            mRecycler.OverScrollKeyEvent(event);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onScrolling() {
        // pageSectionAdapter stays null until initHolder runs, so scroll notifications before that
        // are dropped.
        if (pageSectionAdapter != null) {
            pageSectionAdapter.onScrolling();
        }
    }

    @Override
    public void onScrollIdle() {
        if (pageSectionAdapter != null) {
            pageSectionAdapter.onScrollIdle();
        }
    }
}
