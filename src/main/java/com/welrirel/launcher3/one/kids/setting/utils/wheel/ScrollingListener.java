package com.welrirel.launcher3.one.kids.setting.utils.wheel;

/**
 * Scrolling listener interface.
 * <p>The onStarted() method is called when scrolling starts.
 * <p>The onScroll() method is called while scrolling.
 * <p>The onFinished() method is called when scrolling stops.
 * <p>The onJustify() method is called to justify the view.
 */
public interface ScrollingListener {
    /**
     * Scrolling is started
     */
    void onStarted();

    /**
     * Scrolling
     * @param distance Scrolling distance
     */
    void onScroll(int distance);
    
    /**
     * Scrolling is finished
     */
    void onFinished();

    /**
     * Justifying
     */
    void onJustify();
}
