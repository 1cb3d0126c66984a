/*
 * Shows a PopupWindow pinned to an anchor view and keeps a PopupWindowStateListener told where the
 * anchor sits in its window. Once the anchor is attached, show hooks a layout listener on the
 * anchor and a scroll listener on its ViewTreeObserver, and each such event runs
 * onLocationChanged. Before the popup is up, that method locates the anchor, skips anchors that
 * lie off screen, and shows the popup at a point chosen by gravity. Afterwards it hides or reveals
 * the content by attach state and reports moved bounds. dismiss unhooks everything and drops the
 * popup, anchor and listener references.
 */
package com.norlelor.video.lib.share.common.widget.popupwindow;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnAttachStateChangeListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.PopupWindow;

import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class PopupWindowProxy {

    private static final boolean DEBUG = true;
    private static final boolean INFO = false;
    private static final int VIEW_LOCATION_SLOP = 2; // max 2 px shake.
    private static final String TAG = "PopupWindowProxy";

    private final int[] mTmpDrawingLocation = new int[2];
    private final Rect mTempRect = new Rect();
    /**
     * These hold the previous and current anchor rectangle in window coordinates. updateBounds
     * copies the current one into mOldBounds before recomputing, so listeners receive both.
     */
    private final Rect mOldBounds = new Rect();
    private final Rect mNewBounds = new Rect();

    private PopupWindowStateListener mPopupWindowListener;

    private int mGravity = Gravity.NO_GRAVITY;
    private View mAnchorView;
    private View mContentView;
    private int mYOffset;
    private int mXOffset;
    /**
     * Read once in the constructor. A value of 0 turns off the below-screen and right-of-screen
     * checks in onLocationChanged.
     */
    private int mScreenHeight = 0;
    private int mScreenWidth = 0;
    /**
     * show sets this even when the anchor is not attached yet, so it means showing was requested,
     * not that the window is on screen.
     */
    private boolean mIsShowing = false;
    private PopupWindow mPopupWindow;
    private ViewTreeObserver mViewTreeObserver;

    public PopupWindowProxy(PopupWindow popupWindow, View anchorView, int xOffset, int yOffset,
            PopupWindowStateListener listener) {
        mPopupWindow = popupWindow;
        mAnchorView = anchorView;
        mXOffset = xOffset;
        mYOffset = yOffset;
        mPopupWindowListener = listener;
        mScreenWidth = DisplayUtils.getScreenWidth();
        mScreenHeight = DisplayUtils.getScreenHeight();
        mIsShowing = false;
    }

    public void show(int gravity) {
        if (mPopupWindow == null || mAnchorView == null) {
            return;
        }

        mIsShowing = true;
        mGravity = gravity;
        // Removing before adding keeps a single attach listener when show is called more than
        // once.
        mAnchorView.removeOnAttachStateChangeListener(mAttachStateListener);
        mAnchorView.addOnAttachStateChangeListener(mAttachStateListener);
        // An already attached anchor sends no attach callback. The detach-then-attach pair
        // therefore re-registers the layout and scroll listeners without stacking them, and
        // onLocationChanged tries to show at once. Otherwise, showing waits for a layout event
        // after attachment.
        if(isAttachedToWindow(mAnchorView)) {
            mAttachStateListener.onViewDetachedFromWindow(mAnchorView);
            mAttachStateListener.onViewAttachedToWindow(mAnchorView);
            onLocationChanged();
        }
    }

    private void onLocationChanged() {

        PopupWindow popupWindow = mPopupWindow;
        View anchorView = mAnchorView;
        View contentView = mContentView;

        // Either Anchor or PopupWindow is null, just return.
        if (popupWindow == null || anchorView == null) {
            return;
        }

        boolean isAttachToWindow = isAttachedToWindow(anchorView);
        if (!popupWindow.isShowing()) {
            if (!isAttachToWindow) {
                // Anchor is not attached to window and popupwindow is not showing, do not show it.
                return;
            }

            // Reset bounds.
            mNewBounds.setEmpty();
            // Because mNewBounds was just emptied, mOldBounds becomes 0,0,0,0 here. An anchor
            // whose left and top both fall within 2 px of the origin is snapped to 0,0 by the slop
            // rule.
            updateBounds();
            // We need to know new bounds exactly when show popup.
            if (mNewBounds.bottom <= 0 || mNewBounds.right <= 0 // Anchor is above or left of screen.
                    || (mScreenHeight > 0 && mNewBounds.top >= mScreenHeight) // Anchor is below screen.
                    || (mScreenWidth > 0 && mNewBounds.left >= mScreenWidth) // Anchor is right of screen.
                    ) {
                // For example, on a 1920 by 1080 screen an anchor with top 1080 or bottom 0 counts
                // as off screen and the popup is not shown. A later scroll or layout event
                // retries.
                return;
            }

            // Each case places the popup's top-left corner at absolute coordinates. With anchor
            // bounds 100,200,300,260 and offsets 10,5: NO_GRAVITY gives 10,5, TOP|RIGHT gives
            // 310,205, CENTER gives 210,235, and any other gravity gives 110,265.
            if (mGravity == Gravity.NO_GRAVITY) {
                showAtLocation(popupWindow, anchorView, Gravity.TOP | Gravity.START, mXOffset, mYOffset);
            } else if(mGravity == (Gravity.TOP | Gravity.RIGHT)) {
                showAtLocation(popupWindow, anchorView, Gravity.TOP | Gravity.START, mNewBounds.right + mXOffset, mNewBounds.top + mYOffset);
            } else if(mGravity == Gravity.CENTER) {
                showAtLocation(popupWindow, anchorView, Gravity.TOP | Gravity.START, mNewBounds.centerX() + mXOffset, mNewBounds.centerY() + mYOffset);
            } else {
                showAtLocation(popupWindow, anchorView, Gravity.TOP | Gravity.START, mNewBounds.left + mXOffset, mNewBounds.bottom + mYOffset);
            }

            // onShow fires right after showAtLocation. The same listener becomes the dismiss
            // listener, so it hears both ends of the popup's life.
            if(mPopupWindowListener != null) {
                mPopupWindowListener.onShow();
            }
            popupWindow.setOnDismissListener(mPopupWindowListener);

            //Update contentView,
            mContentView = popupWindow.getContentView();
            contentView = mContentView;
            if (contentView != null) {
                if (contentView.getLayoutParams() != null) {
                    // Measures the content with unconstrained specs so it takes its natural size.
                    // This is skipped when it has no layout params.
                    contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }

                if(mPopupWindowListener != null) {
                    // Synchronize new state to listener.
                    mPopupWindowListener.onLayoutChange(anchorView, mNewBounds.left, mNewBounds.top,
                            mNewBounds.right, mNewBounds.bottom, mOldBounds.left, mOldBounds.top,
                            mOldBounds.right, mOldBounds.bottom);
                    if(LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "onShow, newBounds=" + mNewBounds);
                    }
                }
            }
        } else {
            if(contentView == null) {
                return;
            }

            if(!isAttachToWindow) {
                // A detached anchor hides the content instead of dismissing the popup, so an event
                // after reattaching makes it visible again.
                contentView.setVisibility(View.GONE);
                return;
            }

            contentView.setVisibility(View.VISIBLE);
            updateBounds();
            // Only real moves are reported, because updateBounds snaps moves of 2 px or less back
            // and such jitter gives no callback. This branch never moves the popup window itself.
            if (mPopupWindowListener != null && !mNewBounds.equals(mOldBounds)) {
                mPopupWindowListener.onLayoutChange(anchorView, mNewBounds.left, mNewBounds.top,
                        mNewBounds.right, mNewBounds.bottom, mOldBounds.left, mOldBounds.top,
                        mOldBounds.right, mOldBounds.bottom);
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "onLocationChanged, newBounds=" + mNewBounds);
                }
            }
        }
    }

    private void updateBounds() {
        View anchorView = mAnchorView;
        if(anchorView == null) {
            return;
        }

        int[] location = mTmpDrawingLocation;
        // The rectangle is centered on the window location plus half the hit rect, and it keeps
        // the view's own width and height. For example, location 100,200 with a 200 by 60 hit rect
        // gives bounds 100,200,300,260.
        anchorView.getLocationInWindow(location);
        Rect rect = mTempRect;
        anchorView.getHitRect(rect);
        float x = location[0] + rect.width() / 2.0f;
        float y = location[1] + rect.height() / 2.0f;
        // Get View's bounds size.
        int width = anchorView.getWidth();
        int height = anchorView.getHeight();
        // Saved before overwriting, so mOldBounds holds the previous result for the listener and
        // for the slop test below.
        mOldBounds.set(mNewBounds);
        mNewBounds.left = Math.round(x - width / 2.0f);
        mNewBounds.top = Math.round(y - height / 2.0f);
        mNewBounds.right = mNewBounds.left + width;
        mNewBounds.bottom = mNewBounds.top + height;

        int dx = mOldBounds.left - mNewBounds.left;
        int dy = mOldBounds.top - mNewBounds.top;
        // An old top-left of 100,200 and a new one of 101,198 give dx -1 and dy 2, so the offset
        // restores 100,200. A new left of 103 gives dx -3, and the new bounds stand.
        if (Math.abs(dx) <= VIEW_LOCATION_SLOP && Math.abs(dy) <= VIEW_LOCATION_SLOP) {
            // If position changed within 2px, use old position, so it won't shake.
            mNewBounds.offset(dx, dy);
        }
    }

    /**
     * Reruns onLocationChanged whenever something in the anchor's view tree scrolls. It is
     * registered only while the anchor is attached.
     */
    private final OnScrollChangedListener mScrollChangedListener = new OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {
            onLocationChanged();
        }
    };

    private final OnGlobalLayoutListener mGlobalLayoutListener = new OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            onLocationChanged();
        }
    };

    private final OnLayoutChangeListener mLayoutChangeListener = new OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                int oldTop, int oldRight, int oldBottom) {
            onLocationChanged();
        }
    };

    /**
     * Adds the layout and scroll listeners when the anchor attaches and removes them when it
     * detaches. show and dismiss also call it directly.
     */
    private final OnAttachStateChangeListener mAttachStateListener = new OnAttachStateChangeListener() {

        @Override
        public void onViewAttachedToWindow(View v) {
            View anchorView = mAnchorView;
            if(anchorView == null) {
                return;
            }

            anchorView.addOnLayoutChangeListener(mLayoutChangeListener);
            mViewTreeObserver = anchorView.getViewTreeObserver();
            if (mViewTreeObserver != null) {
                mViewTreeObserver.addOnScrollChangedListener(mScrollChangedListener);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            View anchorView = mAnchorView;
            if(anchorView != null) {
                anchorView.removeOnLayoutChangeListener(mLayoutChangeListener);
            }

            if (mViewTreeObserver != null) {
                mViewTreeObserver.removeOnScrollChangedListener(mScrollChangedListener);
                mViewTreeObserver = null;
            }
        }
    };

    /**
     * Uses View.isAttachedToWindow from KitKat on. Older releases count a view as attached when it
     * has a window token.
     */
    private static boolean isAttachedToWindow(View view) {
        if (view == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        }
        return view.getWindowToken() != null;
    }

    public boolean isShowing() {
        return mPopupWindow == null ? false : mIsShowing;
    }

    /**
     * Moves a showing popup relative to the given anchor and keeps its current width and height.
     * Nothing happens until the content view is under a view root.
     */
    public void update(View anchor, int xOff, int yOff) {
        PopupWindow popupWindow = mPopupWindow;
        if (popupWindow != null && anchor != null && popupWindow.isShowing()) {
            View contentView = popupWindow.getContentView();
            if (contentView == null) {
                return;
            }
            if (isAddedToViewRoot(contentView)) {
                popupWindow.update(anchor, xOff, yOff, popupWindow.getWidth(), popupWindow.getHeight());
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "update PopupWindow.");
                }
            }
        }
    }

    public void update(int xOff, int yOff) {
        PopupWindow popupWindow = mPopupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            View contentView = popupWindow.getContentView();
            if (contentView == null) {
                return;
            }
            if (isAddedToViewRoot(contentView)) {
                // Passing -1 for width and height tells PopupWindow.update to keep the current
                // size, so only the position changes.
                popupWindow.update(xOff, yOff, -1, -1);
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "update PopupWindow.");
                }
            }
        }
    }

    /**
     * Dismisses the popup, unhooks the anchor listeners and clears the references. After this,
     * show and update do nothing.
     */
    public void dismiss() {
        try {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "dismiss PopupWindow.");
                }
            }
        } catch (Exception e) {
            // If PopupWindow.dismiss throws, all children of the content view's parent are removed
            // so the content does not linger.
            if (mPopupWindow != null) {
                View contentView = mPopupWindow.getContentView();
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "dismiss Exception PopupWindow.contentView  :" + contentView);
                }
                // If contentView is still in ViewRootImpl after popup been dismiss.
                // Remove all views from parent ViewGroup.
                if (contentView != null) {
                    ViewParent parent = contentView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                }
            }
        }
        if (mAnchorView != null) {
            // Called directly because the anchor may still be attached, in which case no detach
            // callback would come.
            mAttachStateListener.onViewDetachedFromWindow(mAnchorView);
            mAnchorView.removeOnAttachStateChangeListener(mAttachStateListener);
        }
        mPopupWindow = null;
        mAnchorView = null;
        mPopupWindowListener = null;
        mIsShowing = false;
    }

    private void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent,gravity,x,y);
    }

    /**
     * With a null parent the popup moves to absolute coordinates, otherwise relative to parent. It
     * acts only on a showing popup whose content reaches a view root.
     */
    private void update(PopupWindow popupWindow, View parent, int xoff, int yoff, int width, int height) {
        if(popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        View contentView = popupWindow.getContentView();
        if (contentView == null) {
            return;
        }
        if (isAddedToViewRoot(contentView)) {
            if (parent == null) {
                popupWindow.update(xoff, yoff, width, height);
            } else {
                popupWindow.update(parent, xoff, yoff, width, height);
            }
        }
    }

    /**
     * Walks up while each step has layout params and a parent. Reaching a parent that is not a
     * View means a view root, so the result is true. A missing parent or missing layout params
     * along the way gives false.
     */
    public static boolean isAddedToViewRoot(View view) {
        boolean addedToViewRoot = false;
        if (view != null) {
            while (view.getLayoutParams() != null) {
                ViewParent parent = view.getParent();
                if (parent == null) {
                    break;
                }
                if (!(parent instanceof View)) {
                    addedToViewRoot = true;
                    break;
                }
                view = (View) parent;
            }
        }

        return addedToViewRoot;
    }
}
