/*
 * Draws a single line of text over a drawable background sized to fit that text. The setters only
 * store values, which draw applies to a shared Paint each time. Text and background must both be
 * set before draw, since it measures the text and reads the background's padding directly.
 */
package com.norlelor.video.albumlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TextCanvas extends ViewCanvas {
    private Context context;
    private Drawable background;
    private Paint paint;
    private Rect textBounds = new Rect();
    private Rect padding = new Rect();
    private int textSize = 13;
    private String text;
    private int textColor = -1;

    public TextCanvas(Context context) {
        this.context = context;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setBackground(int res) {
        this.background = this.context.getResources().getDrawable(res);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        this.paint.setColor(this.textColor);
        this.paint.setTextSize((float) this.textSize);
        // The bounds give the text's offset from its baseline: with height 40, text height 20 and
        // bounds top -16, the baseline sits at 26, and x is padding.left plus getPaddingLeft minus
        // bounds.left.
        this.paint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        this.background.getPadding(this.padding);
        int width = 0;
        // Height comes from the view when positive, otherwise from the measured text height.
        int height = 0 + (getHeight() > 0 ? getHeight() : this.textBounds.height());
        // Width is the background's left padding plus the text width plus the view's left and
        // right padding.
        this.background.setBounds(0, 0, (0 + (this.padding.left + this.textBounds.width())) + (getPaddingLeft() + getPaddingRight()), height);
        this.background.draw(canvas);
        // Text is vertically centred within the background.
        canvas.drawText(this.text, ((float) (width + this.padding.left)) + (((float) (width + getPaddingLeft())) - ((float) this.textBounds.left)), ((float) ((height - this.textBounds.height()) / 2)) - ((float) this.textBounds.top), this.paint);
        canvas.restore();
    }
}
