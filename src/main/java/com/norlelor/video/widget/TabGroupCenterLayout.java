/*
 * Tabs go into a horizontal LinearLayout inside the scroll view, with cut lines optionally
 * inserted between them. mTabs holds only the tabs, so a tab's index differs from its child
 * position in the container. Focus gained on a tab runs selectIndex, which updates the selected
 * look, centres the tab and notifies the listener. dispatchKeyEvent swallows presses past either
 * end. Whether the selected tab looks selected while unfocused depends on mFocusLose, set by
 * setFocusLose.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs that scrolls so the selected tab sits in the middle. Focusing a tab selects it;
 * at the first or last tab a further key press asks the animation callback to shake it.
 */
public class TabGroupCenterLayout extends HorizontalScrollView {

    public interface OnTabListener {
        void onTabSelected(int index);

        void onTabClicked(int index);
    }

    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    private final LinearLayout mContainer;
    private final List<View> mTabs = new ArrayList<View>();
    /**
     * -1 means no tab is selected; clear sets it back.
     */
    private int mSelectedIndex = -1;
    private boolean mFocusLose;
    private int mCutLineWidth;
    private int mCutLineHeight;
    private int mCutLineRes;
    private OnTabListener mOnTabListener;
    private OnScrollEndListener mOnScrollEndListener;
    private IAnimationCallBack mAnimationCallBack;

    public TabGroupCenterLayout(Context context) {
        this(context, null);
    }

    public TabGroupCenterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabGroupCenterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setClipChildren(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // The container wraps its content, so it can be wider than the scroll view, which is what
        // makes scrolling possible.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts a width x height line of the drawable cutLineRes between neighbouring tabs. */
    public void initCutLine(int width, int height, int cutLineRes) {
        mCutLineWidth = width;
        mCutLineHeight = height;
        mCutLineRes = cutLineRes;
    }

    public void addTabView(final View tab, int width, int height) {
        // A line is added only before the second and later tabs, and only after initCutLine set a
        // non-zero resource. For example, three tabs give five children, and tab 2 is child 4.
        if (!mTabs.isEmpty() && mCutLineRes != 0) {
            ImageView line = new ImageView(getContext());
            line.setImageResource(mCutLineRes);
            line.setScaleType(ImageView.ScaleType.FIT_XY);
            mContainer.addView(line, new LinearLayout.LayoutParams(mCutLineWidth, mCutLineHeight));
        }
        // Captured before adding, so it equals the tab's position in mTabs; the listeners below
        // use this fixed value. After clear, numbering starts at 0 again.
        final int index = mTabs.size();
        mTabs.add(tab);
        mContainer.addView(tab, new LinearLayout.LayoutParams(width, height));
        tab.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mFocusLose = false;
                    selectIndex(index);
                }
                // Runs on both gain and loss. On gain mFocusLose was just set false, so the tab
                // shows its focus look rather than selected. On loss only the selected tab keeps
                // the selected look, and only when focus-lose mode is on.
                v.setSelected(!hasFocus && mFocusLose && index == mSelectedIndex);
            }
        });
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabListener != null) {
                    mOnTabListener.onTabClicked(index);
                }
            }
        });
    }

    private void selectIndex(int index) {
        // Worked out before mSelectedIndex is overwritten. Refocusing the same tab re-centres it
        // but does not notify the listener again.
        boolean changed = index != mSelectedIndex;
        View previous = getSelectedView();
        if (changed && previous != null) {
            previous.setSelected(false);
        }
        mSelectedIndex = index;
        // Shown as selected only in focus-lose mode while the tab lacks focus; a focused tab
        // relies on its focus look.
        mTabs.get(index).setSelected(mFocusLose && !mTabs.get(index).hasFocus());
        scrollToCenter(mTabs.get(index));
        if (changed && mOnTabListener != null) {
            mOnTabListener.onTabSelected(index);
        }
    }

    private void scrollToCenter(View tab) {
        // Example: a tab at left 400 with width 200 in a 600-wide view gives 400+100-300=200. The
        // max keeps tabs near the start from giving a negative scroll.
        int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        scrollTo(Math.max(0, target), 0);
        // scrollTo moves immediately, so the listener fires after the jump rather than after an
        // animation.
        if (mOnScrollEndListener != null) {
            mOnScrollEndListener.onScrollEnd();
        }
    }

    /** Selects the tab at index and moves focus to it. */
    public void setTabSelected(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        View tab = mTabs.get(index);
        // When focus is granted, the focus listener does the selection. When it is refused, for
        // example for a tab that cannot take focus, the tab is selected directly so the state
        // still changes.
        if (!tab.requestFocus()) {
            selectIndex(index);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public View getSelectedView() {
        return mSelectedIndex >= 0 && mSelectedIndex < mTabs.size() ? mTabs.get(mSelectedIndex) : null;
    }

    /** With lose true the selected tab keeps its selected look while the focus is elsewhere. */
    public void setFocusLose(boolean lose) {
        // Applies at once to the current selection as well as to later focus changes.
        mFocusLose = lose;
        View selected = getSelectedView();
        if (selected != null) {
            selected.setSelected(lose);
        }
    }

    public void clear() {
        // Removes the cut lines along with the tabs; mFocusLose and the listeners are kept.
        mContainer.removeAllViews();
        mTabs.clear();
        mSelectedIndex = -1;
        scrollTo(0, 0);
    }

    /** Fades the first and last tabs where they run under the edges. */
    public void shadowFirstAndLast() {
        setHorizontalFadingEdgeEnabled(true);
        // Uses the laid-out width of the first tab, so this gives 0 if called before layout or
        // with no tabs.
        setFadingEdgeLength(mTabs.isEmpty() ? 0 : mTabs.get(0).getWidth() / 2);
    }

    public void setOnTabListener(OnTabListener listener) {
        mOnTabListener = listener;
    }

    public void setmOnScrollChangeListener(OnScrollEndListener listener) {
        mOnScrollEndListener = listener;
    }

    public void setAnimationCallBack(IAnimationCallBack callBack) {
        mAnimationCallBack = callBack;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handled only while focus is inside this row and there is at least one tab.
        if (event.getAction() == KeyEvent.ACTION_DOWN && hasFocus() && !mTabs.isEmpty()) {
            int code = event.getKeyCode();
            View edge = null;
            int direction = 0;
            // Only a press toward the outside of the selected end tab qualifies; presses between
            // tabs go on to normal focus search.
            if (code == KeyEvent.KEYCODE_DPAD_LEFT && mSelectedIndex == 0) {
                edge = mTabs.get(0);
                direction = FOCUS_LEFT;
            } else if (code == KeyEvent.KEYCODE_DPAD_RIGHT && mSelectedIndex == mTabs.size() - 1) {
                edge = mTabs.get(mTabs.size() - 1);
                direction = FOCUS_RIGHT;
            }
            if (edge != null) {
                if (mAnimationCallBack != null) {
                    // animType 0 is the shake of IAnimationCallBack, with the direction passed as
                    // its parameter.
                    mAnimationCallBack.startAnimation(edge, 0, direction);
                }
                // Consumed even without a callback, so focus cannot leave the row through its
                // ends.
                return true;
            }
        }
        // Other keys get normal handling, where focus moving to a neighbouring tab selects it
        // through its focus listener.
        return super.dispatchKeyEvent(event);
    }
}
