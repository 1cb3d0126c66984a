/*
 * Adapts the items of one ranking section to the grid. It creates AppRankingItemHolder views from
 * the ranking item layout and sizes each one from the item's own width and height. Focus and key
 * handling are installed only when the activity calls initOnItemFocusListener and
 * initOnItemKeyListener, and both hand off to the holder's focus, unfocus and centre-key methods.
 * On recycling, it resets the image, rank text, caption and flag so a reused holder shows nothing
 * from its previous item.
 */
package com.welrirel.launcher3.one.appstore.ranking;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class AppRankingGirdAdapter extends PageSectionAdapter {
    public AppRankingGirdAdapter(TaitumBaseActivity pLauncher, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<CustomItem> data, Section pSectionData, TopCategoryItem topCategoryItem) {
        super(pLauncher, isLoop, mOwnerRecycler, data, pSectionData, topCategoryItem);
    }

    @Override
    protected RecyclerView.LayoutParams updateCustomItemPosition(CustomItemHolder holder) {
        // Reuses the holder's existing LayoutParams, so they must already be
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // A title drawn outside the card adds no height; an inner title adds 31 before scaling, so
        // a 200-high item becomes calculationSize(231). Width always gets 26 added, so a width of
        // 150 becomes calculationSize(176).
        if (section.isOutsideTitle()) {
            params.height = ScreenParameter.calculationSize(holder.itemData.getHeight());
        } else {
            params.height = ScreenParameter.calculationSize(holder.itemData.getHeight() + 31);
        }
        params.width = ScreenParameter.calculationSize(holder.itemData.getWidth() + 26);
        return params;
    }

    @Override
    public CustomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder made here is an AppRankingItemHolder, which CustomViewRecycled's instanceof
        // check depends on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_custom_item_app_ranking, parent, false);
        return new AppRankingItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
    }

    public void initOnItemFocusListener() {
        setOnItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean isItemFocusable, FxcBaseHolder holder) {
                // The selected state follows focus, then the holder runs its focus or unfocus
                // effect.
                holder.setSelected(isItemFocusable);
                CustomItemHolder pHolder = (CustomItemHolder) holder;
                if (isItemFocusable) {
                    pHolder.normalFocus(mRecycler, adapter, v, position, isItemFocusable, holder);
                } else {
                    pHolder.normalUnfocus(mRecycler, adapter, v, position, isItemFocusable, holder);
                }
            }
        });
    }

    public void initOnItemKeyListener() {
        setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                // Only key-down events are handled. ENTER and DPAD_CENTER go to the holder's
                // onKeyCenter, whose result decides whether the key is consumed; every other key
                // returns false so default navigation continues.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    CustomItemHolder pHolder = (CustomItemHolder) holder;
                    pHolder.setActivity(activity);
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            return pHolder.onKeyCenter(mRecycler, adapter, v, position, holder);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onViewRecycled(CustomItemHolder holder) {
        super.onViewRecycled(holder);
        CustomViewRecycled(holder);
    }

    @Override
    public void CustomViewRecycled(CustomItemHolder holder) {
        if (holder instanceof AppRankingItemHolder) {
            if (holder.mImage != null) {
                if (holder.mImage.getBackground() != null) {
                    holder.mImage.getBackground().setCallback(null);
                    holder.mImage.setImageBitmap(null);
                    holder.mImage.setImageDrawable(null);
                }
                // The placeholder is set whether or not a background was present, so a reused cell
                // never keeps the last icon while the new one loads.
                holder.mImage.setImageResource(R.drawable.img_poster_default);
            }
            // Cleared because initAppInfo leaves the rank text untouched when an item has no rank.
            if (((AppRankingItemHolder) holder).mRankText != null) {
                ((AppRankingItemHolder) holder).mRankText.setText("");
            }
            if (holder.mCaption != null) {
                holder.mCaption.setText("");
            }
            if (holder.mFlagimg != null) {
                if (holder.mFlagimg.getBackground() != null) {
                    holder.mFlagimg.getBackground().setCallback(null);
                    holder.mFlagimg.setImageBitmap(null);
                    holder.mFlagimg.setImageDrawable(null);
                }
                holder.mFlagimg.setVisibility(View.GONE);
            }
        }
    }
}
