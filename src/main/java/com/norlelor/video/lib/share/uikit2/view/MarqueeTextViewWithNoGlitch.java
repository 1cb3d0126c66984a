/*
 * Wraps a single TextView, inflated from a layout into this frame, and gives the frame a fixed
 * background and padding. The setters pass straight through to that inner text view, which must
 * exist with the id marquee in the inflated layout.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;

public class MarqueeTextViewWithNoGlitch extends FrameLayout {
    private TextView marquee;

    public MarqueeTextViewWithNoGlitch(Context context) {
        this(context, null);
    }

    public MarqueeTextViewWithNoGlitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextViewWithNoGlitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.no_glitch_layout, this);
        init(context);
    }

    /**
     * Public, and called by the constructor after inflation; calling it again looks up the text
     * view again and re-applies the background and padding.
     */
    public void init(Context context) {
        this.marquee = (TextView) findViewById(R.id.marquee);
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.dimen_14dp);
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.dimen_9dp);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
        // setBackground exists only from API 16, so older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.share_top_actionbar_tip_bg));
        } else {
            setBackground(getResources().getDrawable(R.drawable.share_top_actionbar_tip_bg));
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * A TextView scrolls its marquee only while selected and while its ellipsize is MARQUEE, which
     * modifyEllipsize can set.
     */
    public void setMarqueeSelected(boolean selected) {
        this.marquee.setSelected(selected);
    }

    public void modifyEllipsize(TextUtils.TruncateAt type) {
        this.marquee.setEllipsize(type);
    }

    public TextView findMarqueeTextView() {
        return this.marquee;
    }

    public void setMarqueeText(CharSequence text) {
        this.marquee.setText(text);
    }

    /**
     * The size is taken as raw pixels, not scaled units.
     */
    public void setMarqueeTextSize(int textSize) {
        this.marquee.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
    }

    public void setMarqueeTextColor(int color) {
        this.marquee.setTextColor(color);
    }

    public void setMarqueeVisibility(int visibility) {
        this.marquee.setVisibility(visibility);
    }
}
