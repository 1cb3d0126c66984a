/*
 * A frame layout that steers focus entering it. onRequestFocusInDescendants first tries the last
 * focused descendant when prefer-last is on. For a downward move with block-down on it then tries
 * a priority list of child ids, and only after that the default search. requestChildFocus records
 * the focused view weakly for the first step. While this layout's own focusSearch runs, a flag
 * makes addFocusables use the default walk; at other times, with either mode on and
 * FOCUS_AFTER_DESCENDANTS, it defers to GalaViewCompatHelper.addFocusables.
 */
package com.norlelor.video.lib.share.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.norlelor.video.lib.share.common.widget.compat.GalaCompatFrameLayout;
import com.norlelor.video.lib.share.helper.GalaViewCompatHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FocusDispatchFrameLayout extends GalaCompatFrameLayout {
    private static final String TAG = "FocusBlockFrameLayout";

    /**
     * Pairs of priority and view id kept in ascending priority; each id appears at most once.
     */
    private final List<Pair<Integer, Integer>> mNextFocusDownIds = new ArrayList<Pair<Integer, Integer>>();

    /**
     * Weak, so a removed descendant can still be collected; before reuse it is checked for
     * visibility and ancestry.
     */
    protected WeakReference<View> mRefLastFocus;

    private boolean mInFocusSearching = false;
    private boolean mPreferLastFocus = false;
    private boolean mBlockFocusDownEvent = false;

    public FocusDispatchFrameLayout(@NonNull Context context) {
        super(context);
        initLayout(context, null, 0, 0);
    }

    public FocusDispatchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, 0, 0);
    }

    public FocusDispatchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FocusDispatchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void initLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mInFocusSearching = false;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Recorded only while prefer-last is on; turning it off leaves the old reference in place.
        if (isPreferLastFocus()) {
            mRefLastFocus = new WeakReference<View>(focused);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The flag brackets the search, so addFocusables reached through the tree during it uses
        // the default descendant walk.
        mInFocusSearching = true;
        View view = super.focusSearch(focused, direction);
        mInFocusSearching = false;
        return view;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Outside a search started here, with either focus mode on under FOCUS_AFTER_DESCENDANTS,
        // the helper builds the list instead of the default walk.
        if ((isBlockFocusDownEvent() || isPreferLastFocus()) && !isInFocusSearching()
                && getDescendantFocusability() == FOCUS_AFTER_DESCENDANTS) {
            GalaViewCompatHelper.addFocusables(this, views, direction, focusableMode);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return requestLastFocus(direction, previouslyFocusedRect)
                || requestNextFocus(direction, previouslyFocusedRect)
                || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    public void addNextFocusDownId(int priority, @IdRes int id) {
        // Removing first means re-adding an id moves it to its new priority instead of duplicating
        // it.
        removeNextFocusDownId(priority, id);
        // Keep the list ordered by priority; equal priorities keep insertion order.
        int index = -1;
        // Finds the last entry with priority at or below the new one and inserts after it:
        // priorities [1, 3, 5] plus 3 give index 1 and insertion at 2, yielding [1, 3, 3new, 5].
        // An empty list, or one with only higher priorities, gives index -1 and insertion at 0.
        for (int i = 0; i < mNextFocusDownIds.size(); ++i) {
            Pair<Integer, Integer> pair = mNextFocusDownIds.get(i);
            if (pair.first <= priority) {
                index = i;
            }
        }
        mNextFocusDownIds.add(index + 1, new Pair<Integer, Integer>(priority, id));
    }

    public void removeNextFocusDownId(int priority, @IdRes int id) {
        for (int i = 0; i < mNextFocusDownIds.size(); ++i) {
            Pair<Integer, Integer> pair = mNextFocusDownIds.get(i);
            // Matches on id alone, ignoring priority; the index steps back after each removal so
            // the shifted next entry is not skipped.
            if (pair.second == id) {
                mNextFocusDownIds.remove(i);
                --i;
            }
        }
    }

    public void clearNextFocusDownId() {
        mNextFocusDownIds.clear();
    }

    protected boolean requestNextFocus(int direction, Rect previouslyFocusedRect) {
        List<Pair<Integer, Integer>> focusIds = null;
        // Only a downward move with block-down on uses the list; any other case returns false so
        // the next strategy runs.
        if (direction == View.FOCUS_DOWN && isBlockFocusDownEvent()) {
            focusIds = mNextFocusDownIds;
        }

        if (focusIds == null) {
            return false;
        }

        // The lowest priority values are tried first. An id that is not found, a hidden child or
        // one that refuses focus moves on to the next entry.
        for (int i = 0; i < focusIds.size(); ++i) {
            Pair<Integer, Integer> pair = focusIds.get(i);
            View child = findViewById(pair.second);
            if (child != null && child.isShown() && child.requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }
        return false;
    }

    public void clearLastFocus(int direction) {
        // Only the referent is dropped; the next entry falls back to the id list or the default
        // search.
        if (mRefLastFocus != null) {
            mRefLastFocus.clear();
        }
    }

    protected boolean requestLastFocus(int direction, Rect previouslyFocusedRect) {
        // The last focus is reused only under FOCUS_AFTER_DESCENDANTS, and only if that view is
        // still shown and still inside this layout.
        if (isPreferLastFocus() && getDescendantFocusability() == FOCUS_AFTER_DESCENDANTS) {
            View view = mRefLastFocus == null ? null : mRefLastFocus.get();
            if (view != null && view.isShown() && GalaViewCompatHelper.isViewDescendantOf(view, this)) {
                if (view.requestFocus(direction, previouslyFocusedRect)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isBlockFocusDownEvent() {
        return mBlockFocusDownEvent;
    }

    public void setBlockFocusDownEvent(boolean blockFocusDownEvent) {
        mBlockFocusDownEvent = blockFocusDownEvent;
    }

    public boolean isPreferLastFocus() {
        return mPreferLastFocus;
    }

    public void setPreferLastFocus(boolean preferLastFocus) {
        mPreferLastFocus = preferLastFocus;
    }

    public boolean isInFocusSearching() {
        return mInFocusSearching;
    }
}
