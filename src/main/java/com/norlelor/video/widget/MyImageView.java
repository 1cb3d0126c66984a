package com.norlelor.video.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that tells a listener when it lets go of the drawable it showed, so that the
 * drawable's bitmap can be released.
 */
public class MyImageView extends ImageView {
    private OnDrawableClearListener mOnDrawableClearListener;

    public interface OnDrawableClearListener {
        void onDrawableClear(Drawable drawable);
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDrawableClearListener(OnDrawableClearListener listener) {
        mOnDrawableClearListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable old = getDrawable();
        super.setImageDrawable(drawable);
        if (old != null && old != drawable && mOnDrawableClearListener != null) {
            mOnDrawableClearListener.onDrawableClear(old);
        }
    }
}
