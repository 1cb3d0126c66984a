/*
 * Base holder for status bar buttons. initHolder installs a focus listener and a key listener, and
 * subclasses supply the target screen through intentAction, their own focus handling, and their
 * reaction to login changes through updateAccountStatus. On DPAD center or Enter, the key listener
 * plays a press animation. After 400 ms it runs intentAction, provided there is no activity or the
 * network check passes.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.status;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.parse.login.LoginStatusResponse;
import com.welrirel.launcher3.one.sdk.video.holder.column.FxcContentHolder;

/**
 * 状态栏
 *
 */
public class StatusItemHolder extends FxcContentHolder {

    public ImageView iconImageView;
    /**
     * Last login status given to updateAccountStatus. Subclasses store it, and StatusVipHolder
     * applies it again when scrolling stops.
     */
    protected int logingStatus;

    public StatusItemHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
        // Status items have no media page, so null is passed for it.
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter, null);
        iconImageView = itemView.findViewById(R.id.fx_id_item_image);
        if (captionTextView != null) {
            // Measured at natural size so subclasses can read getMeasuredWidth before layout.
            captionTextView.measure(0, 0);
        }
    }

    protected void intentAction() {
    }

    protected void initOnFocusChangeListener() {
    }

    protected void initOnKeyListener() {
        itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, int keyCode, KeyEvent event) {
                boolean isOrkVue = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            DataModule.ViewPress(v, 1.0f, 0.9f);
                            if (mediaBaseActivity == null || mediaBaseActivity.checkNetwork()) {
                                // intentAction is posted to the view's queue and runs 400 ms after
                                // the press animation starts.
                                v.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                            intentAction();
                                    }
                                }, 400);
                            }
                            // The key is consumed even when the network check fails, so center and
                            // Enter never reach other handlers. Every other key returns false.
                            isOrkVue = true;
                            break;
                    }
                }
                return isOrkVue;
            }
        });
    }

    @Override
    public void initHolder() {
        super.initHolder();
        initOnFocusChangeListener();
        initOnKeyListener();
    }

    public void updateAccountStatus(int loginStatus, LoginStatusResponse pLoginStatusResponse) {
    }

}
