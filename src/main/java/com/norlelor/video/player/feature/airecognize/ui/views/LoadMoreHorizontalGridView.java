/*
 * A horizontal grid that zooms the focused item and asks a listener to load more data when focus
 * nears the end of the adapter. The view installs itself as the grid's item-focus listener only in
 * setOnItemFocusChangedListener, then forwards each event to the caller's listener, so zoom and
 * load-more depend on that call. mHasMore starts false, so no load is requested until
 * notifyLoadMoreFinish(true) has been called. Each request then blocks further ones until the next
 * notifyLoadMoreFinish.
 */
package com.norlelor.video.player.feature.airecognize.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.norlelor.video.albumlist4.widget.HorizontalGridView;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.share.utils.AnimationUtil;

public class LoadMoreHorizontalGridView extends HorizontalGridView implements RecyclerView.OnItemFocusChangedListener {

    private Object TAG = "lib.share/LoadMoreHorizontalGridView";
    private boolean mIsLoadingMore;
    private boolean mHasMore;
    private LoadMoreListener mLoadMoreListener;
    private RecyclerView.OnItemFocusChangedListener mFocusChangeListenerWrapper;
    private int mPreLoadNum;
    private boolean mClipPaddingLeft;

    public LoadMoreHorizontalGridView(Context context) {
        super(context);
    }

    public LoadMoreHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }




    @Override
    public void dispatchDraw(Canvas canvas) {
        if(mClipPaddingLeft) {
            canvas.clipRect(getScrollX() + getPaddingLeft(), -120, getScrollX() + getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
    }

    public void clipPaddingLeft(boolean clip) {
        mClipPaddingLeft = clip;
    }

    @Override
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        super.setOnScrollListener(onScrollListener);
    }

    public void setLoadMoreListener(int preLoadNum, LoadMoreListener listener) {
        mPreLoadNum = preLoadNum;
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnItemFocusChangedListener(RecyclerView.OnItemFocusChangedListener listener) {
        // Any argument, including null, is kept for forwarding, while this view stays the
        // registered listener.
        mFocusChangeListenerWrapper = listener;
        super.setOnItemFocusChangedListener(this);
    }

    @Override
    public void onItemFocusChanged(ViewGroup parent, RecyclerView.ViewHolder holder, boolean hasFocus) {
        if (mFocusChangeListenerWrapper != null) {
            mFocusChangeListenerWrapper.onItemFocusChanged(parent, holder, hasFocus);
        }

        // Zoom runs on every focus change, whether or not a caller listener is set.
        AnimationUtil.zoomAnimation(holder.itemView, hasFocus, 1.1f, 300, false);

        dealLoadMore(holder, hasFocus);

    }

    private void dealLoadMore(RecyclerView.ViewHolder holder, boolean hasFocus) {
        if (hasFocus && mLoadMoreListener != null) {
            int curPos = holder.getLayoutPosition();
            int itemCount = getAdapter().getCount();
            // With 20 items and preLoadNum 3, needLoadPos is 16, so gaining focus at any of
            // positions 16 to 19 requests a load.
            int needLoadPos = itemCount - (mPreLoadNum + 1);
            if (mHasMore && !mIsLoadingMore && curPos >= needLoadPos) {
                // Set before calling out, so a focus change during onLoadMore can't request a
                // second load.
                mIsLoadingMore = true;
                mLoadMoreListener.onLoadMore();

            }
        }
    }

    /**
     * Call after each load finishes; passing false stops further requests.
     */
    public void notifyLoadMoreFinish(boolean hasMore) {
        this.mHasMore = hasMore;
        mIsLoadingMore = false;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
