/*
 * Shows one content child, or an empty, error or loading child in its place, by flipping which
 * child of the ViewAnimator is displayed. Each added child is sorted into a slot by its id:
 * view_empty, view_error or view_loading, and otherwise the first other child becomes the content.
 * The show methods create a missing state view on demand, either by inflating a ViewStub child or
 * by inflating the layout id resolved in init. They then post a single switch request, so only the
 * last request in a message-loop turn takes effect. Clicks on the empty or error view go to a
 * ContentListener.
 */
package com.norlelor.video.lib.share.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ViewAnimator;

import com.norlelor.video.lib.share.R;

public class ContentView extends ViewAnimator implements View.OnClickListener {
    public static final String TAG = ContentView.class.getSimpleName();
    // 定义为静态变量的原因：为应用的继承控件提供自定义方式（使应用中所有的继承控件生效）
    private static int mDefaultEmptyResId = R.layout.share_layout_empty;
    private static int mDefaultErrorResId = R.layout.share_layout_error;
    private static int mDefaultLoadingResId = R.layout.share_albumlist5_loading;

    /**
     * Set from XML attributes, falling back to the static defaults; when built without attributes
     * these stay 0, so a state view can only be shown if a matching child already exists.
     */
    private int mEmptyResId;
    private int mErrorResId;
    private int mLoadingResId;

    /**
     * Each slot is filled once by onAddChildView; the empty, error and loading slots may first
     * hold a ViewStub that is later replaced by the view it inflates.
     */
    private View mContentView;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;

    private ContentListener mContentListener;

    /**
     * Index of the child the posted runnable will display; indexOfChild gives -1 for a view that
     * is not a child, and the check in run skips the switch then.
     */
    private volatile int mShowViewIndex;
    private final Runnable mShowViewRunnable = new Runnable() {
        @Override 
        public void run() {
            if (mShowViewIndex >= 0) {
                setDisplayedChild(mShowViewIndex);
            }
        }
    };

    public ContentView(Context context) {
        super(context);
        init(context, null);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ContentView);
            mEmptyResId = array.getResourceId(R.styleable.ContentView_layout_empty, mDefaultEmptyResId);
            mErrorResId = array.getResourceId(R.styleable.ContentView_layout_error, mDefaultErrorResId);
            mLoadingResId = array.getResourceId(R.styleable.ContentView_layout_loading, mDefaultLoadingResId);
            array.recycle();
        }
    }

    /**
     * Both add paths are hooked so that children from XML and children added in code are sorted
     * into slots before the base class attaches them.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        onAddChildView(child);
        super.addView(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        onAddChildView(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Also reports scrollable when the displayed child can scroll, so a parent sees the inner
        // list's scroll state.
        return super.canScrollVertically(direction) || ScrollHelper.canChildScrollVertically(getFirstVisibleChild(), direction);
    }

    /**
     * Scans from the last child down, so the topmost visible child wins; returns null if every
     * child is hidden.
     */
    protected View getFirstVisibleChild() {
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
        	View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    private void onAddChildView(View child) {
        // Views already held are skipped, which lets the show methods assign a slot before calling
        // addView without the view being taken as content.
        if (mEmptyView == child || mErrorView == child || mLoadingView == child || mContentView == child) {
            return;
        }

        // An id match wins only while that slot is empty; a second child with the same state id
        // falls through to the content slot or is only logged.
        if (mEmptyView == null && child.getId() == R.id.view_empty) {
            mEmptyView = child;
        } else if (mErrorView == null && child.getId() == R.id.view_error) {
            mErrorView = child;
        } else if (mLoadingView == null && child.getId() == R.id.view_loading) {
            mLoadingView = child;
        } else if (mContentView == null) {
            mContentView = child;
        } else {
            Log.e(TAG, "ContentView can has one content child view only");
        }
    }

    /**
     * Show empty view.
     * @return the empty view
     */
    public View showEmptyView() {
        // A stub is inflated in place; with no stub and no view, the layout id is inflated and
        // added, and addView stays skipped when the id is not positive.
        if (mEmptyView instanceof ViewStub) {
            mEmptyView = inflateFromViewStub(mEmptyView, mEmptyResId);
        } else if (mEmptyView == null) {
            mEmptyView = inflateFromResource(mEmptyResId);
            if (mEmptyView != null) {
                addView(mEmptyView);
            }
        }
        // The listener is set on every call so that a view replaced by stub inflation also
        // forwards clicks.
        if (mEmptyView != null) {
            mEmptyView.setOnClickListener(this);
        }
        return showView(mEmptyView);
    }

    /**
     * Show error view.
     * @return the error view
     */
    public View showErrorView() {
        if (mErrorView instanceof ViewStub) {
            mErrorView = inflateFromViewStub(mErrorView, mErrorResId);
        } else if (mErrorView == null) {
            mErrorView = inflateFromResource(mErrorResId);
            if (mErrorView != null) {
                addView(mErrorView);
            }
        }
        if (mErrorView != null) {
            mErrorView.setOnClickListener(this);
        }
        return showView(mErrorView);
    }

    /**
     * Show loading view.
     * @return the loading view
     */
    public View showLoadingView() {
        // Same lazy creation as the other states, but no click listener is set, so onClick never
        // receives the loading view.
        if (mLoadingView instanceof ViewStub) {
            mLoadingView = inflateFromViewStub(mLoadingView, mLoadingResId);
        } else if (mLoadingView == null) {
            mLoadingView = inflateFromResource(mLoadingResId);
            if (mLoadingView != null) {
                addView(mLoadingView);
            }
        }
        return showView(mLoadingView);
    }

    /**
     * Show content view.
     * @return the content view
     */
    public View showContentView() {
        return showView(mContentView);
    }

    /**
     * Inflate layout from view stub layout.
     * @param view the view stub
     * @param layoutResId the layout resource id set to view stub
     * @return the inflated view.
     */
    @SuppressLint("ResourceType") 
    private View inflateFromViewStub(View view, @LayoutRes int layoutResId) {
        ViewStub viewStub = (ViewStub) view;
        // A layout named on the stub itself takes priority; the configured id is used only when
        // the stub has none.
        if (viewStub.getLayoutResource() <= 0 && layoutResId > 0) {
            viewStub.setLayoutResource(layoutResId);
        }
        return viewStub.inflate();
    }

    /**
     * Inflate layout.
     * @param layoutResId the layout resource id
     * @return the inflated view, or null if the id is not positive.
     */
    @SuppressLint("ResourceType") 
    private View inflateFromResource(@LayoutRes int layoutResId) {
        // Inflated against this view for layout params but not attached, since attachToRoot is
        // false; the caller adds it.
        return layoutResId > 0 ? LayoutInflater.from(getContext()).inflate(layoutResId, this, false) : null;
    }

    /**
     * Returns the view at once while the switch happens later, for example showLoadingView then
     * showContentView in one turn leaves one pending runnable, which displays the content child.
     */
    private View showView(View view) {
        if (view == null) {
            return null;
        }

        mShowViewIndex = indexOfChild(view);
        removeCallbacks(mShowViewRunnable); // 前一个显示消息还没有取出
        post(mShowViewRunnable); // 通过Handler异步显示
        return view;
    }

    /**
     * Set content click listener
     * @param l the listener
     */
    public void setContentListener(ContentListener l) {
        mContentListener = l;
    }

    /**
     * Only the error and empty views are matched; any other view that calls this listener is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == mErrorView) {
            if (mContentListener != null) {
                mContentListener.onErrorClick(mErrorView);
            }
        } else if (view == mEmptyView) {
            if (mContentListener != null) {
                mContentListener.onEmptyClick(mEmptyView);
            }
        }
    }

    /**
     * Content click listener
     */
    public interface ContentListener {
        /**
         * Call when empty view clicked.
         * @param view the empty view
         */
        void onEmptyClick(View view);

        /**
         * Call when error view clicked.
         * @param view the error view
         */
        void onErrorClick(View view);
    }

    /**
     * Changes take effect only for views whose init runs afterwards, because each instance copies
     * the ids into its own fields.
     */
    public static void setDefaultEmptyResId(int resId) {
        mDefaultEmptyResId = resId;
    }

    public static void setDefaultErrorResId(int resId) {
        mDefaultErrorResId = resId;
    }

    public static void setDefaultLoadingResId(int resId) {
        mDefaultLoadingResId = resId;
    }
}
