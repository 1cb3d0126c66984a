package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The focus frame of a page's cards: views tell it when they gain or lose focus, and tag
 * themselves with the frame style (FOCUS_RES) and its theme suffix (FOCUS_RES_ENDS_WITH).
 */
public class CardFocusHelper {
    /** View tag keys. */
    public static final int FOCUS_RES = 0x7f7e0101;
    public static final int FOCUS_RES_ENDS_WITH = 0x7f7e0102;
    /** Frame style of the second home page version. */
    public static final String FOCUS_HOME_V2 = "focus_home_v2";

    private static final Map<Context, CardFocusHelper> sHelpers = new WeakHashMap<Context, CardFocusHelper>();

    private WeakReference<View> mFocusedView;

    /** A view on the focused item's card line, with where it is (card line, item line, position). */
    public static class ExpandNode {
        public View mView;
        public int cardLine;
        public int itemLine;
        public int layoutPosition;
        public boolean focus;

        public static ExpandNode obtain() {
            return new ExpandNode();
        }
    }

    public static synchronized CardFocusHelper getMgr(Context context) {
        CardFocusHelper helper = sHelpers.get(context);
        if (helper == null) {
            helper = new CardFocusHelper();
            sHelpers.put(context, helper);
        }
        return helper;
    }

    /** Tells the page's helper that view gained (hasFocus) or lost focus. */
    public static void triggerFoucs(View view, boolean hasFocus) {
        if (view == null) {
            return;
        }
        CardFocusHelper helper = getMgr(view.getContext());
        if (hasFocus) {
            helper.viewGotFocus(view);
        } else {
            helper.viewLostFocus(view);
        }
    }

    public void viewGotFocus(View view) {
        mFocusedView = view != null ? new WeakReference<View>(view) : null;
        if (view != null) {
            view.setSelected(true);
        }
    }

    public void viewLostFocus(View view) {
        if (view != null) {
            view.setSelected(false);
        }
        if (getFocusedView() == view) {
            mFocusedView = null;
        }
    }

    /** The view that has the frame now, or null. */
    public View getFocusedView() {
        return mFocusedView != null ? mFocusedView.get() : null;
    }
}
