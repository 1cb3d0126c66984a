/*
 * Static helpers report whether a view can still scroll vertically, such as the child of a page
 * container deciding whether the page itself may scroll. canChildScrollVertically picks one of the
 * two checks by the sign of direction. The checks use ViewCompat on Ice Cream Sandwich and later,
 * and fall back to list positions or scroll offset on older releases.
 */
package com.norlelor.video.lib.share.common.widget;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动辅助类
 * <p></p>
 */

public class ScrollHelper {

    /**
     * 从页面容器的子view的滑动状态来判断页面能否继续滑动
     *
     * @param child     页面容器的子view
     * @param direction 负值滑下，正值滑上
     * @return true表示可以滑动，false则不能滑动
     */
    public static boolean canChildScrollVertically(View child, int direction) {
        // Argument Check
        if (child == null || child.getVisibility() != View.VISIBLE)
            return false;
        boolean canScroll = false;
        // A direction of zero matches neither branch, so the result stays false.
        if (direction < 0) {
            canScroll = canChildScrollDown(child);
        } else if (direction > 0) {
            canScroll = canChildScrollUp(child);
        }
        return canScroll;
    }

    /**
     * 从view的滑动状态来判断能否继续向下滑动
     *
     * @param view 要确定滑动状态的view
     * @return true表示能继续向下滑动，false则不能向下滑动
     */
    public static boolean canChildScrollDown(View view) {
        boolean canScroll = true;
        // Below Ice Cream Sandwich, lists are judged by item positions and other views also by
        // scroll offset; later releases use only the compat check with direction -1, meaning the
        // content is not at its top.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                // True when the first visible item is past position 0 or the first child sits
                // above the top padding; a list with no children gives false.
                canScroll = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView
                        .getPaddingTop());
            } else {
                canScroll = ViewCompat.canScrollVertically(view, -1) || (view.getScrollY() > 0);
            }
        } else {
            canScroll = ViewCompat.canScrollVertically(view, -1);
        }
        return canScroll;
    }

    /**
     * 从view的滑动状态来判断能否继续向上滑动
     *
     * @param view 要确定滑动状态的view
     * @return true表示能继续向上滑动，false则不能向上滑动
     */
    public static boolean canChildScrollUp(View view) {
        boolean canScroll = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                canScroll = absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < absListView.getCount() - 1
                        || absListView
                        .getChildAt(absListView.getLastVisiblePosition() - absListView.getFirstVisiblePosition())
                        .getBottom() > (absListView.getHeight() - absListView
                        .getPaddingBottom()));
            } else {
                canScroll = ViewCompat.canScrollVertically(view, 1) || (view.getScrollY() < 0);
            }
        } else {
            canScroll = ViewCompat.canScrollVertically(view, 1);
        }
        return canScroll;
    }
}
