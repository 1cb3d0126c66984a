/*
 * A section row that hosts a non-scrolling vertical inner list of two rows, a tab title and a tab
 * list, both fed by this same section. initHolder configures the child recycler, sizes the row,
 * builds a ChildTabSectionAdapter, then installs the layout manager, divider, adapter, listeners
 * and page-switch callbacks, in that order. The focus listener applies the shared focus handling
 * and image animation. The key listener sends up and down to the shared handlers and swallows
 * center and enter. updateHolder refreshes the CustomItemHolders currently visible in the child
 * list.
 */
package com.welrirel.launcher3.one.page.childtab;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.RecyclerViewPositionHelper;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.zentaria.lib.widget.iface.OnSwitchCategoryPageListener;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.layoutmanager.FxcLinearLayoutManager;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.ListSectionHolder;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.ArrayList;

public class ChildTabSectionHolder extends ListSectionHolder {

    /**
     * This list is reused across initHolder calls and cleared each time the adapter is rebuilt.
     */
    private ArrayList<Section> tabGroupList = new ArrayList<>();
    protected ChildTabSectionAdapter childTabSectionAdapter;
    public ChildTabSectionHolder(View itemView, TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter pFxcBaseAdapter, TopCategoryItem mTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, pFxcBaseAdapter, mTopCategoryItem);
    }

    @Override
    protected void updateLayoutParams() {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // A title placed outside adds 81 design units and otherwise 33. For example, a merge
        // height of 300 gives calculationSize(381) or calculationSize(333).
        if(itemData.isOutsideTitle()){
            param.height = ScreenParameter.calculationSize(itemData.getMergeHeight()+81);
        }else{
            param.height = ScreenParameter.calculationSize(itemData.getMergeHeight()+33);
        }

        itemView.setLayoutParams(param);
    }

    @Override
    protected void updateDivider() {
        // The divider is created once and reused. Removing it before adding keeps repeated calls
        // from stacking the same decoration twice.
        if(mLinearLayoutColorDivider == null){
            mLinearLayoutColorDivider =  new LinearLayoutColorDivider(itemView.getContext(), R.color.transparent,
                    ScreenParameter.calculationSize(topCategoryItem.getSpaceHorizonal()), 1);
        }
        childRecyclerView.removeItemDecoration(mLinearLayoutColorDivider);
        childRecyclerView.addItemDecoration(mLinearLayoutColorDivider);
    }

    @Override
    protected void createPageSectionAdapter() {
        tabGroupList.clear();
        // With a null or empty item list, no new adapter is built. childTabSectionAdapter keeps
        // its earlier value, or null, and both listener setups check for null.
        if(this.itemData.getCustomItemList() != null && this.itemData.getCustomItemList().size()>0){
            for(CustomItem customItem:this.itemData.getCustomItemList()){

            }
            // The same section feeds both the title row and the list row
            tabGroupList.add(itemData);
            // The adapter maps position 0 to the title row and position 1 to the list row.
            tabGroupList.add(itemData);

            childTabSectionAdapter = new ChildTabSectionAdapter(mLauncher,
                    childRecyclerView,tabGroupList,topCategoryItem);
        }
    }

    @Override
    protected void updateLayoutManager() {
        FxcLinearLayoutManager fxcLinearLayoutManager = new FxcLinearLayoutManager(mLauncher, LinearLayoutManager.VERTICAL, false);
        // Vertical scrolling is turned off on the layout manager, so the two inner rows stay fixed
        // in place.
        fxcLinearLayoutManager.setScrollVerticallyEnabled(false);
        childRecyclerView.setLayoutOrientation(LinearLayoutCompat.VERTICAL);
        childRecyclerView.setLayoutManager(fxcLinearLayoutManager);
    }
    @Override
    public void initHolder() {
        childRecyclerView.setEnableLeftRightPlaySoundEffect(true);
        childRecyclerView.setEnableDownOverScroll(false);
        childRecyclerView.setEnableLeftOverScroll(true);
        childRecyclerView.setEnableRightOverScroll(true);
        childRecyclerView.setParentRecyclerView(mOwnerRecycler);
        // The top-view flag is set only when this row sits at adapter position 2 in its owner
        // list, and cleared otherwise.
        if(getAdapterPosition() == 2){
            childRecyclerView.setTopView(true);
        }else{
            childRecyclerView.setTopView(false);
        }
        // FOCUS_AFTER_DESCENDANTS lets children take focus first; the recycler keeps it only when
        // no child wants it.
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // createPageSectionAdapter must run before setAdapter and the listener setup, because all
        // of them read childTabSectionAdapter.
        updateLayoutParams();
        updateMargin();
        createPageSectionAdapter();
        updateLayoutManager();
        updateDivider();
        childRecyclerView.setAdapter(childTabSectionAdapter);
        initOnItemFocusListener();
        initOnItemKeyListener();
        // Left and right page switches and hints from the child list are passed straight to the
        // launcher activity.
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

    @Override
    protected void initOnItemFocusListener() {
        if (childTabSectionAdapter != null) {
            childTabSectionAdapter.setOnItemFocusListener(new OnItemFocusListener() {
                @Override
                public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus, FxcBaseHolder holder) {
                    holder.setSelected(hasFocus);
                    if (hasFocus) {
                        normalFocus(mRecycler, adapter, v, position, hasFocus, holder);

                    } else {
                        normalUnfocus(mRecycler, adapter, v, position, hasFocus, holder);
                    }
                    // The image animation runs on both focus gain and loss, but only when the
                    // item's last image is flagged animated and has at least one frame.
                    CustomItemHolder pHolder = ((CustomItemHolder) holder);
                    CustomItem customItem = ((CustomItemHolder) holder).getItemData();
                    if (customItem.getLastItemImg().isAnim() && customItem.getLastItemImg().getImgAnimList() != null && customItem.getLastItemImg().getImgAnimList().size() > 0) {
                        pHolder.ImgAnim(mLauncher, v, pHolder, hasFocus);
                    }
                }
            });
        }
    }

    @Override
    protected void initOnItemKeyListener() {
        if (childTabSectionAdapter != null) {
            childTabSectionAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            return normalKeyUp(mRecycler, adapter, v, keyCode, event, position, holder);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            return normalKeyDown(mRecycler, adapter, v, keyCode, event, position, holder);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                            // Center and enter are consumed without any action, so they go no
                            // further.
                            return true;
                        }
                    }
                    // Key-up events and all other keys are left unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public void updateHolder() {
        // Only adapter positions between the first and last visible ones, inclusive, are visited.
        int firstVisibleItem = RecyclerViewPositionHelper.createHelper(childRecyclerView).findFirstVisibleItemPosition();
        int lastVisibleItem = RecyclerViewPositionHelper.createHelper(childRecyclerView).findLastVisibleItemPosition();
        CustomItemHolder holder;
        for (int index = firstVisibleItem; index <= lastVisibleItem; index++) {
            // Holders of other types are skipped, and so are positions with no bound holder.
            if(childRecyclerView.findViewHolderForAdapterPosition(index) instanceof CustomItemHolder){
                holder = (CustomItemHolder) childRecyclerView.findViewHolderForAdapterPosition(index);
                if (holder != null) {
                    holder.updateHolder();
                }
            }
        }
    }
}
