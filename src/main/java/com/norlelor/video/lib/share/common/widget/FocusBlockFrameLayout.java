/*
 * A focus-dispatching frame layout that can keep focus inside its subtree. With clear-focus
 * interception on and the view attached, a child's clearChildFocus is swallowed when something
 * inside still has focus or when requestFocus pulls focus back in. With refocus interception on, a
 * requestFocus without a previous rect succeeds at once if a descendant already holds focus,
 * leaving focus where it is.
 */
package com.norlelor.video.lib.share.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.video.lib.share.helper.GalaViewCompatHelper;

public class FocusBlockFrameLayout extends FocusDispatchFrameLayout {
    private static final String TAG = "FocusBlockFrameLayout";

    private boolean mInterceptClearFocusEvent = false;
    private boolean mInterceptRefocusEvent = false;

    public FocusBlockFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FocusBlockFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusBlockFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FocusBlockFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    @Override
    public void focusableViewAvailable(View v) {
        super.focusableViewAvailable(v);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
    }

    @Override
    public void clearChildFocus(View child) {
        // When the interception holds, the parent chain is not told that the child lost focus.
        if (!interceptClearFocusEvent(child)) {
            super.clearChildFocus(child);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return interceptRefocusEvent(direction, previouslyFocusedRect)
                || super.requestFocus(direction, previouslyFocusedRect);
    }

    protected boolean interceptClearFocusEvent(View child) {
        // findFocus is checked first, so requestFocus is tried only when nothing in the subtree
        // has focus; if that request fails, the clear goes through.
        return isInterceptClearFocusEvent() && GalaViewCompatHelper.isAttachedToWindow(this)
                && (findFocus() != null || requestFocus());
    }

    protected boolean interceptRefocusEvent(int direction, Rect previouslyFocusedRect) {
        // A non-null rect means focus is moving in from a known position, so such requests always
        // take the normal path.
        if (isInterceptRefocusEvent() && previouslyFocusedRect == null) {
            View view = findFocus();
            if (view != null) {
                return true;
            }
        }
        return false;
    }

    public void setInterceptClearFocusEvent(boolean interceptClearFocusEvent) {
        mInterceptClearFocusEvent = interceptClearFocusEvent;
    }

    public boolean isInterceptClearFocusEvent() {
        return mInterceptClearFocusEvent;
    }

    public void setInterceptRefocusEvent(boolean interceptRefocusEvent) {
        mInterceptRefocusEvent = interceptRefocusEvent;
    }

    public boolean isInterceptRefocusEvent() {
        return mInterceptRefocusEvent;
    }
}
