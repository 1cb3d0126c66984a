/*
 * Shows rows from a WheelViewAdapter centred on a current index. Every state change goes through
 * invalidateWheel, which drops all rows and rebuilds visibleItems rows around the current item: a
 * new adapter, a data change seen by the registered observer, a new current item, or a cyclic
 * toggle. Remote up/down keys call setCurrentItem, which wraps or rejects the index, tells the
 * changing listeners the old and new values, then rebuilds.
 */
package com.welrirel.launcher3.one.kids.setting.utils.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welrirel.launcher3.one.kids.setting.utils.wheel.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel driven by the remote: up and down step the current item (wrapping when
 * cyclic), the current item sits in the middle row with its neighbours above and below, and the
 * changing listeners hear about each step.
 */
public class WheelView extends LinearLayout {
    /**
     * Three rows: the current item and one neighbour on each side.
     */
    private static final int DEF_VISIBLE_ITEMS = 3;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    /**
     * Both callbacks rebuild the rows, so the wheel follows the adapter's data.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Detaching from the old adapter stops its data changes from rebuilding this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap when cyclic and are ignored otherwise; an empty wheel ignores all.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                while (index < 0) index += itemCount;
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners run before the rows are rebuilt and receive the old and new index.
            notifyChangingListeners(old, currentItem);
            invalidateWheel(false);
        }
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    /** Rebuilds the rows around the current item. */
    public void invalidateWheel(boolean clearCaches) {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (count == 0) {
            View empty = viewAdapter.getEmptyItem(null, this);
            if (empty != null) addView(empty);
            return;
        }
        int half = visibleItems / 2;
        // half is 1 for three rows; in cyclic mode with 5 items and current 0, the rows show items
        // 4, 0 and 1.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (index < 0 || index >= count) {
                if (!isCyclic) {
                    // Beyond the ends of a non-cyclic list, a blank row holds the slot so the
                    // current item stays in the middle row. If the adapter gives no view, a plain
                    // View is used.
                    View empty = viewAdapter.getEmptyItem(null, this);
                    if (empty == null) empty = new View(getContext());
                    addView(empty);
                    continue;
                }
                while (index < 0) index += count;
                index %= count;
            }
            View item = viewAdapter.getItem(index, null, this);
            if (item != null) {
                item.setSelected(i == currentItem);
                // Only the middle row is selected and fully opaque; its neighbours are dimmed to
                // 40%.
                item.setAlpha(i == currentItem ? 1f : 0.4f);
                addView(item);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Both keys return true even when a non-cyclic wheel is already at its end, so the
                // press is consumed and focus does not leave the wheel.
                setCurrentItem(currentItem - 1, true);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                setCurrentItem(currentItem + 1, true);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
