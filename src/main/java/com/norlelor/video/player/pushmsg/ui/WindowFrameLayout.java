/*
 * A FrameLayout that captures BACK key events for a listener set through setListener, while every
 * other key, and BACK when no listener is set, follows normal FrameLayout dispatch.
 */
package com.norlelor.video.player.pushmsg.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class WindowFrameLayout extends FrameLayout {
    private static final String TAG = "WindowFrameLayout";
    private View.OnKeyListener mListener;

    public WindowFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public WindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d(TAG, "dispatchKeyEvent : " + event.getKeyCode());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
            mListener != null) {
            LogUtils.d(TAG, "dispatchKeyEvent : ");
            mListener.onKey(this, KeyEvent.KEYCODE_BACK, event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setListener(View.OnKeyListener listener) {
        mListener = listener;
    }

}
