/*
 * Builds the kids navigation row inside one section of the launcher's outer recycler: fixed
 * search, settings and exit entries shown horizontally in a child recycler. initHolder sizes and
 * pads the section, fills the item list, and attaches a KidsNavAdapter with focus and key
 * listeners and a divider decoration. A focus listener on the child recycler sends incoming focus
 * to the first entry. The key listener makes the recycler grab focus first again when the user
 * leaves downwards, so each return to the row starts at that entry.
 */
package com.welrirel.launcher3.one.kids.nav;

import android.content.Intent;
import android.os.Bundle;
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
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.layoutmanager.FxcLinearLayoutManager;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;

import java.util.ArrayList;

public class KidsNavHolder extends SectionHolder {

    /**
     * Reused across initHolder calls and cleared there, so running initHolder again rebuilds three
     * entries instead of appending more.
     */
    private ArrayList<KidsNavItem> kidsNavItems;
    private KidsNavAdapter kidsNavAdapter;
    /**
     * Built once and kept, so the same instance can be removed and re-added on later initHolder
     * calls.
     */
    private KidsNavDivider kidsNavDivider;

    public KidsNavHolder(
            View itemView,
            TaitumBaseActivity activity,
            FxcRecyclerView mOwnerRecycler,
            FxcBaseAdapter mFxcBaseAdapter,
            TopCategoryItem mTopCategoryItem
    ){
        super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter, mTopCategoryItem);
        LogUtil.v("kids");
    }

    @Override
    public void initHolder() {
        updateLayoutParams();
        // The left and right margins are equal: 40 plus the category's left margin, scaled by
        // ScreenParameter; top and bottom stay 0.
        this.setMargin(ScreenParameter.calculationSize(40 + topCategoryItem.getMarginLeft()),0, ScreenParameter.calculationSize(40 + topCategoryItem.getMarginLeft()),0);
        if(childRecyclerView != null) {

            childRecyclerView.setParentRecyclerView(mOwnerRecycler);

            if(kidsNavItems == null) {
                kidsNavItems = new ArrayList();
            }
            kidsNavItems.clear();

            // List order is display order, left to right, because the layout manager below is
            // horizontal and not reversed.
            kidsNavItems.add(new KidsNavItem(KidsNavItem.KidsNavAction.KIDS_SARCH, R.drawable.kids_selector_search, itemView.getContext().getResources().getString(R.string.kids_title_search)));
            kidsNavItems.add(new KidsNavItem(KidsNavItem.KidsNavAction.KIDS_SETTINGS, R.drawable.kids_selector_settings, itemView.getContext().getResources().getString(R.string.kids_title_settings)));
            kidsNavItems.add(new KidsNavItem(KidsNavItem.KidsNavAction.KIDS_EXIT, R.drawable.kids_selector_exit, itemView.getContext().getResources().getString(R.string.kids_title_exit)));

            kidsNavAdapter = new KidsNavAdapter(mLauncher, null, false, childRecyclerView, kidsNavItems);
            kidsNavAdapter.setOnItemFocusListener(new OnItemFocusListener() {
                @Override
                public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus, FxcBaseHolder holder) {
                    // Selection mirrors focus, and KidsNavItemHolder passes it on to its icon and
                    // caption.
                    holder.setSelected(hasFocus);
                }
            });
            kidsNavAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                @Override
                public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                    // Only a key-down of the center or enter key triggers an action; other
                    // key-down events fall through to return false, so the recycler can still move
                    // focus.
                    if(event.getAction() == KeyEvent.ACTION_DOWN) {
                        KidsNavItemHolder itemHolder = (KidsNavItemHolder) holder;
                        if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER ) {
                            // Press feedback on the cell runs first; the switch below then picks
                            // the action from the item bound to that cell.
                            DataModule.ViewPress(v,1.0F, 0.85F);
                            Bundle bundle = new Bundle();
                            bundle.putString("wallpaper", mLauncher.getCurrentTopCategoryItem().getWallpaper());
                            switch (itemHolder.itemData.getAction()) {
                                case KIDS_SARCH: {
                                    // Search is started by intent action and carries the current
                                    // top category's wallpaper under "wallpaper", both as an extra
                                    // and inside the bundle.
                                    Intent intent = new Intent("com.welrirel.fxc.intent.action.SearchFrame");
                                    intent.putExtra("wallpaper", mLauncher.getCurrentTopCategoryItem().getWallpaper());
                                    intent.putExtras(bundle);
                                    mLauncher.startActivity(intent);
                                }
                                break;
                                case KIDS_SETTINGS:
                                {
                                    // Settings go through the exit-check screen with Page set to
                                    // Setting, rather than opening a settings screen directly.
                                    Intent intent = new Intent("com.welrirel.fxc.intent.action.KidsExitCheckActivity");
                                    intent.putExtra("Page", "Setting");
                                    mLauncher.startActivity(intent);
                                }
                                break;
                                case KIDS_EXIT:
                                    mLauncher.onExit();
                                    break;
                            }
                            return true;
                        }
                    } else {
                        // This branch sees key-up and other non-down events. Releasing the down
                        // key makes the recycler take focus before its children again, so the next
                        // time the row gains focus the listener below sends it to entry 0.
                        if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
                            childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        } else if(keyCode==KeyEvent.KEYCODE_DPAD_UP) {
                            // Releases of the up key are consumed here, while presses of the up
                            // key still return false.
                            return true;
                        }
                    }
                    return false;
                }
            });

            childRecyclerView.setLayoutOrientation(RecyclerView.HORIZONTAL);
            FxcLinearLayoutManager fxcLinearLayoutManager = new FxcLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);

            childRecyclerView.setAdapter(kidsNavAdapter);
            childRecyclerView.setLayoutManager(fxcLinearLayoutManager);

            if(kidsNavDivider == null) {
                ArrayList offsets = new ArrayList();
                // Both offsets and the divider's first size are screen-scaled: 188-155 gives 33
                // and 1344-219 gives 1125 before scaling.
                offsets.add(ScreenParameter.calculationSize(188-155));
                offsets.add(ScreenParameter.calculationSize(1344-219));
                kidsNavDivider = new KidsNavDivider(itemView.getContext(), R.color.transparent, ScreenParameter.calculationSize(188-155), 0, offsets);
            }
            // Removing first keeps a single copy of the decoration when initHolder runs again;
            // removing a decoration that was never added does nothing.
            childRecyclerView.removeItemDecoration(kidsNavDivider);
            childRecyclerView.addItemDecoration(kidsNavDivider);

            // With the recycler ahead of its children, the recycler takes focus itself, and that
            // fires the listener below.
            childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            childRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Ignored while the recycler has no child views, since there is then no entry
                    // to pass focus to.
                    if(b && childRecyclerView.getChildCount() > 0) {
                        mOwnerRecycler.setCurrentFocusPosition(1);

                        View v = childRecyclerView.getLayoutManager().findViewByPosition(0);
                        // From here on the children may keep focus, so moving left and right
                        // inside the row does not bounce focus back to the recycler.
                        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        if(v != null) {
                            if(v.hasFocus()) {
                                // An entry that already has focus gets no new focus change, so its
                                // listener is called by hand to refresh its selected state.
                                v.getOnFocusChangeListener().onFocusChange(v, true);
                            } else {
                                v.requestFocusFromTouch();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void updateLayoutParams() {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        // Fixed section height of 249 minus 180, that is 69 before screen scaling.
        params.height = ScreenParameter.calculationSize(249 - 180);
        itemView.setLayoutParams(params);
    }
}
