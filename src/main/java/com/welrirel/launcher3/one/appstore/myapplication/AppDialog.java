/*
 * Action menu dialog for an app item, with delete, info and cancel buttons. Delete goes to
 * AppDownloadList.deleteCheck for a download-list fragment, or to the fragment's delete otherwise,
 * then dismisses. Info uses the fragment's own mInfoClickListener and is hidden unless isStroeApp
 * is true. The first public constructor never sets that flag, so info is always hidden there.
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

public class AppDialog extends Dialog {
    static final String TAG = "AppDialog";
    Button mdelete;
    Button minfo;
    Button mcancel;
    Context context;
    Activity activity;
    /**
     * Defaults to false; only the themed constructor sets it.
     */
    boolean isStroeApp;
    AppFragment appFragment;
    ScaleAnimation scaleAnimation;


    public AppDialog(@NonNull Context context, AppFragment appFragment, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.appFragment = appFragment;
        init();
    }

    public AppDialog(@NonNull Context context, @StyleRes int themeResId, AppFragment appFragment, Activity activity, boolean isStroeApp) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
        this.isStroeApp = isStroeApp;
        this.appFragment = appFragment;
        init();
    }

    /**
     * Skips init, leaving no layout or listeners and appFragment null.
     */
    protected AppDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppDialog.this.dismiss();
        }
    };

    View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A download-list fragment is sent to deleteCheck rather than delete; other fragments
            // delete directly.
            if (appFragment instanceof AppDownloadList) {
                ((AppDownloadList) appFragment).deleteCheck();
            } else {
                appFragment.delete();
            }
            AppDialog.this.dismiss();

        }
    };

    View.OnFocusChangeListener btnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    public void init() {

        setContentView(R.layout.inner_layout_app_dialog);

        mdelete = (Button) findViewById(R.id.delete);
        minfo = (Button) findViewById(R.id.info);
        mcancel = (Button) findViewById(R.id.cancel);

        mdelete.setOnClickListener(mDeleteClickListener);
        // The click is handled by the fragment's listener; the dialog does not dismiss itself for
        // this button.
        minfo.setOnClickListener(appFragment.mInfoClickListener);
        mcancel.setOnClickListener(mCancelClickListener);

        mdelete.setOnFocusChangeListener(btnFocusChangeListener);
        minfo.setOnFocusChangeListener(btnFocusChangeListener);
        mcancel.setOnFocusChangeListener(btnFocusChangeListener);

        // The info button is removed from the layout, not just made invisible, unless the item is
        // a store app.
        if (!isStroeApp) {
            minfo.setVisibility(View.GONE);
        }
    }
}
