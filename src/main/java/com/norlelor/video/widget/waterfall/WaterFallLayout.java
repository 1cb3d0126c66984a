/*
 * Keeps an ordered list of sections (mModes), whose title and content views are its children, and
 * mSelectPos, the index of the selected one. refreshData, addContent and removeContent change the
 * list, keep mSelectPos on a valid section, restyle the titles and request layout. Keys go first
 * to the listener, and unconsumed up or down presses move the selection and notify it. onMeasure
 * sizes titles to the full width and contents to their contentHeight. onLayout stacks them and
 * scrolls the selected section to the top as far as the content allows.
 */
package com.norlelor.video.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.widget.waterfall.mode.WaterFallItemMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections stacked top to bottom, each a title over a content view. Up and down keys move the
 * selection between sections, and the selected section is scrolled to the top.
 */
public class WaterFallLayout extends ViewGroup {

    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_UP = 2;

    /**
     * Entries are in screen order. Each one's title, then its content if any, is a child view.
     */
    private final List<WaterFallItemMode> mModes = new ArrayList<WaterFallItemMode>();
    /**
     * Index into mModes; it stays 0 when the list is empty.
     */
    private int mSelectPos;
    private int mDefaultBottomHeight;
    private int mItemBottomHeight;
    private int mTitlePaddingHeight;
    private int mMarginBottom;
    private int mDefaultTitleSize;
    private int mSelectTitleSize;
    private int mDefaultTitleColor = 0x66F8F8F8;
    private int mSelectTitleColor = 0xFFFFFFFF;
    private ISelectChangeListener mSelectChangeListener;

    public WaterFallLayout(Context context) {
        this(context, null);
    }

    public WaterFallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterFallLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets children draw outside their own bounds.
        setClipChildren(false);
    }

    public void setDefaultBottomHeight(int height) {
        mDefaultBottomHeight = height;
    }

    public void setItemBottomHeight(int height) {
        mItemBottomHeight = height;
    }

    public void setTitlePaddingHeight(int height) {
        mTitlePaddingHeight = height;
    }

    public void setMarginBottom(int margin) {
        mMarginBottom = margin;
    }

    public void setDefaultTitleSize(int px) {
        mDefaultTitleSize = px;
    }

    public void setSelectTitleSize(int px) {
        mSelectTitleSize = px;
    }

    public void setDefaultTitleColor(int color) {
        mDefaultTitleColor = color;
    }

    public void setSelectTitleColor(int color) {
        mSelectTitleColor = color;
    }

    public void setSelectChangeListener(ISelectChangeListener listener) {
        mSelectChangeListener = listener;
    }

    public void setSelectPos(int pos) {
        mSelectPos = pos;
        updateTitles();
        requestLayout();
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    /** Shows exactly the given sections, in order. */
    public void refreshData(List<WaterFallItemMode> modes) {
        removeAllViews();
        mModes.clear();
        for (WaterFallItemMode mode : modes) {
            attach(mode, mModes.size());
        }
        // Clamps the selection to the last section, or to 0 when the new list is empty.
        if (mSelectPos >= mModes.size()) {
            mSelectPos = Math.max(0, mModes.size() - 1);
        }
        updateTitles();
        requestLayout();
    }

    public void addContent(WaterFallItemMode mode, int index) {
        if (mode == null || mModes.contains(mode)) {
            return;
        }
        // Clamps the index: -3 becomes 0, and anything past the end appends.
        index = Math.max(0, Math.min(index, mModes.size()));
        attach(mode, index);
        // Shifts the selection so the same section stays selected: with 2 selected, an insert at 1
        // makes it 3. Adding the first section to an empty layout keeps 0.
        if (index <= mSelectPos && mModes.size() > 1) {
            mSelectPos++;
        }
        updateTitles();
        requestLayout();
    }

    public void removeContent(WaterFallItemMode mode) {
        int index = mModes.indexOf(mode);
        if (index < 0) {
            return;
        }
        mModes.remove(index);
        removeView(mode.titleView);
        removeView(mode.contentView);
        // Removing a section above the selection, or removing the selected last one, moves the
        // selection up: with 3 sections and 2 selected, removing 2 gives 1. Removing a selected
        // middle section keeps the index, so the next section becomes selected.
        if (index < mSelectPos || mSelectPos >= mModes.size()) {
            mSelectPos = Math.max(0, mSelectPos - 1);
        }
        updateTitles();
        requestLayout();
    }

    private void attach(WaterFallItemMode mode, int index) {
        if (mode.titleView == null) {
            TextView title = new TextView(getContext());
            title.setSingleLine();
            title.setText(mode.titleString);
            mode.titleView = title;
        }
        // This also sets the title's top, right and bottom padding to 0.
        mode.titleView.setPadding(mode.titleLeftPadding, 0, 0, 0);
        // addView throws for a view that already has a parent, so both views are first removed
        // from any former parent.
        detach(mode.titleView);
        detach(mode.contentView);
        mModes.add(index, mode);
        addView(mode.titleView);
        if (mode.contentView != null) {
            addView(mode.contentView);
        }
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void updateTitles() {
        for (int i = 0; i < mModes.size(); i++) {
            View title = mModes.get(i).titleView;
            if (title instanceof TextView) {
                boolean selected = i == mSelectPos;
                TextView tv = (TextView) title;
                tv.setTextColor(selected ? mSelectTitleColor : mDefaultTitleColor);
                int size = selected ? mSelectTitleSize : mDefaultTitleSize;
                // A size of 0, the default, leaves the title's text size as it was.
                if (size > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            }
        }
    }

    private void select(int pos, int direction) {
        mSelectPos = pos;
        updateTitles();
        requestLayout();
        if (mSelectChangeListener != null) {
            mSelectChangeListener.selectChange(pos, direction);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener sees every key first, with the current selection. Returning true stops the
        // layout from moving the selection.
        if (mSelectChangeListener != null && mSelectChangeListener.dispatchKeyEvent(mSelectPos, event)) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            // Only key-down presses move the selection. At the first or last section the press
            // falls through to the normal dispatch.
            if (code == KeyEvent.KEYCODE_DPAD_DOWN && mSelectPos < mModes.size() - 1) {
                select(mSelectPos + 1, DIRECTION_DOWN);
                return true;
            }
            if (code == KeyEvent.KEYCODE_DPAD_UP && mSelectPos > 0) {
                select(mSelectPos - 1, DIRECTION_UP);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (WaterFallItemMode mode : mModes) {
            // Titles take the full width and their own height. titleView is never null here
            // because attach sets it.
            mode.titleView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (mode.contentView != null) {
                mode.contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mode.contentHeight, MeasureSpec.EXACTLY));
            }
        }
        // Uses both spec sizes as given, whatever their mode. The total height of the sections
        // does not change the measured height.
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int y = 0;
        int selectedTop = 0;
        for (int i = 0; i < mModes.size(); i++) {
            WaterFallItemMode mode = mModes.get(i);
            if (i == mSelectPos) {
                selectedTop = y;
            }
            int titleHeight = mode.titleView.getMeasuredHeight();
            mode.titleView.layout(0, y, width, y + titleHeight);
            y += titleHeight + mTitlePaddingHeight;
            if (mode.contentView != null) {
                mode.contentView.layout(0, y, width, y + mode.contentHeight);
            }
            // The contentHeight space is reserved even when there is no content view.
            y += mode.contentHeight;
            // The bottom gap is the section's own value if above 0, else mDefaultBottomHeight if
            // above 0, else mItemBottomHeight.
            y += mode.contentBottomHeight > 0 ? mode.contentBottomHeight
                    : (mDefaultBottomHeight > 0 ? mDefaultBottomHeight : mItemBottomHeight);
        }
        y += mMarginBottom;
        // This is the largest scroll that still fills the view. Content 1500 tall in a 1000 view
        // gives 500, so a selected top of 800 scrolls to 500 and a top of 300 scrolls to 300.
        // Content shorter than the view never scrolls.
        int max = Math.max(0, y - (b - t));
        scrollTo(0, Math.min(selectedTop, max));
    }
}
