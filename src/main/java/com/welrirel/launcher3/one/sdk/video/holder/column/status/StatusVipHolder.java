/*
 * Status bar VIP button whose caption switches between two texts by login status. Pressing it
 * opens the payment screen, and focusing it selects the chip and scrolls the list to its top page.
 * The login status is kept in logingStatus and applied again when scrolling stops, so the caption
 * follows the last known status even after the holder is rebound. Its key listener replaces the
 * base one so that it also consumes DPAD right while focused.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.parse.login.LoginStatusResponse;

/**
 * 状态栏
 * VIP圖標按鈕
 *
 */
public class StatusVipHolder extends StatusItemHolder {

    public StatusVipHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter);
    }

    /**
     * 进入付费页面
     */
    @Override
    protected void intentAction() {
        // The payment screen is started in a new task, with PAYMENTTYPE 3 and an empty EPGINFO in
        // the extras.
        mIntent = new Intent("com.zentaria.intent.action.paymentbase");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle mBundle = new Bundle();
        mBundle.putInt("PAYMENTTYPE", 3);
        mBundle.putString("EPGINFO", "");
        mIntent.putExtras(mBundle);
        mediaBaseActivity.startActivity(mIntent);
    }

    @Override
    protected void initOnFocusChangeListener() {
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                LogUtil.v("StatusVipHolder.focused=" + focused);
                // Selection follows focus, and gaining focus scrolls the list to its top page.
                setSelected(focused);
                if (focused) {
                    LogUtil.v("scrollToTopPage()");
                    scrollToTopPage();
                }
            }
        });
    }


    @Override
    protected void initOnKeyListener() {
        itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, int keyCode, KeyEvent event) {
                boolean isOrkVue = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {

                        case KeyEvent.KEYCODE_DPAD_RIGHT:

                            // Right is consumed while the item has focus, so focus cannot move
                            // right from this button.
                            if (itemView.hasFocus()) {
                                isOrkVue = true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            // Center and Enter work as in the base listener: press animation,
                            // network check, then intentAction after 400 ms, with the key consumed
                            // either way.
                            DataModule.ViewPress(v, 1.0f, 0.9f);
                            if (mediaBaseActivity == null || mediaBaseActivity.checkNetwork()) {
                                v.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        intentAction();
                                    }
                                }, 400);
                            }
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
        iconImageView.setImageResource(R.drawable.fxc_selector_top_status_plus_vip);
        // The caption is made visible on each bind, after the base listeners are installed.
        captionTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollIdle() {
        // No response is passed because this holder uses only the status value.
        updateAccountStatus(logingStatus, null);
    }

    @Override
    public void updateAccountStatus(int loginStatus, LoginStatusResponse pLoginStatusResponse) {
        logingStatus = loginStatus;
        // Statuses 0 and 1 show the first caption and 2 shows the second; any other value leaves
        // the caption as it is. The text is set only when it differs from the wanted string, so
        // repeated calls on scroll idle do not reset a caption that is already correct.
        switch (loginStatus) {
            case 0:
            case 1:
                if (!captionTextView.getText().equals(itemView.getContext().getResources().getString(R.string.top_item_caption_vip1))) {
                    captionTextView.setText(R.string.top_item_caption_vip1);
                }
                break;
            case 2:
                if (!captionTextView.getText().equals(itemView.getContext().getResources().getString(R.string.top_item_caption_vip2))) {
                    captionTextView.setText(R.string.top_item_caption_vip2);
                }
                break;
        }
    }
}
