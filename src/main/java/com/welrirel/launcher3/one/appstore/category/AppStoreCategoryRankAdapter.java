/*
 * Drives the ranking list on the app-store category page. It sizes each cell from its item data
 * and creates AppStoreCategoryRankItemHolder cells from a ranking layout. It also supplies focus
 * and key listeners that toggle selection and handle only the confirm key. Both listener setups
 * are public methods, and their listeners are attached only when they are called.
 */
package com.welrirel.launcher3.one.appstore.category;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.ComDefine;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.PageSectionAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.List;

public class AppStoreCategoryRankAdapter extends PageSectionAdapter {

    public AppStoreCategoryRankAdapter(TaitumBaseActivity pLauncher, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<CustomItem> data, Section section, TopCategoryItem topCategoryItem) {
        super(pLauncher, isLoop, mOwnerRecycler, data, section, topCategoryItem);
    }

    /**
     * 更新CustomItem视图的位置大小及边距。
     *
     * @param holder 视图元素的句柄。
     */
    @Override
    protected RecyclerView.LayoutParams updateCustomItemPosition(final CustomItemHolder holder) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Each side gets the scaled item size plus a decorative frame margin on both edges; for
        // example, a scaled height of 300 with a decFrameMarginSize of 10 gives 300 + 10 * 2 =
        // 320.
        lp.height = ScreenParameter.calculationSize(holder.itemData.getHeight()) + ComDefine.decFrameMarginSize * 2;
        lp.width = ScreenParameter.calculationSize(holder.itemData.getWidth()) + ComDefine.decFrameMarginSize * 2;
        // Only the last margin argument is set, to a scaled negative 70, while the other three
        // stay zero.
        holder.setMargin(0, 0, 0, ScreenParameter.calculationSize(-70));
        return lp;
    }

    /**
     * 设置焦点状态的监听。
     */
    public void initOnItemFocusListener() {
        setOnItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus, FxcBaseHolder holder) {
                // Selection state mirrors focus, so a cell is selected exactly while it holds
                // focus.
                holder.setSelected(hasFocus);
                // The cast holds because onCreateViewHolder only creates
                // AppStoreCategoryRankItemHolder cells.
                CustomItemHolder pHolder = (CustomItemHolder) holder;
                if (hasFocus) {
                    pHolder.normalFocus(mRecycler, adapter, v, position, hasFocus, holder);  // 获取焦点。
                } else {
                    pHolder.normalUnfocus(mRecycler, adapter, v, position, hasFocus, holder);// 释放焦点。
                }
            }
        });
    }

    /**
     * 点击键值的监听。
     */
    public void initOnItemKeyListener() {
        setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    CustomItemHolder pHolder = (CustomItemHolder) holder;
                    // The activity is set on the holder on every key-down, before any click is
                    // delegated.
                    pHolder.setActivity(activity);
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) { // 触发点击事件。
                        return pHolder.onKeyCenter(mRecycler, adapter, v, position, holder);
                    }
                }
                // Direction keys, other keys and key-up events are not consumed, which leaves
                // navigation to the recycler's own handling.
                return false;
            }
        });
    }

    /**
     * 子视图的布局。
     */
    @Override
    public CustomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the inflated view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.inner_layout_appstore_category_ranking_view_item, parent,
                false);
        return new AppStoreCategoryRankItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
    }
}
