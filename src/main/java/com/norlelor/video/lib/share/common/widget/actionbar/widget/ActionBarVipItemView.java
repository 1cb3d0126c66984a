/*
 * Shows a VIP entry for the action bar, inflated from a layout with an icon, a name, a marquee tip
 * and a message badge. setBackgroundResource and setBackgroundDrawable are redirected to an inner
 * parent group, and the background chosen depends on both focus and whether the tip is visible.
 * showVipTipInfo and hideVipTipInfo toggle the tip, switch between the market and plain
 * backgrounds and start or stop the marquee by selecting the tip. Other setters write straight to
 * the matching child.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.lowMemOptim.LowMemOptimFuncs;
import com.norlelor.video.lib.share.uikit2.view.MarqueeTextView;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class ActionBarVipItemView extends FrameLayout implements IActionBarOperation {
    private static final String TAG = "home/TopBarItemView";
    private ImageView mIconView;
    private TextView mNameView;
    private MarqueeTextView mTipView;
    private TextView mMessageView;
    private LinearLayout mLinearLayout;
    private Context mContext;
    /**
     * Inner container that receives every background passed to setBackgroundResource or
     * setBackgroundDrawable.
     */
    private ViewGroup mViewGroup;

    public ActionBarVipItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ActionBarVipItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionBarVipItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates into this frame and must find mViewGroup before any setBackgroundResource call,
     * because the override below dereferences it.
     */
    protected void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.share_home_topbar_vip_item_view_new, this, true);

        mLinearLayout = (LinearLayout) findViewById(R.id.share_action_bar_pre);
        mIconView = (ImageView) findViewById(R.id.share_item_vip_icon);
        mNameView = (TextView) findViewById(R.id.share_item_vip_name);
        mTipView = (MarqueeTextView) findViewById(R.id.share_item_vip_tip);
        mMessageView = (TextView) findViewById(R.id.share_item_vip_message);
        mViewGroup = (ViewGroup) findViewById(R.id.share_action_bar_vip_parent);

        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp));
        mNameView.setTextColor(getResources().getColor(R.color.action_bar_text_normal));
        mNameView.setIncludeFontPadding(false);
        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp));
        mTipView.setTextColor(getResources().getColor(R.color.action_bar_text_normal));
        mTipView.setIncludeFontPadding(false);

        setFocusable(true);
        setBackgroundResource(R.drawable.share_action_bar_bg_unfocused);

        // Children cannot take focus, so focus lands on this frame and onFocusChanged drives the
        // background.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        LogUtils.d(TAG, "onFocusChanged: ", this, " hasFocus: ", hasFocus);
        dealFocusChange(hasFocus);
    }

    /**
     * Picks one of four backgrounds: tip shown and focused gives vip_market_focused, shown and
     * unfocused vip_market_unfocus, hidden and focused share_action_bar_vip_bg_focused, hidden and
     * unfocused share_action_bar_bg_unfocused.
     */
    protected void dealFocusChange(boolean hasFocus) {
        boolean isVipTipShown = isVipTipShown();
        setBackgroundResource(isVipTipShown ? hasFocus ? R.drawable.vip_market_focused : R.drawable.vip_market_unfocus :
                hasFocus ? R.drawable.share_action_bar_vip_bg_focused : R.drawable.share_action_bar_bg_unfocused);
    }

    public void showVipTipInfo(CharSequence text) {
        LogUtils.d("IActionBarVipItemView", "showVipTipInfo: ", text);
        // The tip is made visible first, since startMarquee checks visibility and would skip a
        // hidden tip.
        mTipView.setVisibility(VISIBLE);
        mTipView.setText(text);
        setBackgroundResource(hasFocus() ? R.drawable.vip_market_focused : R.drawable.vip_market_unfocus);
        // The marquee starts except on low-memory devices whose optimizations report no marquee
        // support.
        if(!MemoryLevelInfo.isLowMemoryDevice() || LowMemOptimFuncs.get().isSupportMarquee()) {
            startMarquee();
        }
    }

    public void hideVipTipInfo() {
        mTipView.setVisibility(GONE);
        setBackgroundResource(hasFocus() ? R.drawable.share_action_bar_vip_bg_focused : R.drawable.share_action_bar_bg_unfocused);
        // Selection is cleared directly because the tip is already hidden here, and stopMarquee
        // would skip a hidden tip.
        mTipView.setSelected(false);
    }

    public void startMarquee() {
        // Selecting the tip view is the only state changed, and only while the tip is visible.
        if (isVipTipShown()) {
            mTipView.setSelected(true);
        }
    }

    public void stopMarquee() {
        if (isVipTipShown()) {
            mTipView.setSelected(false);
        }
    }

    public boolean isVipTipShown() {
        return mTipView.getVisibility() == VISIBLE;
    }


    /**
     * don't need it
     */
    @Override
    public void setFocusBackgroundColor(int focusBackgroundColor) {
    }

    /**
     * don't need it
     */
    @Override
    public void setFocusBackgroundColor(int focusBackgroundStartColor, int focusBackgroundEndColor) {
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Routed to the inner group, so the frame's own background stays unchanged.
        mViewGroup.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        mViewGroup.setBackgroundDrawable(background);
    }

    @Override
    public void setIconDrawable(Drawable icon) {
        mIconView.setImageDrawable(icon);
    }

    public void setIconDrawableWidth(int resDimenId) {
        // The dimension resource is converted to pixels and written into the existing layout
        // params; no new params object is set.
        mIconView.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(resDimenId);
    }

    public void setText(CharSequence text) {
        mNameView.setText(text);
    }

    public void setMessageText(String text) {
        mMessageView.setText(text);
    }

    public void setMessageBGDrawable(int resId) {
        mMessageView.setBackgroundResource(resId);
    }

    public void setMessageVisible(int visible) {
        mMessageView.setVisibility(visible);
    }

    public String getName() {
        return String.valueOf(mNameView.getText());
    }

    @Override
    public void setTextColor(int color) {
        // The color goes to both the name and the tip.
        mNameView.setTextColor(color);
        mTipView.setTextColor(color);
    }
}
