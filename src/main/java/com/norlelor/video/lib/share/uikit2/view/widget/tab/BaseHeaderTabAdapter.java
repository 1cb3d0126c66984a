/*
 * Holds the tab data and the hooks that HeaderTabGroupLayout calls to build and drive a header tab
 * row. Subclasses create, bind and size one view per index. getTabCount, getPaddingParams, the
 * key-intercept flags and onShow/onHide steer the layout. The layout installs its focus-change
 * callback through setFocusChangeAction, and release clears the data, callbacks and index so the
 * adapter can be filled again.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.video.lib.share.uikit2.interf.HeaderTabActionPolicy;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHeaderTabAdapter<V extends View, DATA> {

    /**
     * A copy owned by the adapter and filled by setTabData. getTabCount reads its size, so the
     * number of tabs the layout builds follows this list.
     */
    protected List<DATA> mDataList;
    protected HeaderTabActionPolicy actionPolicy;
    protected HeaderTabGroupLayout.HeaderFocusChangeAction focusChangeAction;

    private int tabIndex;

    protected TabGroupLayout mTabGroupLayout;

    /**
     * Set only by release, and no member here sets it back, so after one release
     * isNeedRefreshAdapter keeps returning true.
     */
    private boolean isNeedRefreshAdapter = false;

    protected String mTheme;

    protected Context mContext;

    // 生成 TabView。
    public abstract V onCreateTabView(int index);

    // 绑定数据和 TabView。
    public abstract void onBindTabView(V view, int index);

    public abstract LinearLayout.LayoutParams onCreateTabParams(V view, int index);


    public BaseHeaderTabAdapter(Context context, TabGroupLayout tabGroupLayout, String theme) {
        mContext = context;
        mTabGroupLayout = tabGroupLayout;
        mTheme = theme;
        mDataList = new ArrayList<>();
    }

    /**
     * Copies the elements instead of keeping the caller's list, so later edits to that list do not
     * reach the adapter; a null list makes addAll throw. The layout sees new data only on its next
     * setTabAdapter, which rebinds the views.
     */
    public void setTabData(List<DATA> list) {
        mDataList.clear();
        mDataList.addAll(list);
    }

    public void setActionPolicy(HeaderTabActionPolicy policy) {
        this.actionPolicy = policy;
    }

    public HeaderTabActionPolicy getActionPolicy() {
        return this.actionPolicy;
    }

    public void setFocusChangeAction(HeaderTabGroupLayout.HeaderFocusChangeAction action) {
        this.focusChangeAction = action;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public boolean isNeedRefreshAdapter() {
        return isNeedRefreshAdapter;
    }

    /**
     * Full width and wrap height. When the label is shown, the row moves down by getPx(62), the
     * same amount getHeaderHeight adds for an unfocused header with tabs.
     */
    public LinearLayout.LayoutParams getMultiTabLayoutParams(boolean isDesLabelShow) {
        LinearLayout.LayoutParams multiTabLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isDesLabelShow) {
            multiTabLp.topMargin = ResourceUtil.getPx(62);
        }
        return multiTabLp;
    }

    /**
     * @return TabAdapter的类型, 在两次setTabAdapter切换不同的Adapter时，若Class相同则继续复用（TextTabAdapter除外），否则将会重新generate TabView
     */
    public Class getAdapterType() {
        // When the old and new adapters both return null they count as the same type, so their tab
        // views are reused.
        return null;
    }

    /**
     * @return 当前Adapter一共多少个TabButton
     */
    public int getTabCount() {
        // The null branch covers subclasses that reassign the protected list.
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * 焦点在首尾Tab时，是否拦截左右方向的焦点移动（拦截时播放抖动动画）. 非必须实现.
     *
     * @return true: 拦截首尾Tab的左右焦点移动
     */
    public boolean interceptLeftOrRightKeyEvent() {
        // The layout's focusSearch reads this on every focus move, so a subclass may change its
        // answer at run time.
        return false;
    }

    /**
     * 是否要拦截长按左右按键事件. 非必须实现 true: UI组将会拦截长按左右键
     */
    public boolean interceptLeftOrRightLongPress() {
        // Defaults to true, so the layout takes over held left and right keys unless a subclass
        // returns false.
        return true;
    }


    /**
     * 在当前adapter初始化layout展示时，会回调onShow方法
     *
     * @param mTabViews 当前Adapter所有TabButton集合
     */
    public void onShow(List<View> mTabViews) {
        // Forwards to the no-argument onShow, so a subclass may override whichever form it needs.
        onShow();
    }

    /**
     * Layout隐藏时回调onHide方法
     *
     * @param mTabViews 当前Adapter所有TabButton集合
     */
    public void onHide(List<View> mTabViews) {
        onHide();
    }

    public void onShow() {

    }

    public void onHide() {

    }


    /**
     * 封装SDK版本之间setBackGround的差异
     *
     * @param view       当前需要setBackground的View
     * @param background 背景和selector等
     */
    public void setBackground(View view, Drawable background) {
        // API 16 itself takes the setBackgroundDrawable branch, because the check is strictly
        // greater.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public void afterTabViewAdded() {
        // 具体执行一些设置固定焦点框的位置等操作
    }

    /**
     * 返回一个Rect类型， 且非必须实现方法，通过该方法，给TabLayout设置paddingLeft,paddingTop, paddingRight,
     * paddingBottom的值
     */
    public Rect getPaddingParams() {
        // The layout reads this twice per build, once for the text-tab width budget and once for
        // its padding. The two agree only if this returns the same values on each call.
        return new Rect(0, 0, 0, 0);
    }

    public void setTabFocusDownId(int id) {
        // Does nothing until a group layout has been passed to the constructor.
        if (mTabGroupLayout != null) {
            mTabGroupLayout.setTabFocusDownId(id);
        }
    }

    /**
     * Four cases: focused with tabs gives getPx(130)+viewHeight; focused without tabs gives
     * getPx(82)+viewHeight; unfocused with tabs gives getPx(62)+viewHeight; unfocused without tabs
     * gives 0 and ignores viewHeight. For example, an unfocused header with three tabs and
     * viewHeight 100 gives getPx(62)+100.
     */
    public int getHeaderHeight(boolean isHeaderFocus, int viewHeight) {
        int h = 0;
        if (isHeaderFocus && getTabCount() > 0) {
            h = ResourceUtil.getPx(130) + viewHeight;
        } else if (isHeaderFocus) {
            h = ResourceUtil.getPx(82) + viewHeight;
        } else if (getTabCount() > 0) {
            h = ResourceUtil.getPx(62) + viewHeight;
        }
        return h;
    }

    public void release() {
        // Clearing the data drops getTabCount to 0, so a later setTabAdapter with this adapter
        // makes the layout's trim loop remove every tab view.
        tabIndex = 0;
        mDataList.clear();
        actionPolicy = null;
        focusChangeAction = null;
        isNeedRefreshAdapter = true;
    }

}
