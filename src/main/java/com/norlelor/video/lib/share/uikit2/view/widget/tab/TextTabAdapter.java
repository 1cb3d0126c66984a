/*
 * Builds text tabs for TabGroupLayout from the mDataList strings, with focused-state backgrounds
 * and text colours chosen by the VIP flag. It also creates the thin cut lines that the layout
 * places between tabs and keeps them in mCutLineViews, so index k is the line to the right of tab
 * k. Focusing a tab hides the two lines beside it, and losing focus shows them again. Each tab's
 * width is its measured text width plus a fixed margin, which the layout sums against its width
 * limit. Clicks and focus changes report positions to actionPolicy, looked up through the layout's
 * indexOfTab.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatTextView;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class TextTabAdapter extends BaseHeaderTabAdapter<TextView, String> {

    private boolean mIsVip = false;
    /**
     * Filled in build order by generateCutLineView and cleared when tab 0 is created.
     */
    private List<View> mCutLineViews = new ArrayList<>();

    public TextTabAdapter(Context context, TabGroupLayout layout, String theme) {
        super(context, layout, theme);
    }

    /**
     * Affects only tabs bound afterwards; existing tabs keep their look until rebuilt.
     */
    public void setVip(boolean isVip) {
        this.mIsVip = isVip;
    }

    public View generateCutLineView() {
        View cutLineView = new View(mContext);
        setBackground(cutLineView, ResourceUtil.getDrawable(R.drawable.tab_group_cut_line));
        // Registering in creation order keeps the list index equal to the index of the tab on the
        // line's left.
        mCutLineViews.add(cutLineView);
        return cutLineView;
    }

    public LinearLayout.LayoutParams generateCutLineParams() {
        return new LinearLayout.LayoutParams(ResourceUtil.getPx(3), ResourceUtil.getPx(27));
    }

    /**
     * Must match the width in generateCutLineParams, because the layout adds this value to its
     * running total.
     */
    public int getCutLineViewWidth() {
        return ResourceUtil.getPx(3);
    }

    public View getCutLineView(int position) {
        View cutLineView = null;
        // Null only when no lines exist; a position past the end of a non-empty list throws
        // IndexOutOfBoundsException.
        if (mCutLineViews != null && mCutLineViews.size() > 0) {
            cutLineView = mCutLineViews.get(position);
        }

        return cutLineView;
    }

    @Override
    public TextView onCreateTabView(int position) {
        // A layout builds its tabs from 0, so the lines of an earlier build are dropped there.
        if (position == 0) {
            mCutLineViews.clear();
        }
        TextView tabView = new GalaCompatTextView(mContext);
        tabView.setFocusable(true);
        tabView.setClickable(true);
        tabView.setGravity(Gravity.CENTER);
        return tabView;
    }

    @Override
    public Class getAdapterType() {
        return TextTabAdapter.class;
    }

    @Override
    public void onBindTabView(TextView tabView, int position) {
        // Position must be within mDataList.
        final String tabString = mDataList.get(position);
        // Only the focused state has a drawable, so unfocused tabs draw no background.
        StateListDrawable tabViewBgSl = getTabBackgroudDrawable(mIsVip);
        setBackground(tabView, tabViewBgSl);

        int textColorId = mIsVip ? R.color.tab_group_item_text_color_vip : R.color.tab_group_item_text_color;
        ColorStateList colorStateListIcon = ResourceUtil.getColorStateList(textColorId);
        tabView.setTextColor(colorStateListIcon);
        // Pixel units, because the dimension is already resolved to pixels.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.dimen_25dp));
        tabView.setText(tabString);
        tabView.setSingleLine();

        // tab Click Listener
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is looked up at click time, so it follows the current tab list; -1 for
                // a view no longer in the row is skipped.
                int position = mTabGroupLayout.indexOfTab(v);
                if (position >= 0 && TextTabAdapter.this.actionPolicy != null) {
                    TextTabAdapter.this.actionPolicy.onTabClicked(position);
                }
            }
        });

        // tab FocusChange Listener
        tabView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int position = mTabGroupLayout.indexOfTab(v);
                if (position >= 0) {
                    if (hasFocus) {
                        // 选中的Tab设为焦点状态
                        mTabGroupLayout.setTabSelected(position);
                        // 选中的Tab隐藏其前后的分割线
                        hideCutLine(position - 1);
                        hideCutLine(position);
                        // Focus grows the tab to 1.1 times its size, and losing focus returns it
                        // to 1.
                        AnimationUtil.scaleAnimation(v, 1f, 1.1f, 0);
                        if (TextTabAdapter.this.actionPolicy != null) {
                            TextTabAdapter.this.actionPolicy.onTabSelected(position);
                        }
                    } else {
                        // 未选中的Tab复原其前后的分割线
                        showCutLine(position - 1);
                        showCutLine(position);
                        AnimationUtil.scaleAnimation(v, 1.1f, 1f, 0);
                    }
                }
            }
        });
    }

    @Override
    public LinearLayout.LayoutParams onCreateTabParams(TextView tabView, int position) {
        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The text must be bound before this runs, as the layout's build order does; otherwise the
        // width is only the fixed margin. Text bounds 100 px wide give getPx(70) + 100.
        String data = tabView.getText().toString();
        Paint p = tabView.getPaint();
        Rect bounds = new Rect();
        p.getTextBounds(data, 0, data.length(), bounds);
        int textWidth = bounds.width();
        int textHeight = bounds.height();
        layoutLp.width = ResourceUtil.getPx(70) + textWidth;
        layoutLp.height = ResourceUtil.getPx(34) + textHeight;
        return layoutLp;
    }

    @Override
    public void afterTabViewAdded() {
        if (mTabGroupLayout != null) {
            // Set after the tabs are added, so this padding is subtracted only when the layout's
            // next build computes its width limit.
            mTabGroupLayout.setPadding(ResourceUtil.getPx(30), ResourceUtil.getPx(10), ResourceUtil.getPx(30), ResourceUtil.getPx(10));
        }
    }

    @Override
    public boolean interceptLeftOrRightKeyEvent() {
        // Makes the layout block left/right moves at the row ends and handle held keys.
        return true;
    }

    @Override
    public int getHeaderHeight(boolean hasTitle, int extraHeight) {
        // 显示标题的情况
        if (hasTitle && getTabCount() > 0) {
            // Three cases: title and tabs give extraHeight + getPx(164); title only gives
            // extraHeight + getPx(82); tabs only give extraHeight + getPx(96); with neither, 0 is
            // returned and extraHeight is dropped.
            return extraHeight + ResourceUtil.getPx(140 + 24);
        } else if (hasTitle) {
            return extraHeight + ResourceUtil.getPx(82);
        } else {
            return getTabCount() > 0 ? extraHeight + ResourceUtil.getPx(68 + 28) : 0;
        }
    }

    // 显示指定位置的分割线
    private void showCutLine(int position) {
        // The range check turns position -1 and one past the last line into no-ops.
        if (position >= 0 && position < mCutLineViews.size()) {
            mCutLineViews.get(position).setVisibility(View.VISIBLE);
        }
    }

    // 隐藏指定位置的分割线
    private void hideCutLine(int position) {
        if (position >= 0 && position < mCutLineViews.size()) {
            // INVISIBLE keeps the line's space, so tabs do not shift when it hides.
            mCutLineViews.get(position).setVisibility(View.INVISIBLE);
        }
    }

    private StateListDrawable getTabBackgroudDrawable(boolean isVip) {
        StateListDrawable tabViewBgSl = new StateListDrawable();
        if (isVip) {
            tabViewBgSl.addState(new int[]{android.R.attr.state_focused}, ResourceUtil.getDrawable(R.drawable.tab_group_bg_focused_vip));
        } else {
            tabViewBgSl.addState(new int[]{android.R.attr.state_focused}, ResourceUtil.getDrawable(R.drawable.tab_group_bg_focused));
        }
        return tabViewBgSl;
    }
}
