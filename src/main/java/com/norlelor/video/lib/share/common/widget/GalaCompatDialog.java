/*
 * A Dialog whose dismiss, cancel and show setters hand the platform only weak wrappers around the
 * given listeners, keeping strong references in fields of this dialog. The three nested wrapper
 * classes are WeakReferences themselves; each forwards its callback while the referent is alive
 * and otherwise does nothing. GalaCompatAlertDialog reuses these wrappers.
 */
package com.norlelor.video.lib.share.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class GalaCompatDialog extends Dialog {
    private static final String TAG = "GalaCompatDialog";

    // Strong references that keep the weakly wrapped listeners alive as long as the dialog.
    private DialogInterface.OnDismissListener mOnDismissListenerHolder;
    private DialogInterface.OnCancelListener mOnCancelListenerHolder;
    private DialogInterface.OnShowListener mOnShowListenerHolder;


    public GalaCompatDialog(@NonNull Context context) {
        super(context);
    }

    public GalaCompatDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GalaCompatDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // Null clears the listener. A non-null one is wrapped fresh on every call, and the field
        // then replaces any earlier listener.
        super.setOnDismissListener(listener == null ? null
                : new WeakOnDismissListener(listener));
        mOnDismissListenerHolder = listener;
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener == null ? null
                : new WeakOnCancelListener(listener));
        mOnCancelListenerHolder = listener;
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        super.setOnShowListener(listener == null ? null
                : new WeakOnShowListener(listener));
        mOnShowListenerHolder = listener;
    }

    /**
     * Extending WeakReference makes the wrapper its own reference, so no extra holder object is
     * needed.
     */
    public static class WeakOnDismissListener extends WeakReference<DialogInterface.OnDismissListener>
            implements DialogInterface.OnDismissListener {
        public WeakOnDismissListener(DialogInterface.OnDismissListener referent) {
            super(referent);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // get returns null once the listener has been collected, and the callback is then
            // dropped silently.
            DialogInterface.OnDismissListener listener = get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    public static class WeakOnCancelListener extends WeakReference<DialogInterface.OnCancelListener>
            implements DialogInterface.OnCancelListener {
        public WeakOnCancelListener(DialogInterface.OnCancelListener referent) {
            super(referent);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Same forwarding rule as the dismiss wrapper: the cancel callback is dropped once the
            // listener is gone.
            DialogInterface.OnCancelListener listener = get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

    public static class WeakOnShowListener extends WeakReference<DialogInterface.OnShowListener>
            implements DialogInterface.OnShowListener {
        public WeakOnShowListener(DialogInterface.OnShowListener referent) {
            super(referent);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            // Same forwarding rule: the show callback reaches the listener only while it is still
            // reachable.
            DialogInterface.OnShowListener listener = get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        }
    }
}
