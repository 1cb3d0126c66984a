/*
 * Creates PopupWindows and shows them through a single PopupWindowProxy per helper instance. Each
 * show method builds a non-focusable window with no animation and dismisses any proxy already
 * held. It then wraps the window in a new proxy whose state listener forwards show and dismiss to
 * the optional listeners, and moves or reports the popup on layout changes. The listeners are read
 * from fields when the proxy fires. dismiss drops the proxy and both listeners, so they must be
 * set again before the next show. Two static helpers report an ImageView's size with fallbacks for
 * views that are not yet measured.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.popupwindow.PopupWindowProxy;
import com.norlelor.video.lib.share.common.widget.popupwindow.PopupWindowStateListener;

public class PopupWindowHelper {

    private static final String TAG = "PopupWindowHelper";
    private static final boolean DEBUG = true;
    private OnDismissListener mOnDismissListener;
    private OnShownListener mOnShownListener;
    /**
     * The popup currently held; replaced by each show method and set to null by dismiss.
     */
    private PopupWindowProxy mPopupWindowProxy;

    /**
     * Instances are obtained only through newInstance.
     */
    private PopupWindowHelper() {
    }

    public static PopupWindowHelper newInstance() {
        return new PopupWindowHelper();
    }

    /**
     * Wraps the content size. The last constructor argument makes the window non-focusable, and
     * animation style 0 turns off enter and exit animations.
     */
    public PopupWindow initPopupWindow(Context context, @NonNull View contentView){
        PopupWindow p = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        p.setAnimationStyle(0);
        LogUtils.d(TAG, "initPopupWindow PopupWindow");

        return p;
    }

    /**
     * Same as the overload above, with an explicit size; showFullScreen passes MATCH_PARENT for
     * both.
     */
    public PopupWindow initPopupWindow(Context context, @NonNull View contentView, int width, int height){
        PopupWindow p = new PopupWindow(contentView,
                width,
                height,
                false);
        p.setAnimationStyle(0);
        LogUtils.d(TAG, "initPopupWindow PopupWindow");

        return p;
    }

    public void showRightTop(Context context, @NonNull View contentView, @NonNull View contentAnchor, final int x, final int y){
        PopupWindow popupWindow = initPopupWindow(context, contentView);
        // At most one proxy is held, so the previous one is dismissed before it is replaced.
        if (mPopupWindowProxy != null) {
            mPopupWindowProxy.dismiss();
        }
        mPopupWindowProxy = new PopupWindowProxy(popupWindow, contentAnchor,
                x, y, new PopupWindowStateListener() {
            @Override
            public void onShow() {
                if (mOnShownListener != null) {
                    mOnShownListener.onShown();
                }
            }

            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }

            @Override
            public void onLayoutChange(View v, int newLeft, int newTop, int newRight, int newBottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mPopupWindowProxy != null){
                    // The popup is repositioned at the offset plus the reported right and top
                    // edges. For example, x=10, y=5, newRight=300 and newTop=40 give update(310,
                    // 45).
                    mPopupWindowProxy.update(x + newRight, y + newTop);
                }
            }
        });
        mPopupWindowProxy.show(Gravity.RIGHT | Gravity.TOP);
    }

    public void showDropDown(Context context, @NonNull View contentView, @NonNull View contentAnchor,
                             final int x, final int y){
        // Same sequence as showRightTop, but tracks the left and bottom edges and shows with
        // BOTTOM gravity.
        PopupWindow popupWindow = initPopupWindow(context, contentView);
        if (mPopupWindowProxy != null){
            mPopupWindowProxy.dismiss();
        }
        mPopupWindowProxy = new PopupWindowProxy(popupWindow, contentAnchor,
                x, y, new PopupWindowStateListener() {
            @Override
            public void onShow() {
                if (mOnShownListener != null) {
                    mOnShownListener.onShown();
                }
            }

            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }

            @Override
            public void onLayoutChange(View v, int newLeft, int newTop, int newRight, int newBottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mPopupWindowProxy != null){
                    // For example, x=0, y=8, newLeft=100 and newBottom=60 give update(100, 68).
                    mPopupWindowProxy.update(x + newLeft, y + newBottom);
                }
            }
        });
        mPopupWindowProxy.show(Gravity.BOTTOM);
    }
    public void showFullScreen(Context context, @NonNull View contentView, @NonNull View contentAnchor,
                             @NonNull final View.OnLayoutChangeListener listener){
        // Full-screen popup with zero offsets. Layout changes go to the caller's listener instead
        // of moving the window.
        PopupWindow popupWindow = initPopupWindow(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mPopupWindowProxy != null){
            mPopupWindowProxy.dismiss();
        }
        mPopupWindowProxy = new PopupWindowProxy(popupWindow, contentAnchor,
                0, 0, new PopupWindowStateListener() {
            @Override
            public void onShow() {
                if (mOnShownListener != null) {
                    mOnShownListener.onShown();
                }
            }

            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }

            @Override
            public void onLayoutChange(View v, int newLeft, int newTop, int newRight, int newBottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (listener != null){
                    listener.onLayoutChange(v, newLeft, newTop, newRight, newBottom, oldLeft, oldTop, oldRight, oldBottom);
                }
            }
        });
        mPopupWindowProxy.show(Gravity.NO_GRAVITY);
    }

    public void showAt(Context context, @NonNull View contentView, @NonNull View contentAnchor,
                             final int x, final int y){
        PopupWindow popupWindow = initPopupWindow(context, contentView);
        if (mPopupWindowProxy != null){
            mPopupWindowProxy.dismiss();
        }
        // Zero offsets go to the proxy. x and y are used only on layout changes, where update(x,
        // y) ignores the reported bounds.
        mPopupWindowProxy = new PopupWindowProxy(popupWindow, contentAnchor,
                0, 0, new PopupWindowStateListener() {
            @Override
            public void onShow() {
                if (mOnShownListener != null) {
                    mOnShownListener.onShown();
                }
            }

            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }

            @Override
            public void onLayoutChange(View v, int newLeft, int newTop, int newRight, int newBottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mPopupWindowProxy != null){
                    mPopupWindowProxy.update(x, y);
                }
            }
        });
        mPopupWindowProxy.show(Gravity.NO_GRAVITY);
    }

    /**
     * Dismisses any held popup and clears the proxy and both listeners. When nothing is held, only
     * the fields are cleared. Returns this for chaining.
     */
    public PopupWindowHelper dismiss(Context context){
        if (mPopupWindowProxy != null){
            mPopupWindowProxy.dismiss();
        }
        mPopupWindowProxy = null;
        mOnShownListener = null;
        mOnDismissListener = null;
        return this;
    }
    

    public boolean isShowing(){
        // false when no proxy is held, including after dismiss.
        return ((mPopupWindowProxy != null) && mPopupWindowProxy.isShowing());
    }

    /**
     * The proxy callbacks read this field when they fire, so a listener set after show still
     * receives later events.
     */
    public PopupWindowHelper setOnShownListener(OnShownListener shownListener) {
        this.mOnShownListener = shownListener;
        return this;
    }

    public PopupWindowHelper setOnDismissListener(OnDismissListener dismissListener) {
        this.mOnDismissListener = dismissListener;
        return this;
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Falls back in order: measured height, then the drawable's intrinsic height, then the
     * background's intrinsic height. It returns 0 for a null view or when none apply. For example,
     * an unmeasured view with a 48px-high drawable gives 48; a drawable with no intrinsic size
     * reports -1.
     */
    public static int heightOfImageView(ImageView imageView) {
        int imageHeight = 0;
        if (imageView != null) {
            if (imageView.getMeasuredHeight() > 0) {
                imageHeight = imageView.getMeasuredHeight();
            } else if (imageView.getDrawable() != null) {
                imageHeight = imageView.getDrawable()
                        .getIntrinsicHeight();
            } else if (imageView.getBackground() != null) {
                imageHeight = imageView.getBackground()
                        .getIntrinsicHeight();
            }
        }
        return imageHeight;
    }

    /**
     * Returns the measured width when the measured height is positive; otherwise the drawable's
     * intrinsic width, then the background's; 0 for a null view or when none apply.
     */
    private static int widthOfImageView(ImageView imageView) {
        int imageWidth = 0;
        if (imageView != null) {
            if (imageView.getMeasuredHeight() > 0) {
                imageWidth = imageView.getMeasuredWidth();
            } else if (imageView.getDrawable() != null) {
                imageWidth = imageView.getDrawable()
                        .getIntrinsicWidth();
            } else if (imageView.getBackground() != null) {
                imageWidth = imageView.getBackground()
                        .getIntrinsicWidth();
            }
        }
        return imageWidth;
    }
}
