/*
 * Creates and measures items on a background HandlerThread ahead of scrolling, around the range
 * the BlocksView currently has attached. start schedules work on a PreloadHandler bound to that
 * thread. Its callback holds this object's lock and, only while preloading is enabled and not
 * stopped, calls preloadAttachedRange, which asks the layout helper for blocks past each end of
 * the attached range. On that thread, createItem and the getStartPosition methods use the preload
 * range instead of the attached layout. Shared state changes under synchronized(this), and the
 * volatile flags are read without the lock.
 */
package com.norlelor.video.albumlist.widget;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.norlelor.video.albumlist.utils.PreloadHandler;

public class PreloadLayoutManager extends BaseLayoutManager {
    /**
     * Minimum total size, summed from loaded blocks, to preload past each end of the attached
     * range.
     */
    protected int preloadExtraPadding = 300;
    /**
     * Shared by every instance and started on the first enablePreload(true); any thread other than
     * this one counts as the main thread here.
     */
    private static volatile HandlerThread preloadThread = new HandlerThread("blocksview-preload");
    private PreloadHandler preloadHandler;
    /**
     * Attached range handled by the last preload run; a run for the same range does nothing until
     * clear resets these to -1.
     */
    private int loadedFirst = -1;
    private int loadedLast = -1;
    /**
     * Edges of what has been preloaded; they start at the attached range and widen as preloadItem
     * sees positions outside it.
     */
    private int preloadFirstPosition = -1;
    private int preloadLastPosition = -1;
    private volatile boolean stopped = false;
    private volatile boolean preloadEnabled = false;

    public PreloadLayoutManager(BlocksView blocksView) {
        super(blocksView);
    }

    public static boolean isOnMainThread() {
        return preloadThread != Thread.currentThread();
    }

    // On the preload thread an item is only created and measured.
    @Override
    public int createItem(int position, boolean addToEnd, Object[] outItem) {
        // Off the preload thread, the base layout behaviour applies unchanged.
        if (isOnMainThread()) {
            return super.createItem(position, addToEnd, outItem);
        }
        return preloadItem(position, addToEnd);
    }

    public int getFirstPreloadPosition() {
        return this.preloadFirstPosition;
    }

    public int getLastPreloadPosition() {
        return this.preloadLastPosition;
    }

    @Override
    public int getStartPositionForAppend() {
        if (isOnMainThread()) {
            return super.getStartPositionForAppend();
        }
        // On the preload thread, append work resumes after what is already preloaded rather than
        // after the attached range.
        return this.preloadLastPosition + 1;
    }

    @Override
    public int getStartPositionForPrepend() {
        if (isOnMainThread()) {
            return super.getStartPositionForPrepend();
        }
        return this.preloadFirstPosition - 1;
    }

    private void preloadAttachedRange() {
        // Skipped until the view has a size and attached items, and also when the attached range
        // matches the last run.
        if (this.mBlocksView.getWidth() != 0 && this.mBlocksView.getHeight() != 0) {
            int firstAttachedPosition = this.mBlocksView.getFirstAttachedPosition();
            int lastAttachedPosition = this.mBlocksView.getLastAttachedPosition();
            if (firstAttachedPosition != -1 && lastAttachedPosition != -1 && (this.loadedFirst != firstAttachedPosition || this.loadedLast != lastAttachedPosition)) {
                this.preloadFirstPosition = firstAttachedPosition;
                this.loadedFirst = firstAttachedPosition;
                this.preloadLastPosition = lastAttachedPosition;
                this.loadedLast = lastAttachedPosition;
                // With direction FOCUS_DOWN, blocks ahead are loaded before blocks behind; any other
                // direction reverses the order.
                if (this.mBlocksView.getDirection() == View.FOCUS_DOWN) {
                    preloadAppend();
                    preloadPrepend();
                } else {
                    preloadPrepend();
                    preloadAppend();
                }
                this.mBlocksView.clearUselessPreloadCache(this.preloadFirstPosition, this.preloadLastPosition);
            }
        }
    }

    private void preloadAppend() {
        int extra = 0;
        // Loads at least one block, then more until the summed sizes reach preloadExtraPadding or
        // a load returns 0: with 300 and blocks of 120, the third block brings the sum to 360 and
        // the loop stops.
        do {
            int size = this.mLayoutHelper.loadNextBlock();
            if (size == 0) {
                return;
            }
            extra += size;
        } while (extra < this.preloadExtraPadding);
    }

    private void preloadPrepend() {
        int extra = 0;
        do {
            // Same rule as preloadAppend, moving towards earlier positions.
            int size = this.mLayoutHelper.loadPreviousBlock();
            if (size == 0) {
                return;
            }
            extra += size;
        } while (extra < this.preloadExtraPadding);
    }

    public void setPreloadExtraPadding(int extraPadding) {
        this.preloadExtraPadding = extraPadding;
    }

    private int preloadItem(int position, boolean addToEnd) {
        // Holds the same lock as the handler callback, start, stop and clear.
        synchronized (this) {
            int size = 0;
            // With no items, this returns 0 and the preload range is left unchanged.
            if (getCount() > 0) {
                View view = this.mBlocksView.getItemView(position);
                // The range only grows: appends can only raise the last position, and prepends can
                // only lower the first.
                if (addToEnd) {
                    if (position > this.preloadLastPosition) {
                        this.preloadLastPosition = position;
                    }
                } else if (position < this.preloadFirstPosition) {
                    this.preloadFirstPosition = position;
                }
                // Size is measured along the scroll axis: width for horizontal orientation, height
                // otherwise.
                if (getOrientation() == LayoutManager.Orientation.HORIZONTAL) {
                    size = view.getMeasuredWidth();
                } else {
                    size = view.getMeasuredHeight();
                }
            }
            return size;
        }
    }

    @Override
    public int scrollBy(int dy, int typeNum) {
        int result = super.scrollBy(dy, typeNum);
        // Preloading restarts after every scroll unless a layout pass is running.
        if (!this.layouting) {
            start();
        }
        return result;
    }

    public void start() {
        synchronized (this) {
            if (this.preloadEnabled && this.preloadHandler != null) {
                if (!this.layouting) {
                    // Clears stopped before queueing, since the callback skips its work while it
                    // is set.
                    this.stopped = false;
                    this.preloadHandler.cancel(null);
                    this.preloadHandler.schedule(0);
                }
            }
        }
    }

    public void stop() {
        synchronized (this) {
            if (this.preloadHandler != null) {
                // Set before cancelling, so a callback already dispatched sees it and does
                // nothing.
                this.stopped = true;
                this.preloadHandler.cancel(null);
            }
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            super.release();
            if (this.preloadHandler != null) {
                // Only when a handler exists; clear then stops preloading and resets the view.
                clear();
            }
        }
    }

    public void clear() {
        synchronized (this) {
            if (this.preloadHandler != null) {
                stop();
                // Forgetting the loaded range makes the next run preload again even if the
                // attached range is unchanged.
                this.loadedLast = -1;
                this.loadedFirst = -1;
                this.mBlocksView.reset();
            }
        }
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public synchronized void enablePreload(boolean enable) {
        this.preloadEnabled = enable;
        // Each enable builds a new handler on the shared thread; disabling stops preloading but
        // keeps the handler.
        if (enable) {
            createPreloadHandler();
        } else {
            stop();
        }
    }

    private void createPreloadHandler() {
        // Started only once, since the thread is static; getLooper then waits until its looper is
        // ready and returns null if the thread is not alive.
        if (!preloadThread.isAlive()) {
            preloadThread.start();
        }
        Looper preloadLooper = preloadThread.getLooper();
        if (preloadLooper != null) {
            this.preloadHandler = new PreloadHandler(preloadLooper, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    synchronized (PreloadLayoutManager.this) {
                        if (PreloadLayoutManager.this.preloadEnabled) {
                            if (!PreloadLayoutManager.this.stopped) {
                                PreloadLayoutManager.this.preloadAttachedRange();
                            }
                        }
                    }
                    // The message is always reported as handled, whether or not any work ran.
                    return true;
                }
            });
        }
    }
}
