/*
 * Lets a caller's key listener see key events whenever this view or one of its descendants holds
 * focus. It does this by keeping the caller's listener, registering a wrapper with the base view,
 * and offering events to the caller first in dispatchKeyEvent.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class ContentViewCompat extends ContentView {

    /**
     * Holds the caller's listener; the base view only ever holds KEY_LISTENER.
     */
    private View.OnKeyListener mOnKeyListener;

    // 用这个key listener替换ContentView本身的key listener
    private final View.OnKeyListener KEY_LISTENER = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 调用外部实际设置的key listener
            return mOnKeyListener != null ? mOnKeyListener.onKey(v, keyCode, event) : false;
        }
    };

    public ContentViewCompat(Context context) {
        super(context);
    }

    public ContentViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        mOnKeyListener = l;
        // 替换ContentView本身的key listener
        super.setOnKeyListener(KEY_LISTENER);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 持有焦点时，先交给外部设置的KeyListener处理
        boolean consumed = mOnKeyListener != null && hasFocus() ? mOnKeyListener.onKey(this, event.getKeyCode(), event) : false;
        return consumed || super.dispatchKeyEvent(event);
    }
}
