/*
 * Wraps text itself. setAutoSplitText keeps the raw text and, when splitting is on and the content
 * width is known, sets a version with explicit line breaks placed by measuring each character with
 * the view's paint. A later width change re-runs the split on the stored text from a posted
 * Runnable.
 */
package com.welrirel.launcher3.one.sdk.event;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, when auto split is on, breaks its text by character to the view's width
 * instead of at word boundaries, so mixed Chinese and Latin titles fill each line.
 */
public class AutoSplitTextView extends TextView {
    private boolean mEnabled = true;
    /**
     * Holds the unsplit text, so every re-split starts from it and not from an already broken
     * version.
     */
    private String mRawText = "";

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoSplitEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setAutoSplitText(String text) {
        mRawText = text == null ? "" : text;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is zero or less, so the raw text is set and
        // onSizeChanged splits it once the width is known.
        if (mEnabled && width > 0) {
            setText(autoSplitText(width));
        } else {
            setText(mRawText);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mEnabled && w != oldw && !TextUtils.isEmpty(mRawText)) {
            final int width = w - getPaddingLeft() - getPaddingRight();
            // Posting runs the setText after the current size-change pass.
            post(new Runnable() {
                @Override
                public void run() {
                    setText(autoSplitText(width));
                }
            });
        }
    }

    private String autoSplitText(int availableWidth) {
        Paint paint = getPaint();
        // Carriage returns are dropped and existing line breaks are kept; each source line is
        // split on its own.
        String[] lines = mRawText.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            if (paint.measureText(line) <= availableWidth) {
                sb.append(line);
            } else {
                float lineWidth = 0;
                for (int i = 0; i < line.length(); i++) {
                    char ch = line.charAt(i);
                    // Widths add up character by character. With 10px characters and 35px
                    // available, "abcdefg" becomes "abc\ndef\ng".
                    lineWidth += paint.measureText(String.valueOf(ch));
                    if (lineWidth <= availableWidth) {
                        sb.append(ch);
                    } else {
                        sb.append("\n");
                        lineWidth = paint.measureText(String.valueOf(ch));
                        sb.append(ch);
                    }
                }
            }
            if (l < lines.length - 1) sb.append("\n");
        }
        return sb.toString();
    }
}
