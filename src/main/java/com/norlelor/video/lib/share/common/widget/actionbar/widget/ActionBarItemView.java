/*
 * A focusable action-bar item that inflates a layout with two alternative containers, one holding
 * icon and name and one holding the name only, and keeps their content in step. Text, text colour
 * and background are written to both containers, so switching with setOnlyNameMode shows the same
 * label. Focus changes swap the background between focused and unfocused drawables. Each
 * constructor calls init, which must run before any other method because every setter uses the
 * child views it looks up.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class ActionBarItemView extends FrameLayout {
    private static final String TAG = "home/TopBarItemView";
    protected Context mContext;
    protected ImageView mIconView;
    protected TextView mMessageView;
    protected TextView mNameView;
    protected TextView mOnlyNameView;
    protected ViewGroup mViewGroup;
    protected ViewGroup mNameOnlyViewGroup;

    public ActionBarItemView(Context context) {
        super(context, null);
        init(context);
    }

    public ActionBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionBarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Logs the change, then hands the new state to dealFocusChange, which subclasses can override
     * to restyle focus.
     */
    protected void onFocusChanged(boolean focused, int dir, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, dir, previouslyFocusedRect);
        LogUtils.d(TAG, new Object[]{"onFocusChanged: ", this, " hasFocus: ", Boolean.valueOf(focused)});
        dealFocusChange(focused);
    }

    protected void dealFocusChange(boolean focused) {
        // This goes through the overridden setBackgroundResource below, so the drawable lands on
        // the child containers rather than on this FrameLayout.
        setBackgroundResource(focused ? R.drawable.share_action_bar_bg_focused : R.drawable.share_action_bar_bg_unfocused);
    }

    protected void init(Context context) {
        this.mContext = context;
        // Attaches the inflated layout directly under this view, so the findViewById lookups that
        // follow search that layout.
        LayoutInflater.from(context).inflate(R.layout.share_home_topbar_item_view_new, this, true);
        this.mIconView = (ImageView) findViewById(R.id.share_item_icon);
        this.mNameView = (TextView) findViewById(R.id.share_item_name);
        this.mOnlyNameView = (TextView) findViewById(R.id.share_item_name_only);
        this.mMessageView = (TextView) findViewById(R.id.share_item_message);
        this.mViewGroup = (ViewGroup) findViewById(R.id.share_action_bar_icon_name);
        this.mNameOnlyViewGroup = (ViewGroup) findViewById(R.id.share_action_bar_name_only);
        this.mNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp));
        this.mNameView.setTextColor(getResources().getColor(R.color.action_bar_text_normal));
        this.mNameView.setIncludeFontPadding(false);
        this.mOnlyNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp));
        this.mOnlyNameView.setTextColor(getResources().getColor(R.color.action_bar_text_normal));
        this.mOnlyNameView.setIncludeFontPadding(false);
        // The item takes focus itself while FOCUS_BLOCK_DESCENDANTS below keeps its children from
        // taking it, so onFocusChanged here fires for the whole item.
        setFocusable(true);
        // Resolves to the overridden setBackgroundDrawable, so one drawable instance is set on
        // both containers.
        setBackgroundDrawable(getResources().getDrawable(R.drawable.share_action_bar_bg_unfocused));
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Overridden to paint the two child containers instead of this view; the name-only container
     * is skipped when the layout lookup returned null.
     */
    public void setBackgroundResource(int resId) {
        this.mViewGroup.setBackgroundResource(resId);
        if (mNameOnlyViewGroup != null) {
            this.mNameOnlyViewGroup.setBackgroundResource(resId);
        }
    }

    public void setBackgroundDrawable(Drawable d) {
        this.mViewGroup.setBackgroundDrawable(d);
        if (this.mNameOnlyViewGroup != null) {
            this.mNameOnlyViewGroup.setBackgroundDrawable(d);
        }
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.mIconView.setImageDrawable(iconDrawable);
    }

    public void setIconDrawableWidth(int res) {
        // The argument is a dimension resource id, converted to pixels and written into the icon's
        // existing layout params.
        this.mIconView.getLayoutParams().width = this.mContext.getResources().getDimensionPixelSize(res);
    }

    public void setText(CharSequence name) {
        this.mNameView.setText(name);
        if (this.mOnlyNameView != null) {
            this.mOnlyNameView.setText(name);
        }
    }

    public void setMessageText(String message) {
        this.mMessageView.setText(message);
    }

    public void setMessageBGDrawable(int resid) {
        this.mMessageView.setBackgroundResource(resid);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setMessageVisible(int visible) {
        this.mMessageView.setVisibility(visible);
    }

    public String getName() {
        // Reads only the icon-and-name label; setText keeps the name-only label equal to it.
        return String.valueOf(this.mNameView.getText());
    }

    /**
     * The argument goes straight to TextView.setTextColor(int), so it is used as a colour value.
     * Clearing the paint shader first removes any shader that would otherwise draw over the solid
     * colour.
     */
    public void setTextColor(int resid) {
        this.mNameView.getPaint().setShader(null);
        this.mNameView.setTextColor(resid);
        this.mNameView.invalidate();
        if (this.mOnlyNameView != null) {
            this.mOnlyNameView.getPaint().setShader(null);
            this.mOnlyNameView.setTextColor(resid);
            this.mOnlyNameView.invalidate();
        }
    }

    public TextView getNameView() {
        return this.mNameView;
    }

    public ImageView getIconView() {
        return this.mIconView;
    }

    public TextView getOnlyNameView() {
        return this.mOnlyNameView;
    }

    /**
     * True shows the name-only container and hides the icon-and-name one with GONE, so it takes no
     * layout space. False reverses this.
     */
    public void setOnlyNameMode(boolean onlyNameMode) {
        if (onlyNameMode) {
            if (this.mNameOnlyViewGroup != null) {
                this.mNameOnlyViewGroup.setVisibility(View.VISIBLE);
            }
            this.mViewGroup.setVisibility(View.GONE);
            return;
        }
        if (this.mNameOnlyViewGroup != null) {
            this.mNameOnlyViewGroup.setVisibility(View.GONE);
        }
        this.mViewGroup.setVisibility(View.VISIBLE);
    }
}
