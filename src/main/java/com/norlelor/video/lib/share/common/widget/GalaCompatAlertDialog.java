/*
 * An AlertDialog that registers dismiss, cancel and show listeners through the weak wrappers
 * defined in GalaCompatDialog, while its own fields hold the listeners strongly, so they stay
 * reachable as long as this dialog is. Passing null clears both the platform listener and the held
 * field.
 */
package com.norlelor.video.lib.share.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

public class GalaCompatAlertDialog extends AlertDialog {
    private static final String TAG = "GalaCompatAlertDialog";

    private DialogInterface.OnDismissListener mOnDismissListenerHolder;
    private DialogInterface.OnCancelListener mOnCancelListenerHolder;
    private DialogInterface.OnShowListener mOnShowListenerHolder;

    protected GalaCompatAlertDialog(Context context) {
        super(context);
    }

    protected GalaCompatAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected GalaCompatAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // The wrapper is what the platform dialog stores; the field assignment after it is what
        // keeps the wrapped listener from being collected early.
        super.setOnDismissListener(listener == null ? null
                : new GalaCompatDialog.WeakOnDismissListener(listener));
        mOnDismissListenerHolder = listener;
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener == null ? null
                : new GalaCompatDialog.WeakOnCancelListener(listener));
        mOnCancelListenerHolder = listener;
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        super.setOnShowListener(listener == null ? null
                : new GalaCompatDialog.WeakOnShowListener(listener));
        mOnShowListenerHolder = listener;
    }
}
