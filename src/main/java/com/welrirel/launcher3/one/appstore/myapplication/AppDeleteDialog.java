/*
 * Confirmation dialog for cancelling every download. Confirming calls DataModule.AppCancelAll with
 * the stored activity, sets isCancel and dismisses; cancel only dismisses. Both public
 * constructors call init, while the protected one skips it and leaves mActivity null.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;

public class AppDeleteDialog extends Dialog {
    Button mdelete_yes;
    Button mdelete_cancel;
    /**
     * Becomes true only after the delete-all button is pressed, so it can be checked after
     * dismissal.
     */
    boolean isCancel = false;
    ScaleAnimation scaleAnimation;
    /**
     * Activity passed to DataModule.AppCancelAll.
     */
    Activity mActivity;

    public AppDeleteDialog(@NonNull Context context, Activity activity) {
        super(context);
        mActivity = activity;
        init();
    }

    public AppDeleteDialog(@NonNull Context context, @StyleRes int themeResId, Activity activity) {
        super(context, themeResId);
        mActivity = activity;
        init();
    }

    protected AppDeleteDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    View.OnClickListener mDeleteAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DataModule.AppCancelAll(mActivity);
            isCancel = true;
            AppDeleteDialog.this.dismiss();
        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppDeleteDialog.this.dismiss();
        }
    };

    /**
     * No-op focus handler attached to both buttons.
     */
    View.OnFocusChangeListener btnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    public void init() {
        setContentView(R.layout.inner_layout_app_delete_all_dialog);
        mdelete_yes = (Button) findViewById(R.id.delete_yes);
        mdelete_cancel = (Button) findViewById(R.id.delete_cancel);

        // Built to grow to 110% about the centre over 100 ms and stay there, but nothing here
        // starts it.
        scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(100);

        mdelete_yes.setOnClickListener(mDeleteAllListener);
        mdelete_cancel.setOnClickListener(cancelListener);
        // Focus changes have no effect because the handler is empty.
        mdelete_yes.setOnFocusChangeListener(btnFocusChangeListener);
        mdelete_cancel.setOnFocusChangeListener(btnFocusChangeListener);
    }
}
