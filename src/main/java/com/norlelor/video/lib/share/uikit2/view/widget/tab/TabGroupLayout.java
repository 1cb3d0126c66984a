/*
 * Builds a horizontal, focusable row of tabs from a BaseHeaderTabAdapter. setTabAdapter clears the
 * row and asks the adapter to create, bind and size each tab; for text tabs it also inserts cut
 * lines and stops adding tabs once their summed width passes a pixel limit. The layout takes focus
 * itself first and passes it on to the tab at mSelectedIndex, which is read from the parent
 * header's presenter on attach and updated by setTabSelected. When the adapter asks for it,
 * left/right moves at either end of the row and held left/right keys are handled here, shaking the
 * edge tab instead of leaving the row.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.contract.HeaderContract;
import com.norlelor.video.lib.share.uikit2.interf.HeaderTabActionPolicy;
import com.norlelor.video.lib.share.uikit2.view.AbsHeaderView;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class TabGroupLayout extends LinearLayout {

    /**
     * Static, yet reassigned by every constructor, so all instances log with the hash of the most
     * recently built one.
     */
    private static String TAG;

    private Context mContext;
    private BaseHeaderTabAdapter mTabAdapter;
    private List<View> mTabViews;
    /**
     * Index into mTabViews of the selected tab; starts at 0 and only setTabSelected and
     * onAttachedToWindow change it.
     */
    private int mSelectedIndex;

    public TabGroupLayout(Context context) {
        this(context, null);
    }

    public TabGroupLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = "TabGroupLayout@" + hashCode();
        mContext = context;
        mTabViews = new ArrayList<>();
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() != null) {
            //更新Tab选中位置
            HeaderContract.Presenter pst = ((AbsHeaderView) getParent()).getPresenter();
            // The cast requires the parent to be an AbsHeaderView; without a presenter the first
            // tab is taken.
            mSelectedIndex = pst == null ? 0 : pst.getTabIndex();
        }
    }

    /**
     * 处理左右按键长按事件
     *
     * @param event KeyEvent
     * @return 事件是否已被处理
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mTabAdapter != null && mTabAdapter.interceptLeftOrRightLongPress()) {
            // The long-press handler runs first and consumes held left/right keys; a first press
            // or any other key returns false and goes through normal dispatch.
            return interceptLeftOrRightLongPress(event) || super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 处理左右焦点切换监听
     *
     * @param focused   当前focused View
     * @param direction 焦点移动方向
     * @return 焦点移动目的View
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View resultView;
        // Focus is blocked only at the ends, left from index 0 or right from the last tab;
        // indexOfTab gives -1 for non-tab views, so those pass through. With 4 tabs and focus on
        // index 3, FOCUS_RIGHT shakes that tab and keeps focus on it.
        if (mTabAdapter != null && mTabAdapter.interceptLeftOrRightKeyEvent()
                && ((direction == View.FOCUS_LEFT && indexOfTab(focused) == 0)
                || (direction == View.FOCUS_RIGHT && indexOfTab(focused) == mTabViews.size() - 1))) {
            startShakeAnimation(focused, direction);
            resultView = focused;
        } else {
            resultView = super.focusSearch(focused, direction);
        }

        return resultView;
    }

    // 已有焦点时添加可获焦的子项，否则只添加自身
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Without focus the whole row is one candidate, so entering it lands on this layout, and
        // onFocusChanged then forwards focus to the selected tab.
        if (hasFocus()) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            views.add(this);
        }
    }

    // 当TabGroup获取焦点时，需要将焦点传给选中的TabView
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        final int selectedIndex = mSelectedIndex;
        // getChildCount also counts cut lines, but setTabFocused checks against mTabViews and
        // ignores an out-of-range index; when the index is in range, super is not called.
        if (gainFocus && selectedIndex < getChildCount()) {
            setTabFocused(selectedIndex);
        } else {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    /**
     * Rebuilds every tab at once; calling it again replaces the previous tabs.
     */
    public void setTabAdapter(BaseHeaderTabAdapter tabAdapter) {
        this.mTabAdapter = tabAdapter;
        addTabView();
        requestLayout();
        invalidate();
    }

    public void onShow() {
        // Re-applies the stored index so the selected states match mSelectedIndex before the
        // adapter is told.
        setTabSelected(getSelectedIndex());

        if (this.mTabAdapter != null) {
            this.mTabAdapter.onShow();
        }
    }

    public void onHide() {
        if (this.mTabAdapter != null) {
            this.mTabAdapter.onHide();
        }
    }

    public List<View> getTabViews() {
        return mTabViews;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setTabFocusDownId(int focusId) {
        // Every tab gets the same down-focus target.
        if (mTabViews == null || mTabViews.size() == 0) {
            return;
        }

        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setNextFocusDownId(focusId);
        }
    }

    public void setTabSelected(int position) {
        if (mTabViews != null && mTabViews.size() != 0) {
            // Out-of-range positions are ignored and mSelectedIndex keeps its old value.
            if (position >= 0 && position < mTabViews.size()) {
                mSelectedIndex = position;
                mTabViews.get(position).setSelected(true);

                for (int i = 0; i < mTabViews.size(); i++) {
                    if (i != position) {
                        mTabViews.get(i).setSelected(false);
                    }
                }

            }
        }
    }

    public void setTabFocused(int position) {
        if (mTabViews != null && mTabViews.size() != 0) {
            if (position >= 0 && position < mTabViews.size()) {
                // For text tabs, the tab's focus listener then calls setTabSelected, so focus and
                // selection move together.
                mTabViews.get(position).requestFocus();
            }
        }
    }

    public int indexOfTab(View view) {
        // Returns -1 for cut lines and any view not added as a tab.
        return mTabViews.indexOf(view);
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        // Taking focus before descendants lets onFocusChanged redirect it to the stored tab.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Nullable
    public HeaderTabActionPolicy getTabActionPolicy() {
        HeaderTabActionPolicy actionPolicy = null;
        if (getParent() != null) {
            HeaderContract.Presenter pst = ((AbsHeaderView) getParent()).getPresenter();
            // Null when there is no parent or no presenter; the cast needs an AbsHeaderView
            // parent.
            actionPolicy = pst == null ? null : pst.getHeaderTabActionPolicy();
        }

        return actionPolicy;
    }

    // 依据TabAdapter创建TabView
    private synchronized void addTabView() {
        if (mTabAdapter != null) {
            int totalWidth = 0;
            // Uses the padding as it stands at build time; afterTabViewAdded may change it
            // afterwards, which only affects later builds.
            final int MAX_WIDTH = ResourceUtil.getPx(1800 + 80) - getPaddingLeft() - getPaddingRight();
            // A second adapter replaces the tabs and cut lines of the first.
            mTabViews.clear();
            removeAllViews();

            for (int i = 0; i < mTabAdapter.getTabCount(); i++) {
                View tabView = mTabAdapter.onCreateTabView(i);
                mTabAdapter.onBindTabView(tabView, i);
                LinearLayout.LayoutParams layoutLp = mTabAdapter.onCreateTabParams(tabView, i);

                // 在文字Tab情况下，判断是否超过了最大宽度
                if (mTabAdapter instanceof TextTabAdapter) {
                    totalWidth += layoutLp.width;
                    if (totalWidth > MAX_WIDTH) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.e(TAG, "Total width of tab is more than max width of layout !!! Last tab will not show. totalWidth = " + totalWidth + ", MAX_WIDTH = " + MAX_WIDTH);
                        }

                        // 最后一个tab显示不出来，也就不显示其左边的分割线了
                        if (i > 0) {
                            // Index i - 1 is the line added after the previous tab, now the last
                            // shown tab, so no line is left dangling at the end.
                            removeView(((TextTabAdapter) mTabAdapter).getCutLineView(i - 1));
                        }
                        // Breaking skips this tab and every later one, so mTabViews holds only the
                        // tabs that fit.
                        break;
                    }
                }

                // 添加Tab View
                mTabViews.add(tabView);
                addView(tabView, layoutLp);

                if (mTabAdapter instanceof TextTabAdapter) {
                    TextTabAdapter textTabAdapter = (TextTabAdapter) mTabAdapter;
                    // Compared with the adapter's full count, so no line follows the adapter's
                    // last tab.
                    if (i != mTabAdapter.getTabCount() - 1) {
                        // 添加分割线
                        View cutLineView = textTabAdapter.generateCutLineView();
                        LayoutParams cutLineLayoutLp = textTabAdapter.generateCutLineParams();
                        addView(cutLineView, cutLineLayoutLp);

                        totalWidth += textTabAdapter.getCutLineViewWidth();
                    }
                }
            }
            // Runs even when the loop stopped early.
            mTabAdapter.afterTabViewAdded();
        }
    }

    private boolean interceptLeftOrRightLongPress(KeyEvent event) {
        // A repeat count above 0 means the key is held; a first press returns false and is left to
        // focusSearch.
        if (event.getRepeatCount() > 0) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mSelectedIndex > 0 && mSelectedIndex <= mTabViews.size()) {
                        // Only focus moves here; mSelectedIndex changes when the newly focused
                        // tab's listener calls setTabSelected.
                        mTabViews.get(mSelectedIndex - 1).requestFocus();
                    }
                    if (mSelectedIndex == 0 && !mTabViews.isEmpty()) {
                        startShakeAnimation(mTabViews.get(mSelectedIndex), View.FOCUS_LEFT);
                    }
                    // Held left/right keys are always consumed, even when nothing moves.
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mSelectedIndex < mTabViews.size() - 1) {
                        mTabViews.get(mSelectedIndex + 1).requestFocus();
                    }
                    if (mSelectedIndex == mTabViews.size() - 1) {
                        // When mTabViews is empty, size() - 1 is -1 and never equals the index, so
                        // no tab is read.
                        startShakeAnimation(mTabViews.get(mSelectedIndex), View.FOCUS_RIGHT);
                    }
                    return true;
            }
        }

        return false;
    }

    private void startShakeAnimation(View view, int direction) {
        AnimationUtil.shakeAnimation(mContext, view, direction, 500, 3, 4);
    }
}
