/*
 * setMaxLine keeps its own cap alongside TextView's. onLayout reports min(line count, cap) only
 * when that value differs from the last one reported. setText resets the last value, so a new text
 * is reported once even when its count matches the previous one.
 */
package com.norlelor.video.player.pushmsg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of the push window: at most maxLine lines; after each layout it tells its listener how
 * many lines the text really takes (capped at maxLine).
 */
public class AlignmentTextView extends TextView {

    public interface OnLineCountListener {
        void getRealCount(int count);
    }

    private int mMaxLine = Integer.MAX_VALUE;
    /**
     * -1 is never a real count, so the first layout after setText always reports.
     */
    private int mLastCount = -1;
    private OnLineCountListener mOnLineCountListener;

    public AlignmentTextView(Context context) {
        super(context);
    }

    public AlignmentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignmentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
        setMaxLines(maxLine);
    }

    public void setOnLineCountListener(OnLineCountListener listener) {
        mOnLineCountListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a text wrapping to five lines with a cap of 3 reports 3, and later layouts with
        // the same result report nothing.
        int count = Math.min(getLineCount(), mMaxLine);
        if (mOnLineCountListener != null && count != mLastCount) {
            mLastCount = count;
            mOnLineCountListener.getRealCount(count);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mLastCount = -1;
        super.setText(text, type);
    }
}
