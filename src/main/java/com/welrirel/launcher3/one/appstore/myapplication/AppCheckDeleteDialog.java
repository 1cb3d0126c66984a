/*
 * Confirmation dialog for cancelling one app's download. init shows the icon and caption of the
 * item behind the fragment's lastKeyView; confirming calls DataModule.AppCancel with that item's
 * PID, sets isCancel and dismisses, while cancel only dismisses. The fragment must be an
 * AppDownloadList whose lastKeyView is an AppView, or the casts throw.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.widget.item.AppItemUrl;
import com.welrirel.launcher3.widget.view.AppView;

public class AppCheckDeleteDialog extends Dialog {
    Button mdelete_yes;
    Button mdelete_cancel;
    TextView mapp_caption;
    ImageView mapp_icon;
    Context context;
    Activity activity;
    /**
     * Becomes true only after the delete button is pressed, so it can be read after dismissal to
     * see which choice was made.
     */
    boolean isCancel = false;

    /**
     * Built in init to grow to 110% about the centre over 100 ms and hold that size; nothing here
     * starts it.
     */
    ScaleAnimation scaleAnimation;
    AppItemUrl item;
    AppDownloadList appDownloadList;

    /**
     * Focus changes on both buttons are attached but do nothing.
     */
    View.OnFocusChangeListener btnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * This constructor and the protected one skip init, leaving the dialog with no layout,
     * listeners or item.
     */
    public AppCheckDeleteDialog(@NonNull Context context) {
        super(context);
    }

    public AppCheckDeleteDialog(@NonNull Context context, @StyleRes int themeResId, AppFragment appFragment, Activity activity) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
        // Throws ClassCastException if the fragment is not an AppDownloadList.
        this.appDownloadList = (AppDownloadList) appFragment;
        init();
    }

    protected AppCheckDeleteDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppCheckDeleteDialog.this.dismiss();
        }
    };
    View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DataModule.AppCancel(activity, item.getPID());
            isCancel = true;
            AppCheckDeleteDialog.this.dismiss();
        }
    };

    public void init() {
        setContentView(R.layout.inner_layout_check_delete_dialog);
        mdelete_yes = (Button) findViewById(R.id.delete_yes);
        mdelete_cancel = (Button) findViewById(R.id.delete_cancel);
        mapp_caption = (TextView) findViewById(R.id.app_caption);
        mapp_icon = (ImageView) findViewById(R.id.app_icon);
        mdelete_yes.setOnClickListener(mDeleteClickListener);
        mdelete_cancel.setOnClickListener(mCancelClickListener);
        mdelete_yes.setOnFocusChangeListener(btnFocusChangeListener);
        mdelete_cancel.setOnFocusChangeListener(btnFocusChangeListener);

        scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(100);

        // The item is read once while the dialog is built; later changes to lastKeyView do not
        // update it.
        item = ((AppView) appDownloadList.lastKeyView).getAppItemUrl();

        ImageLoader.getInstance().displayImage(item.getmIconDrawable(), mapp_icon);
        mapp_caption.setText(item.getmCaptionString());
        // Initial focus is on cancel, so pressing select without moving does not cancel the
        // download.
        mdelete_cancel.requestFocus();
    }

}
