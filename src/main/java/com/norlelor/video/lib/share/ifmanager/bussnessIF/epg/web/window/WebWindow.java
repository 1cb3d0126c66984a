/*
 * A PopupWindow with a lazily created key-value store for results and two ways of closing. Plain
 * dismiss fires the registered dismiss listener. dismissWebWindow closes without firing it and
 * then notifies a separate web-window listener. setOnDismissListener keeps its own copy of the
 * listener so that dismissWebWindow can detach it and reattach it around the close.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window;

import android.view.View;
import android.widget.PopupWindow;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashMap;

public class WebWindow extends PopupWindow {
    /**
     * Bind outcome codes: 0 means the user left the window and 1 means binding succeeded;
     * WebWindowConstants aliases both.
     */
    public static final int BIND_FINISH_EXIT_WINDOW = 0;
    public static final int BIND_FINISH_SUCCESS = 1;

    public static final int RESULT_CODE_EXIT_WINDOW = 0;

    private static final String TAG = "WebWindow";

    /**
     * Stays null until the first savaData call, so every reader has to check for null.
     */
    private HashMap<String, Object> mDataMap;
    private OnDismissListener mOnDismissListener;
    private OnWebWindowDismissListener mOnWebWindowDismissListener;

    public interface OnWebWindowDismissListener {
        public void onWebWindowDismiss();
    }

    public WebWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * A later call with the same key overwrites the earlier value.
     */
    public void savaData(String key, Object value) {
        if (mDataMap == null) {
            mDataMap = new HashMap<>();
        }
        mDataMap.put(key, value);
    }

    /**
     * Falls back to defaultValue when nothing is saved yet, the key is absent or the value is not
     * an Integer; for example, a stored Long 1L returns the default.
     */
    public int getIntData(String key, int defaultValue) {
        int value = defaultValue;
        if (mDataMap != null) {
            Object obj = mDataMap.get(key);
            if (obj instanceof Integer) {
                value = (Integer) obj;
            }
        }
        return value;
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // The copy is what lets dismissWebWindow restore this listener after clearing it on the
        // superclass.
        mOnDismissListener = onDismissListener;
        super.setOnDismissListener(onDismissListener);
    }

    public void setOnWebWindowDismissListener(OnWebWindowDismissListener onWebWindowDismissListener) {
        mOnWebWindowDismissListener = onWebWindowDismissListener;
    }

    @Override
    public void dismiss() {
        LogUtils.w(TAG, "Dismiss called. User of WebWindow should not call it when ",
                "mOnDismissListener is only used to listen back key");
        super.dismiss();
    }

    public void dismissWebWindow() {
        LogUtils.d(TAG, "dismissWebWindow, mOnDismissListener = ", mOnDismissListener, ", ",
                "mOnWebWindowDismissListener = ", mOnWebWindowDismissListener);
        // The listener is detached before super.dismiss so the close does not reach onDismiss,
        // then restored so a later plain dismiss still reaches it.
        OnDismissListener dismissListener = mOnDismissListener;
        super.setOnDismissListener(null);
        super.dismiss();
        super.setOnDismissListener(dismissListener);
        // Only this path notifies the web-window listener; plain dismiss never does.
        if (mOnWebWindowDismissListener != null) {
            mOnWebWindowDismissListener.onWebWindowDismiss();
        }
    }
}
