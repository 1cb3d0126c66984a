/*
 * Binds one Section to a horizontally scrolling child FxcRecyclerView nested in the owning page
 * recycler. setItemData can prune cells by system-property checks, then initHolder sets padding,
 * height, margins, adapter, layout manager and divider in a fixed order and attaches focus and key
 * listeners. Centre-cycle sections get their own layout manager starting at the middle of the int
 * range, while other sections forward edge events to the launcher's page switching. The focus
 * listener also sets the launcher's snap type and can start loading the next page near the end of
 * the parent list. updateHolder, checkAdvert and the scroll callbacks fan out to the visible item
 * holders or to the adapter.
 */
package com.welrirel.launcher3.one.page;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.ComDefine;
import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.RecyclerViewPositionHelper;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.zentaria.lib.widget.iface.OnSwitchCategoryPageListener;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.TaitumBaseHolder;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.Iterator;

public class ListSectionHolder extends SectionHolder {

    /**
     * Holds the manager from updateLayoutManager, or the centre-cycle manager built in initHolder,
     * which replaces it.
     */
    protected SnappyLinearLayoutManager snappyLinearLayoutManager;
    /**
     * Created lazily once so later updateDivider calls remove and re-add the same instance instead
     * of stacking copies.
     */
    protected LinearLayoutColorDivider mLinearLayoutColorDivider;
    /**
     * Both overscroll flags default to true and are read only in initHolder, so they must be set
     * before it runs.
     */
    protected boolean enableRightOverScroll = true;
    protected boolean enableLeftOverScroll = true;

    public ListSectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem) {
        super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);

    }

    /**
     * Chained constructors: each sets one more overscroll flag after delegating, so omitted flags
     * keep their default of true.
     */
    public ListSectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem, boolean mEnableRightOverScroll) {

        this(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);
        enableRightOverScroll = mEnableRightOverScroll;
    }

    public ListSectionHolder(View itemView, TaitumBaseActivity activity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, TopCategoryItem mTopCategoryItem, boolean mEnableRightOverScroll, boolean mEnableLeftOverScroll) {
        this(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem, mEnableRightOverScroll);
        enableLeftOverScroll = mEnableLeftOverScroll;
    }


    @Override
    protected void createPageSectionAdapter() {
        // Reads itemData, so setItemData must run before initHolder; the item list passed in is
        // the one setItemData prunes.
        pageSectionAdapter = new PageSectionAdapter(mLauncher,itemData.isCenterCycle(),childRecyclerView, itemData.getCustomItemList(),itemData, topCategoryItem);
    }

    @Override
    protected void updateMargin() {


        // Each of the four section margins is scaled by ScreenParameter.calculationSize before
        // being applied.
        setMargin(ScreenParameter.calculationSize(itemData.getMarginLeft()),
                ScreenParameter.calculationSize(itemData.getMarginTop()),
                ScreenParameter.calculationSize(itemData.getMarginRight()),
                ScreenParameter.calculationSize(itemData.getMarginBottom())
        );

    }

    @Override
    protected void updateLayoutParams() {

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        // Row height comes from the first item only; a null or empty item list keeps the existing
        // height, but the params are still set again.
        if (itemData.getCustomItemList() != null && itemData.getCustomItemList().size() > 0) {

            // Outside titles add ComDefine.outslideOffset before scaling, so an item height of 300
            // becomes calculationSize(300 + offset).
            if (itemData.isOutsideTitle()) {
                params.height = ScreenParameter.calculationSize(itemData.getCustomItemList().get(0).getHeight() + ComDefine.outslideOffset);
            } else {
                params.height = ScreenParameter.calculationSize(itemData.getCustomItemList().get(0).getHeight());
            }
        }
        itemView.setLayoutParams(params);

    }

    @Override
    protected void updateLayoutManager() {
        // Horizontal, non-reversed, with centre snapping; initHolder has already set the same
        // orientation on the recycler.
        snappyLinearLayoutManager = new SnappyLinearLayoutManager(mLauncher, LinearLayoutManager.HORIZONTAL, false);
        snappyLinearLayoutManager.setSnapType(SnapType.CENTER);

        childRecyclerView.setLayoutOrientation(LinearLayoutManager.HORIZONTAL);
        childRecyclerView.setLayoutManager(snappyLinearLayoutManager);
    }



    @Override
    protected void updateDivider() {

        // Spacing comes from the category, not the section, so every row in a category gets the
        // same gap between items.
        if (mLinearLayoutColorDivider == null) {
            mLinearLayoutColorDivider = new LinearLayoutColorDivider(itemView.getContext(), R.color.transparent, ScreenParameter.calculationSize(topCategoryItem.getSpaceHorizonal()), LinearLayoutManager.HORIZONTAL);
        }
        // Removing first keeps exactly one instance attached when this runs again for the same
        // holder.
        childRecyclerView.removeItemDecoration(mLinearLayoutColorDivider);
        childRecyclerView.addItemDecoration(mLinearLayoutColorDivider);
    }


    @Override
    protected void updatePadding() {

        // Left padding is the category's left margin plus 40 and right padding equals that margin;
        // a margin of 60 gives 100 and 60 before scaling. Centre-cycle sections overwrite this at
        // the end of initHolder.
        childRecyclerView.setPadding(ScreenParameter.calculationSize(topCategoryItem.getMarginLeft() + 40), 0, ScreenParameter.calculationSize(topCategoryItem.getMarginLeft()), 0);

    }


    protected void initHolderTopView() {

        // Only the row at adapter position 1 of the parent list gets the top-view flag; any other
        // position clears it, so a reused holder does not keep a stale flag.
        if (getAdapterPosition() == 1) {
            childRecyclerView.setTopView(true);
        } else {
            childRecyclerView.setTopView(false);
        }
    }


    @Override
    public void initHolder() {

        childRecyclerView.setEnableLeftRightPlaySoundEffect(true);
        childRecyclerView.setEnableDownOverScroll(false);
        childRecyclerView.setEnableLeftOverScroll(enableLeftOverScroll);
        childRecyclerView.setEnableRightOverScroll(enableRightOverScroll);
        // Links child and parent both ways: the child learns its parent and the parent registers
        // the child.
        childRecyclerView.setParentRecyclerView(mOwnerRecycler);
        mOwnerRecycler.addChildsRecyclerview(childRecyclerView);
        initHolderTopView();
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // Padding and sizing come first; the focus and key listeners check pageSectionAdapter for
        // null, so they must follow createPageSectionAdapter or they are silently skipped.
        updatePadding();
        childRecyclerView.setLayoutOrientation(LinearLayoutManager.HORIZONTAL);
        updateLayoutParams();
        updateMargin();
        createPageSectionAdapter();
        updateLayoutManager();
        updateDivider();
        childRecyclerView.setAdapter(pageSectionAdapter);
        initOnItemFocusListener();
        initOnItemKeyListener();

        // Centre-cycle sections replace the manager from updateLayoutManager, including a
        // subclass's grid manager, and the padding set by updatePadding.
        if (itemData.isCenterCycle()) {
            snappyLinearLayoutManager = new SnappyLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            snappyLinearLayoutManager.setSnapType(SnapType.CENTER);
            //这里可以设置为adpater.itemSize,减少在屏幕外limitValue到屏幕内时的白屏
            final int limitValue = 600;
            // 600 px of extra layout space keeps items just off screen laid out, and the same
            // value sets the seek duration; snapping takes 300 ms.
            snappyLinearLayoutManager.setExtraLayoutSpace(limitValue);
            //设置seekTo时的滑动时长
            snappyLinearLayoutManager.setSeekDuration(limitValue);
            snappyLinearLayoutManager.setSnapDuration(300);

            childRecyclerView.setLayoutManager(snappyLinearLayoutManager);

            // Focus position and scroll both start at Integer.MAX_VALUE / 2 (1073741823), leaving
            // about a billion positions on each side for the adapter built with the centre-cycle
            // flag.
            childRecyclerView.setCurrentFocusPosition(Integer.MAX_VALUE / 2);

            childRecyclerView.scrollToPosition(Integer.MAX_VALUE / 2);

            // FOCUS_BEFORE_DESCENDANTS lets the row take focus itself; the listener then switches
            // to FOCUS_AFTER_DESCENDANTS and hands focus to the item at the current focus
            // position, so entering the row lands on the remembered item.
            childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            childRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {


                    if (b) {
                        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        // If that item is not laid out, findViewByPosition returns null and focus
                        // stays on the row.
                        View mView = childRecyclerView.getLayoutManager().findViewByPosition(childRecyclerView.getCurrentFocusPosition());

                        if (mView != null) {
                            //已经在这一行获得焦点就调用holder中的焦点变化监听
                            if (mView.hasFocus()) {
                                // requestFocus on a view that already holds focus produces no new
                                // focus change, so its listener is fired by hand and the view is
                                // redrawn.
                                mView.getOnFocusChangeListener().onFocusChange(mView, true);

                                mView.invalidate();
                            } else {
                                mView.requestFocus();
                            }

                        }
                    }
                }
            });

            // Fixed padding of 484 on the left and 446 on the right, both scaled, replaces the
            // category-based padding for cycling rows.
            childRecyclerView.setPadding(ScreenParameter.calculationSize(484), 0, ScreenParameter.calculationSize(446), 0);


        } else {
            // Only non-cycling rows forward edge events to the launcher's page switching and
            // hints.
            childRecyclerView.setOnSwitchCategoryPageListener(new OnSwitchCategoryPageListener() {
                @Override
                public void switchLeft() {
                    mLauncher.switchPageLeft();
                }

                @Override
                public void hintsLeft() {
                    mLauncher.hintsLeft();
                }

                @Override
                public void switchRight() {
                    mLauncher.switchPageRight();
                }

                @Override
                public void hintsRight() {
                    mLauncher.hintsRight();
                }
            });
        }

    }


    protected void initOnItemFocusListener() {


        if (pageSectionAdapter != null) {
            pageSectionAdapter.setOnItemFocusListener(new OnItemFocusListener() {
                @Override
                public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus, FxcBaseHolder holder) {


                    // Selected state follows focus on both gain and loss.
                    holder.setSelected(hasFocus);


                    if (hasFocus) {

                        // The snap-type and next-page work runs only for rows nested in a parent
                        // recycler.
                        if (mRecycler.getParentRecyclerView() != null) {

                            int parentPosition = getParentPosition(mRecycler);

                            // Rows after parent position 0 set the launcher snap type: the merge
                            // cell's type and offset when the feature flag, the cell check and a
                            // parsed merge cell are all present, otherwise type 2 with offset 0.
                            if (parentPosition > 0) {
                                LogUtil.v("parentPosition=" + parentPosition);
                                if (FxcDefine.EnableV24 && itemData != null && itemData.isCellJsonCheck() && itemData.getMergeCell() != null) {
                                    LogUtil.v("snapType,parentPosition=" + parentPosition + ",itemData.getMergeCell().getSnapType()=" + itemData.getMergeCell().getSnapType());
                                    mLauncher.setSnapType(itemData.getMergeCell().getSnapType(), itemData.getMergeCell().getSnapOffset());
                                } else {
                                    mLauncher.setSnapType(2, 0);
                                }
                            }

                            // Focusing the second-to-last parent row schedules a next-page check;
                            // with 10 parent items, the row at position 8 triggers it.
                            if (parentPosition == mRecycler.getParentRecyclerView().getAdapter().getItemCount() - 2) {


                                // After 1000 ms, loading starts only if a listener is set and the
                                // last visible parent row is a LoadingMoreSectionHolder; that
                                // holder is refreshed first, then loadNext is called.
                                TaitumBaseHolder.sHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //读取下一页


                                        if (mRecycler.getParentRecyclerView().getOnLoadNextPageDataListener() != null) {
                                            int lastPosition = RecyclerViewPositionHelper.createHelper(mRecycler.getParentRecyclerView()).findLastVisibleItemPosition();

                                            if (mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(lastPosition) instanceof LoadingMoreSectionHolder) {
                                                LoadingMoreSectionHolder sectionHolder = (LoadingMoreSectionHolder) mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(lastPosition);
                                                sectionHolder.updateHolder();

                                                mRecycler.getParentRecyclerView().getOnLoadNextPageDataListener().loadNext();
                                            }
                                        }


                                    }
                                }, 1000);

                            }

                        }
                        // normalFocus and normalUnfocus run after the parent-level work, for every
                        // focus change.
                        normalFocus(mRecycler, adapter, v, position, hasFocus, holder);
                    } else {

                        normalUnfocus(mRecycler, adapter, v, position, hasFocus, holder);
                    }

                    // The cast requires every holder from this adapter to be a CustomItemHolder;
                    // the image animation runs on both gain and loss when the last image is
                    // animated and its animation list has at least one entry.
                    CustomItemHolder pHolder = (CustomItemHolder) holder;

                    CustomItem customItem = pHolder.getItemData();

                    if (customItem.getLastItemImg().isAnim()) {
                        if (customItem.getLastItemImg().getImgAnimList() != null) {
                            if (customItem.getLastItemImg().getImgAnimList().size() > 0) {
                                pHolder.ImgAnim(mLauncher, v, pHolder, hasFocus);

                            }
                        }
                    }
                }

            });
        }
    }


    protected void initOnItemKeyListener() {

        if (pageSectionAdapter != null) {
            pageSectionAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        // Only key-down events are handled: up and down go to the shared normal
                        // handlers, and centre/enter and page keys are delegated.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                            return normalKeyUp(mRecycler, adapter, v, keyCode, event, position, holder);

                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                            return normalKeyDown(mRecycler, adapter, v, keyCode, event, position, holder);

                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {

                            return onKeyCenter(mRecycler, adapter, v, position, holder);

                        } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP) {

                            LogUtil.v("keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP");

                            return pageSectionAdapter.onKeyPageUpDown(mRecycler, adapter, v, keyCode, position);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                            // Left on the first item and right on the last are handed to
                            // OverScrollKeyEvent and consumed; at any other position they return
                            // false and stay unconsumed.
                            if (position == 0) {


                                mRecycler.OverScrollKeyEvent(event);
                                return true;

                            }


                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                            if (position == adapter.getItemCount() - 1) {


                                mRecycler.OverScrollKeyEvent(event);
                                return true;

                            }

                        }


                    }
                    // Key-up events and unlisted keys are not consumed.
                    return false;
                }
            });
        }

    }

    @Override
    public void updateHolder() {
        //更新当前可视范围内的holder
        int fristPostion = RecyclerViewPositionHelper.createHelper(childRecyclerView).findFirstVisibleItemPosition();
        // Refreshes only the holders between the first and last visible positions; the instanceof
        // check also skips positions with no holder, where findViewHolderForAdapterPosition
        // returns null.
        int lastPosition = RecyclerViewPositionHelper.createHelper(childRecyclerView).findLastVisibleItemPosition();

        for (int i = fristPostion; i <= lastPosition; i++) {

            if (childRecyclerView.findViewHolderForAdapterPosition(i) instanceof CustomItemHolder) {


                CustomItemHolder holder = (CustomItemHolder) childRecyclerView.findViewHolderForAdapterPosition(i);

                if (holder != null) {

                    holder.updateHolder();
                }
            }


        }


    }


    @Override
    public void setItemData(Section mItemData) {
        super.setItemData(mItemData);


        // With the feature flag and the section's cell check on, a cell or image that has a
        // function check survives only when the named system property reads "1" and its propFlag
        // is also "1"; an empty property, any other value, or a different flag removes it.
        if (FxcDefine.EnableV24) {

            if (mItemData.isCellJsonCheck()) {
                boolean checkOut = true;

                // Each pass removes at most one non-multi cell, the last failing index, and
                // repeats until a pass finds none, so indices stay valid; failing cells at 1 and 3
                // go in two passes, 3 first.
                while (checkOut) {

                    int checkData = -1;
                    for (int i = 0; i < mItemData.getCustomItemList().size(); i++) {

                        // Multi cells stay in the list and lose failing images through the
                        // iterator, which avoids ConcurrentModificationException; such removals
                        // never set checkData, so they do not extend the loop.
                        if (mItemData.getCustomItemList().get(i).getListType().equalsIgnoreCase("multi")) {
                            if (mItemData.getCustomItemList().get(i).getItemImgList() != null && mItemData.getCustomItemList().get(i).getItemImgList().size() > 0) {
                                for (Iterator<ItemImg> it = mItemData.getCustomItemList().get(i).getItemImgList().iterator(); it.hasNext(); ) {
                                    ItemImg mItemImg = it.next();

                                    if (mItemImg.getCellPic() != null && mItemImg.getCellPic().getFunctionCheck() != null
                                            && !TextUtils.isEmpty(mItemImg.getCellPic().getFunctionCheck().getSystemProp()) && !TextUtils.isEmpty(mItemImg.getCellPic().getFunctionCheck().getPropFlag())) {

                                        String checkProp = SystemPropUtil.getprop(mItemImg.getCellPic().getFunctionCheck().getSystemProp(), "");

                                        LogUtil.v("getCellPic,checkProp=" + checkProp);
                                        if (TextUtils.isEmpty(checkProp)) {

                                            LogUtil.v("getCellPic,checkProp=" + checkProp);

                                            it.remove();
                                        } else {

                                            if (checkProp.equals("1")) {

                                                if (!checkProp.equals(mItemImg.getCellPic().getFunctionCheck().getPropFlag())) {
                                                    it.remove();
                                                }
                                            } else {

                                                it.remove();
                                            }
                                        }


                                    }
                                }
                            }

                        } else {

                            // Non-multi cells are judged by their last image only.
                            if (mItemData.getCustomItemList().get(i).getLastItemImg().getCellPic() != null
                                    && mItemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck() != null
                                    && !TextUtils.isEmpty(mItemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck().getSystemProp())
                                    && !TextUtils.isEmpty(mItemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck().getPropFlag())) {


                                String checkProp = SystemPropUtil.getprop(mItemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck().getSystemProp(), "");

                                LogUtil.v("getCellPic,checkProp=" + checkProp);
                                if (TextUtils.isEmpty(checkProp)) {

                                    LogUtil.v("getCellPic,checkProp=" + checkProp);

                                    checkData = i;
                                } else {

                                    if (checkProp.equals("1")) {

                                        if (!checkProp.equals(mItemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck().getPropFlag())) {
                                            checkData = i;
                                        }
                                    } else {

                                        checkData = i;
                                    }
                                }
                            }
                        }


                    }
                    if (checkData > -1) {
                        mItemData.getCustomItemList().remove(checkData);
                        checkOut = true;
                    } else {
                        checkOut = false;
                    }
                }


            }
        }


    }

    @Override
    public void checkAdvert() {

        // Adverts run only while the launcher advert flag is on, and only for the visible item
        // holders.
        if (FxcDefine.isEnableLauncherAdvert) {


            // The cast requires the installed layout manager to be a LinearLayoutManager or a
            // subclass of it.
            int fristPostion = ((LinearLayoutManager) childRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastPosition = ((LinearLayoutManager) childRecyclerView.getLayoutManager()).findLastVisibleItemPosition();

            for (int i = fristPostion; i <= lastPosition; i++) {

                if (childRecyclerView.findViewHolderForAdapterPosition(i) instanceof CustomItemHolder) {


                    CustomItemHolder holder = (CustomItemHolder) childRecyclerView.findViewHolderForAdapterPosition(i);

                    if (holder != null) {

                        holder.runAdvert();
                    }
                }
            }
        }
    }

    @Override
    public void onScrolling() {

        // The adapter is null until createPageSectionAdapter runs, so scroll callbacks before
        // initHolder are ignored.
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
