/*
 * Sizes one cell of the owner recycler and fills it with a nested vertical FxcRecyclerView that
 * shows one CustomItem per image of the cell's data. initHolder runs the setup in a fixed order:
 * layout and size, rebuilding the child item list, child recycler settings, divider, adapter, then
 * the focus and key listeners, which need that adapter to exist. When focus lands on the child
 * recycler itself, it is passed on to the row at position 0. Key handling sends UP from the first
 * row of a top view to the top category and DOWN into the parent's next position. LEFT and RIGHT
 * use focus search with overscroll, and scroll state is forwarded to the child adapter.
 */
package com.welrirel.launcher3.one.page.element;

import android.support.v7.widget.RecyclerView;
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
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.core.item.Section;

import java.util.ArrayList;

public class VListHolder extends CustomItemHolder {

    /**
     * All four are created lazily and kept for the holder's lifetime, so rebinding reuses them
     * instead of stacking new instances.
     */
    protected FxcLinearLayoutManager  linearLayoutManager;
    protected ChildVerticalAdapter childVerticalAdapter;
    protected FxcRecyclerView childRecyclerView;
    protected LinearLayoutColorDivider mLinearLayoutColorDivider;

    public VListHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem topCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, topCategoryItem);
        childRecyclerView = (FxcRecyclerView) itemView.findViewById(R.id.fxc_id_child_recyclerview);
    }

    @Override
    protected void updateLayoutParams() {
        // Width and height come from itemData, scaled through ScreenParameter.calculationSize in
        // updateCustomItemPosition.
        itemView.setLayoutParams(updateCustomItemPosition(this));
        if (linearLayoutManager == null) {
            // orientation 1 = vertical
            linearLayoutManager = new FxcLinearLayoutManager(mLauncher.getApplicationContext(), 1, false);
        }
        // This is set on every call, not only at creation, so the reused manager keeps vertical
        // scrolling off after any rebind.
        linearLayoutManager.setScrollVerticallyEnabled(false);
        childRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void updateHolder() {
        if (childVerticalAdapter != null) {

        }
    }

    /**
     * The list is cleared before refilling so repeated initHolder calls do not append duplicates.
     * For example, three item images always give exactly three child items.
     */
    protected void updateCustomItemGroup() {
        if (itemData.getCustomItemGroup() == null) {
            itemData.setCustomItemGroup(new ArrayList<CustomItem>());
        }
        if (itemData.getCustomItemGroup().size() > 0) {
            itemData.getCustomItemGroup().clear();
        }

        for (int index = 0; index < itemData.getItemImgs().size(); index++) {

            // Every child copies the parent's SEQ, row, column, width, height and section
            // position, and gets the type "single". It is added before cloning, so a failed clone
            // still leaves an entry without its own image.
            itemData.getCustomItemGroup().add(new CustomItem(itemData.getSEQ(), itemData.getRow(), itemData.getColumn(), itemData.getWidth(), itemData.getHeight(), "single", itemData.getSectionPosition()));
            try {
                // The image is cloned so each child holds its own ItemImg rather than sharing the
                // instance in itemData.getItemImgs().
                itemData.getCustomItemGroup().get(itemData.getCustomItemGroup().size() - 1).setItemImgs((ItemImg) itemData.getItemImgs().get(index).clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        }
    }

    protected void updateChildVerticalAdapter() {
        // A new adapter is built on each call from the freshly rebuilt item group.
        childVerticalAdapter = new ChildVerticalAdapter(mLauncher, childRecyclerView, itemData.getCustomItemGroup(), section, topCategoryItem);
    }

    protected void updateLayoutDivider() {
        // The divider is transparent, and its spacing is the category's horizontal space scaled to
        // the screen.
        if (mLinearLayoutColorDivider == null) {
            mLinearLayoutColorDivider = new LinearLayoutColorDivider(itemView.getContext(), R.color.transparent,
                    ScreenParameter.calculationSize(topCategoryItem.getSpaceHorizonal()), 1);
        }
        // Removing before adding keeps exactly one copy of the decoration even when this runs on
        // every init.
        childRecyclerView.removeItemDecoration(mLinearLayoutColorDivider);
        childRecyclerView.addItemDecoration(mLinearLayoutColorDivider);
    }

    @Override
    public void initHolder() {

        updateLayoutParams();
        // This registers the child recycler with the owner before it is configured and given an
        // adapter.
        mOwnerRecycler.addChildsRecyclerview(childRecyclerView);
        // This must come before updateChildVerticalAdapter so the adapter receives the rebuilt
        // list.
        updateCustomItemGroup();
        childRecyclerView.setLayoutOrientation(1);
        childRecyclerView.setEnableRightOverScroll(true);
        childRecyclerView.setEnableLeftOverScroll(true);
        initSwitchPage(childRecyclerView);
        childRecyclerView.setEnableMargin(false);
        childRecyclerView.setHasFixedSize(true);
        // Descendants are blocked so focus stops at the recycler itself. The listener below then
        // opens it up and chooses the first row explicitly.
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        childRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLauncher.blockKeyDown(true, 600);
                    childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                    // Scrolling to 0 first makes row 0 likely to be laid out. If
                    // findViewByPosition still returns null, focus stays on the recycler.
                    childRecyclerView.scrollToPosition(0);
                    View child = childRecyclerView.getLayoutManager().findViewByPosition(0);
                    if (child != null) {
                        // If row 0 already has focus, requestFocus would not fire its listener
                        // again, so the listener is called directly to rerun the focus effects.
                        if (child.hasFocus()) {
                            child.getOnFocusChangeListener().onFocusChange(child, true);
                        } else {
                            child.requestFocus();
                        }
                    }
                }
            }
        });
        updateLayoutDivider();
        childRecyclerView.setParentRecyclerView(mOwnerRecycler);
        // The adapter must exist before the next two calls, because both attach listeners to it.
        updateChildVerticalAdapter();
        initOnItemFocusListener();
        initOnItemKeyListener();
        childRecyclerView.setGridLayout(false);
        childRecyclerView.setAdapter(childVerticalAdapter);

    }

    /**
     * This mutates and returns the view's existing params, so itemView must already carry
     * RecyclerView.LayoutParams for the cast to succeed.
     */
    protected RecyclerView.LayoutParams updateCustomItemPosition(final CustomItemHolder holder) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.height = ScreenParameter.calculationSize(holder.itemData.getHeight());
        params.width = ScreenParameter.calculationSize(holder.itemData.getWidth());
        return params;
    }

    protected void initOnItemFocusListener() {
        childVerticalAdapter.setOnItemFocusListener(new OnItemFocusListener() {

            @Override
            public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus, FxcBaseHolder holder) {
                // The selected state follows focus in both directions.
                holder.setSelected(hasFocus);
                if (hasFocus) {
                    // When the owner recycler is itself nested, its grandparent is pointed at and
                    // scrolled to the owner's position so the focused row is brought into view.
                    if (mOwnerRecycler.getParentRecyclerView() != null) {
                        int grandParentPosition = getParentPosition(mOwnerRecycler);
                        mOwnerRecycler.getParentRecyclerView().setCurrentFocusPosition(grandParentPosition);
                        mOwnerRecycler.getParentRecyclerView().smoothScrollToPosition(grandParentPosition);
                    }
                    normalFocus(mRecycler, adapter, v, position, hasFocus, holder);

                } else {
                    normalUnfocus(mRecycler, adapter, v, position, hasFocus, holder);
                }

                CustomItemHolder pHolder = (CustomItemHolder) holder;
                CustomItem customItem = pHolder.getItemData();
                // The animation runs only when the last image is flagged as animated and has a
                // non-empty animation list.
                if (customItem.getLastItemImg().isAnim() && customItem.getLastItemImg().getImgAnimList() != null && customItem.getLastItemImg().getImgAnimList().size() > 0) {

                    pHolder.ImgAnim(mLauncher, v, pHolder, hasFocus);
                }

            }
        });
    }

    protected void initOnItemKeyListener() {
        childVerticalAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                // Only key-down events are handled. Every key-up falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // UP leaves for the top category only from the first row of a view flagged
                        // as top. Every other UP uses the inherited normalKeyUp.
                        if (position == 0 && mOwnerRecycler.isTopView()) {
                            fxcFragmentActivity.focusTopCategory();
                            return true;
                        } else {
                            return normalKeyUp(mRecycler, adapter, v, keyCode, event, position, holder);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return normalKeyDown(mRecycler, adapter, v, keyCode, event, position, holder);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        return onKeyCenter(mRecycler, adapter, v, position, holder);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        int direction = View.FOCUS_LEFT;
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            direction = View.FOCUS_RIGHT;
                        }
                        View nextView = mRecycler.focusSearch(v, direction);
                        if (nextView != null) {
                            // A target inside this recycler takes focus. A target outside takes
                            // focus unless it lies in the launcher's nav recycler, in which case
                            // an overscroll is played instead. With no parent recycler, the key is
                            // consumed without moving focus.
                            if (mRecycler.indexOfChild(nextView) > -1) {
                                nextView.requestFocusFromTouch();
                            } else {
                                if (mRecycler.getParentRecyclerView() != null) {
                                    if (((TaitumLauncher) mLauncher).getNavRecyclerView() != null && ((TaitumLauncher) mLauncher).getNavRecyclerView().indexOfChild(nextView) > -1) {
                                        mRecycler.OverScrollKeyEvent(event);
                                    } else {
                                        nextView.requestFocusFromTouch();
                                        return true;
                                    }
                                }
                            }
                            return true;
                        } else {
                            // With no focus target at all, the overscroll is played and the method
                            // returns false.
                            mRecycler.OverScrollKeyEvent(event);
                        }

                    }
                }
                return false;
            }
        });
    }

    @Override
    protected boolean normalKeyDown(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
        if (mRecycler.getParentRecyclerView() != null) {
            int parentPosition = getParentPosition(mRecycler);
            mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition);
            mRecycler.getParentRecyclerView().smoothScrollToPosition(parentPosition);
            mRecycler.getParentRecyclerView().setFocusChildRecyclerView(mRecycler);

            if (parentPosition + 1 < mRecycler.getParentRecyclerView().getAdapter().getItemCount()) {
                mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition + 1);
                mRecycler.getParentRecyclerView().smoothScrollToPosition(parentPosition + 1);
                View nextView = mRecycler.focusSearch(v, View.FOCUS_DOWN);
                if (nextView != null) {
                    nextView.requestFocusFromTouch();
                }
                return true;
            } else {
                View nextView = mRecycler.focusSearch(v, View.FOCUS_DOWN);
                if (nextView != null) {
                    nextView.requestFocusFromTouch();
                    return true;
                }
            }
        }
        // Without a parent recycler, DOWN is left unhandled.
        return false;
    }

    @Override
    public void onScrolling() {
        if (childVerticalAdapter != null)
            childVerticalAdapter.onScrolling();
    }

    @Override
    public void onScrollIdle() {
        if (childVerticalAdapter != null)
            childVerticalAdapter.onScrollIdle();
    }
}
