/*
 * Lays out header tabs in a horizontal row and keeps focus and selection in step with them.
 * setTabAdapter first drops the old views when the adapter type changes. dealAdapter then reuses
 * or creates one view per tab, binds it, adds cut lines and keeps a width budget for text tabs,
 * trims leftover views and applies the adapter's padding. mSelectedIndex is the shared state:
 * focus entering the row goes to that tab, the adapter's focus callback updates it, and held left
 * or right keys step from it. Adapter flags decide whether moves at the ends and long presses are
 * stopped and answered with a shake.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class HeaderTabGroupLayout extends LinearLayout {

    private static String TAG;

    /**
     * Index into mTabViews. Only setTabSelected changes it, and that method ignores out-of-range
     * values.
     */
    private int mSelectedIndex;

    /**
     * Holds tab views only, in order. Cut lines are children of the layout but are not in this
     * list, so child indices and tab indices differ for text tabs.
     */
    private List<View> mTabViews;

    private BaseHeaderTabAdapter mTabAdapter;

    private Context mContext;

    public HeaderTabGroupLayout(Context context) {
        this(context, null);
    }

    public HeaderTabGroupLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderTabGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = "TabGroupLayout@" + hashCode();
        mContext = context;
        mTabViews = new ArrayList<>();
        initView();
    }


    /**
     * 若Adapter要求拦截长按左右键，则由本布局处理长按时的Tab切换
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mTabAdapter != null && mTabAdapter.interceptLeftOrRightLongPress()) {
            // A handled long press is consumed; any other event goes through normal dispatch.
            return interceptLeftOrRightLongPress(event) || super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public View focusSearch(View focused, int direction) {
        // The search is skipped only when the adapter intercepts and focus is on the first tab
        // moving left or on the last tab moving right. In that case the same view is returned, so
        // focus stays where it is, and the tab shakes.
        if (mTabAdapter == null || !mTabAdapter.interceptLeftOrRightKeyEvent() || !((direction == View.FOCUS_LEFT
                && indexOfTab(focused) == 0) || (direction == View.FOCUS_RIGHT && indexOfTab(focused) == mTabViews
                .size() - 1))) {
            focused = super.focusSearch(focused, direction);
        } else {
            startShakeAnimation(focused, direction);
        }
        return focused;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Until focus is inside, the row offers only itself. Focus coming from outside therefore
        // lands on the layout, and onFocusChanged passes it to the selected tab rather than the
        // nearest one. Once focus is inside, the tabs are offered so focus can move between them.
        if (hasFocus()) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            views.add(this);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        int selectedIndex = mSelectedIndex;
        // getChildCount also counts cut lines; setTabFocused repeats the range check against the
        // tab list. The super call is skipped when focus is passed on to a tab.
        if (gainFocus && selectedIndex < getChildCount()) {
            setTabFocused(selectedIndex);
        } else {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    public void setTabAdapter(BaseHeaderTabAdapter adapter) {
        if (adapter != null) {
            // Must run before mTabAdapter is replaced, because it compares the new adapter with
            // the old one.
            resetTabViews(adapter);
            mTabAdapter = adapter;
            dealAdapter();
            requestLayout();
            invalidate();
        }
    }

    public void onShow() {
        // Reapplies the selected state so it matches mSelectedIndex when the row is shown again.
        setTabSelected(getSelectedIndex());
        if (mTabAdapter != null) {
            mTabAdapter.onShow(mTabViews);
        }
    }

    public void onHide() {
        if (mTabAdapter != null) {
            mTabAdapter.onHide(mTabViews);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setTabFocusDownId(int id) {
        if (mTabViews == null || mTabViews.size() == 0) {
            return;
        }
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setNextFocusDownId(id);
        }
    }

    public void setTabSelected(int index) {
        if (mTabViews == null || mTabViews.size() == 0) {
            return;
        }
        // Marks exactly one tab as selected, the chosen one first.
        if (index >= 0 && index < mTabViews.size()) {
            mSelectedIndex = index;
            mTabViews.get(index).setSelected(true);
            for (int i = 0; i < mTabViews.size(); i++) {
                if (i != index) {
                    mTabViews.get(i).setSelected(false);
                }
            }
        }
    }

    public void setTabFocused(int index) {
        if (mTabViews == null || mTabViews.size() == 0) {
            return;
        }
        if (index >= 0 && index < mTabViews.size()) {
            mTabViews.get(index).requestFocus();
        }
    }

    public int indexOfTab(View view) {
        return mTabViews.indexOf(view);
    }

    private void initView() {
        // With clipping off, children may draw outside their bounds. FOCUS_AFTER_DESCENDANTS lets
        // the tabs take focus before the layout does.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    private void resetTabViews(BaseHeaderTabAdapter adapter) {
        // Views are kept when the types match, including both being null. dealAdapter then rebinds
        // them. Text tabs are always rebuilt, because their cut lines come only with new tabs.
        if (mTabAdapter != null && (adapter.getAdapterType() != mTabAdapter.getAdapterType()
                || adapter instanceof TextTabAdapter)) {
            removeAllViews();
            mTabViews.clear();
        }
    }

    private synchronized void dealAdapter() {
        if (mTabAdapter != null) {
            // When the adapter reports a focused index, this callback selects that tab. That keeps
            // mSelectedIndex on the focused tab for onFocusChanged and for long presses.
            mTabAdapter.setFocusChangeAction(new HeaderFocusChangeAction() {
                @Override
                public void onFocusChange(int focusIndex) {
                    setTabSelected(focusIndex);
                }
            });
            // Uses the padding this adapter applies in setPadding below. For example, 40 on each
            // side gives getPx(1880) - 80.
            int totalWidth = 0, MAX_WIDTH = ResourceUtil.getPx(1880) - mTabAdapter.getPaddingParams().left
                    - mTabAdapter.getPaddingParams().right;
            int viewSize = mTabViews.size(), i = 0;
            for (; i < mTabAdapter.getTabCount(); i++) {
                // Views below the old count are rebound in place. They are not added again and are
                // not counted against the width budget.
                boolean isReUsed = i < viewSize;
                View tabView = isReUsed ? mTabViews.get(i) : mTabAdapter.onCreateTabView(i);
                mTabAdapter.onBindTabView(tabView, i);
                LayoutParams params = mTabAdapter.onCreateTabParams(tabView, i);

                // add TabView
                if (mTabAdapter instanceof TextTabAdapter && !isReUsed) { // only for TextTabAdapter
                    totalWidth += params.width;
                    if (totalWidth > MAX_WIDTH) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.e(TAG, "Total width of tab is more than max width of layout !!! Last tab will not show. totalWidth = " +
                                    totalWidth + ", MAX_WIDTH = " + MAX_WIDTH);
                        }
                        if (i > 0) { // remove the last cutlineView
                            removeView(((TextTabAdapter) mTabAdapter).getCutLineView(i - 1));
                        }
                        break;
                    }
                }
                if (!isReUsed) {
                    mTabViews.add(tabView);
                    addView(tabView, params);
                }

                // add CutLineView if need
                if (mTabAdapter instanceof TextTabAdapter && !isReUsed) {
                    TextTabAdapter textTabAdapter = (TextTabAdapter) mTabAdapter;
                    if (i != mTabAdapter.getTabCount() - 1) { // the TabView is not the last one
                        View cutLineView = textTabAdapter.generateCutLineView();
                        LayoutParams cutLP = textTabAdapter.generateCutLineParams();
                        addView(cutLineView, cutLP);
                        totalWidth += textTabAdapter.getCutLineViewWidth();
                    } else {
                        // Moving i past the last tab keeps the trim loop below from removing that
                        // tab.
                        i++;
                        break;
                    }
                }
            }

            // remove the tab views that are no longer used
            while (i < mTabViews.size()) {
                removeView(mTabViews.get(i));
                mTabViews.remove(i);
            }

            // Padding is set after the views are in place, using the same values the width budget
            // assumed.
            Rect paddingParams = mTabAdapter.getPaddingParams();
            setPadding(paddingParams.left, paddingParams.top, paddingParams.right, paddingParams.bottom);
        }
    }


    private boolean interceptLeftOrRightLongPress(KeyEvent event) {
        // Only repeats of a held key count; the first press goes through the normal focus search.
        if (event.getRepeatCount() > 0) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Focus moves by one tab. This method does not change mSelectedIndex; each
                    // repeat steps from whatever setTabSelected last stored.
                    if (mSelectedIndex > 0 && mSelectedIndex <= mTabViews.size()) {
                        mTabViews.get(mSelectedIndex - 1).requestFocus();
                    }
                    if (mSelectedIndex == 0 && !mTabViews.isEmpty()) {
                        startShakeAnimation(mTabViews.get(mSelectedIndex), View.FOCUS_LEFT);
                    }
                    // Left and right repeats are consumed even when nothing moves, so they never
                    // reach normal dispatch.
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mSelectedIndex < mTabViews.size() - 1) {
                        mTabViews.get(mSelectedIndex + 1).requestFocus();
                    }
                    // With an empty list, mSelectedIndex 0 differs from size()-1, which is -1, so
                    // there is nothing to shake.
                    if (mSelectedIndex == mTabViews.size() - 1) {
                        startShakeAnimation(mTabViews.get(mSelectedIndex), View.FOCUS_RIGHT);
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    private void startShakeAnimation(View focused, int direction) {
        AnimationUtil.shakeAnimation(mContext, focused, direction, 500L, 3.0f, 4.0f);
    }

    /**
     * Lets the adapter report which tab index gained focus; the layout's implementation selects
     * that tab.
     */
    interface HeaderFocusChangeAction {
        void onFocusChange(int focusIndex);
    }
}
