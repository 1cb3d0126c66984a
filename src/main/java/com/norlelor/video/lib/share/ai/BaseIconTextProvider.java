/*
 * Overlays an animated icon right after the last drawn line of an IconTextView that sits inside a
 * RelativeLayout. The constructor marks the provider usable only when both the layout and the view
 * are given; otherwise every setter does nothing. setIconWidth and setIconDrawable tell the view
 * how much room to reserve, and setText installs a draw callback. Each time the view reports the
 * icon position, the ImageView is removed, added again at that spot, and its AnimationDrawable
 * started. onDestroy stops the animation and clears the drawable, so later callbacks return early.
 */
package com.norlelor.video.lib.share.ai;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class BaseIconTextProvider {
    private static final String TAG = "BaseIconTextProvider";

    protected Context mContext = null;
    protected IconTextView mIconTextView = null;
    protected RelativeLayout mRelativeLayout = null;

    /**
     * Single ImageView reused for every placement; it is removed before each add because a view
     * that already has a parent cannot be added again.
     */
    protected ImageView mImageView = null;

    private boolean isInit = false;
    private Drawable mDrawable = null;
    /**
     * Side length in pixels of the square icon; it is kept while the drawable is null, so a later
     * non-null drawable restores it.
     */
    private int mIconWidth = 0;

    public BaseIconTextProvider(Context context, RelativeLayout layout, IconTextView iconTextView) {
        this.mContext = context;
        this.mRelativeLayout = layout;
        this.mIconTextView = iconTextView;

        initView();
    }

    public void initLayout(ViewGroup viewGroup) {}

    private void initView() {
        if (this.mRelativeLayout == null || this.mIconTextView == null) {
            return;
        }
        this.isInit = true;
        this.mImageView = new ImageView(this.mContext);
    }

    public void setText(String text) {
        if (this.isInit) {
            this.mIconTextView.setText(text);
            // The listener replaces any earlier one on every call and runs from inside the view's
            // draw, once per draw while the icon is enabled.
            this.mIconTextView.setOnDrawComPleteListener(new DrawComPleteListener() {
                @Override
                public void onDrawComplete(int x, int y) {
                    LogUtils.d(BaseIconTextProvider.TAG, "draw position = ", Integer.valueOf(x), ",", Integer.valueOf(y));
                    if (BaseIconTextProvider.this.mDrawable == null) {
                        return;
                    }
                    if (BaseIconTextProvider.this.mImageView.getParent() != null) {
                        BaseIconTextProvider.this.mRelativeLayout.removeView(BaseIconTextProvider.this.mImageView);
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseIconTextProvider.this.mIconWidth, BaseIconTextProvider.this.mIconWidth);
                    // The view reports x and y relative to its own left and top edges; adding its
                    // position and subtracting the layout padding turns them into margins inside
                    // the RelativeLayout. Example: padding 20, view left 50 and x 30 give a margin
                    // of 60, which is 80 from the layout edge.
                    layoutParams.setMargins((BaseIconTextProvider.this.mIconTextView.getLeft() + x) - BaseIconTextProvider.this.mRelativeLayout.getPaddingLeft(), (BaseIconTextProvider.this.mIconTextView.getTop() + y) - BaseIconTextProvider.this.mRelativeLayout.getPaddingTop(), 0, 0);
                    // The drawable must be an AnimationDrawable, since it is cast and started once
                    // the view has been added.
                    BaseIconTextProvider.this.mImageView.setImageDrawable(BaseIconTextProvider.this.mDrawable);
                    BaseIconTextProvider.this.mRelativeLayout.addView(BaseIconTextProvider.this.mImageView, layoutParams);
                    ((AnimationDrawable) BaseIconTextProvider.this.mDrawable).start();
                }
            });
        }
    }

    public void setIconWidth(int width) {
        if (this.isInit) {
            this.mIconWidth = width;
            this.mIconTextView.setIconWidth(width);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            this.mImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Null removes the overlay and makes the view reserve no width; non-null re-enables the icon
     * with the width stored by the last setIconWidth.
     */
    public void setIconDrawable(Drawable drawable) {
        if (this.isInit) {
            this.mDrawable = drawable;
            if (this.mDrawable == null) {
                if (this.mImageView.getParent() != null) {
                    this.mRelativeLayout.removeView(this.mImageView);
                }
                this.mIconTextView.setIconEnable(false);
                this.mIconTextView.setIconWidth(0);
                return;
            }
            this.mIconTextView.setIconEnable(true);
            this.mIconTextView.setIconWidth(this.mIconWidth);
        }
    }

    public void setTextColor(int color) {
        if (this.isInit) {
            this.mIconTextView.setTextColor(color);
        }
    }

    /**
     * Sets both TextView's own line limit and the limit IconTextView applies when it draws.
     */
    public void setTextMaxLines(int maxLines) {
        if (this.isInit) {
            this.mIconTextView.setMaxLines(maxLines);
            this.mIconTextView.setMaxLineIs(maxLines);
        }
    }

    /**
     * The value becomes TextView's extra line spacing and also the spacing IconTextView uses for
     * its own baselines.
     */
    public void setTextLineSpace(int lineSpace) {
        if (this.isInit) {
            this.mIconTextView.setLineSpacing((float) lineSpace, 1.0f);
            this.mIconTextView.setLineSpaceIs(lineSpace);
        }
    }

    /**
     * The ImageView stays in the layout; only the animation stops and the drawable is dropped, so
     * later draw callbacks return at the null check.
     */
    public void onDestroy() {
        if (this.isInit && this.mDrawable != null) {
            ((AnimationDrawable) this.mDrawable).stop();
            this.mDrawable = null;
        }
    }
}
