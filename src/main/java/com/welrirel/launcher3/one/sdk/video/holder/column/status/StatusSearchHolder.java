/*
 * Status bar search button that expands when focused. Collapsed, it shows only the icon at width
 * 60. On focus its caption fades in and the chip grows to the caption's measured width plus 80,
 * both scaled by calculationSize. Losing focus cancels the fade, hides the caption and shrinks the
 * chip back. Pressing the button opens the search screen.
 */
package com.welrirel.launcher3.one.sdk.video.holder.column.status;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.ResizeAnimation;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;

/**
 * 状态栏
 * 搜索按钮
 *
 */
public class StatusSearchHolder extends StatusItemHolder {

    public StatusSearchHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
        super(itemView, pActivity, mOwnerRecycler, mFxcBaseAdapter);
        captionTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty so the base layout update does not override the widths set here and by the focus
     * animations.
     */
    @Override
    public void updateLayoutParams() {
    }

    @Override
    protected void updateMargin() {
        // The top margin is a fixed 12 passed through calculationSize twice rather than a value
        // from the item; the other three sides come from itemData.
        setMargin(
                ScreenParameter.calculationSize(itemData.getMLeft()),
                ScreenParameter.calculationSize(ScreenParameter.calculationSize(12)),
                ScreenParameter.calculationSize(itemData.getMRight()),
                ScreenParameter.calculationSize(itemData.getMBottom()));
    }

    @Override
    public void initHolder() {
        super.initHolder();
        captionTextView.setText(itemData.getTitle());
        iconImageView.setImageResource(R.drawable.fxc_selector_top_status_plus_search);
        // The width set at bind time follows the current focus: 147 with the caption faded in when
        // focused, 60 when not. A rebound chip is therefore sized without waiting for a focus
        // change.
        ViewGroup.LayoutParams lp = chipMainLayout.getLayoutParams();
        ((RecyclerView.LayoutParams) lp).setMargins(0, 0, 0, 0);
        if (itemView.isFocused()) {
            lp.width = ScreenParameter.calculationSize(147);
            captionTextView.animate().setDuration(400).alpha(1.0f).start();
        } else {
            captionTextView.setAlpha(0.0f);
            lp.width = ScreenParameter.calculationSize(60);
        }
    }


    @Override
    protected void intentAction() {
        // Any failure while starting the search screen, such as no activity handling the action,
        // is caught and printed.
        try {
            mIntent = new Intent("com.welrirel.fxc.intent.action.SearchFrame");
            mediaBaseActivity.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initOnFocusChangeListener() {
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                setSelected(focused);
                ResizeAnimation resizeAnimation = null;
                if (focused) {
                    // Gaining focus also scrolls the list back to its top page.
                    scrollToTopPage();

                    captionTextView.animate().setDuration(400).alpha(1.0f).start();
                    resizeAnimation = new ResizeAnimation(chipMainLayout, ScreenParameter.calculationSize(captionTextView.getMeasuredWidth() + 80));
                } else {
                    // The running fade is cancelled first so it cannot raise the alpha again after
                    // the caption is hidden.
                    captionTextView.animate().cancel();
                    captionTextView.setAlpha(0.0f);
                    resizeAnimation = new ResizeAnimation(chipMainLayout, ScreenParameter.calculationSize(60));
                }

                if (resizeAnimation != null) {
                    resizeAnimation.setDuration(300);
                    chipMainLayout.startAnimation(resizeAnimation);
                }
            }
        });
    }
}
