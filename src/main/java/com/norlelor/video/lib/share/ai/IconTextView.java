/*
 * Draws trimmed text itself in place of TextView's own text drawing. It breaks the text into lines
 * by summed character widths, centres the block vertically, limits it to a maximum line count with
 * an ellipsis on the last shown line, and reserves room for an icon after the final line. onDraw
 * computes the content box from view padding and background padding, and rebuilds the cached line
 * list through getLineParList only when text, width or size change. drawText then paints each line
 * and, when the icon is enabled, reports the icon's top-left corner through the
 * DrawComPleteListener so that another view can be placed there.
 */
package com.norlelor.video.lib.share.ai;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.alignmentview.AlignmentConstant;

import java.util.ArrayList;

public class IconTextView extends TextView {
    private Context mContext = null;
    /**
     * Paint used both to measure and to draw; onDraw copies the TextView's text size and colour
     * into it each time.
     */
    public TextPaint mPaint = null;
    /**
     * Content width and height: the view size minus view padding and background drawable padding,
     * recomputed in onDraw.
     */
    private int mTextWidth = 0;
    private int mTextHeight = 0;
    private String mText = "";
    /**
     * Extra pixels between lines, from the line_space attribute or setLineSpaceIs; it moves
     * baselines but plays no part in line breaking.
     */
    private float mLineSpace = 0.0f;
    private float mTextSize = 0.0f;
    /**
     * Line height taken as the text size truncated to an int, so 28.5f gives 28; every baseline is
     * a multiple of it.
     */
    private int mFontHeight = 0;
    private int mPaddingLeft = 0;
    private int mPaddingRight = 0;
    private int mPaddingTop = 0;
    private int mPaddingBottom = 0;
    /**
     * Cached line breaks, rebuilt when the trimmed text changes, ignoring case, or when the
     * content width or text size changes.
     */
    private ArrayList<LinePar> tempLineArray = null;
    /**
     * Values from the previous draw, compared in onDraw to decide whether tempLineArray must be
     * rebuilt.
     */
    private String mOldText = "";
    private int mOldTextWidth = 0;
    private float mOldTextSize = 0.0f;
    private Typeface mType  = null;
    private int mMaxLine = 3;
    private Rect mBackGroundRect = null;
    /**
     * Start point of the line being drawn; Y is a baseline, as Canvas.drawText expects.
     */
    private float mOffsetX = 0.0f;
    private float mOffsetY = 0.0f;
    private int mIconWidth = 0;
    private boolean mIconEnable = false;
    private float mTextAlign = 0.0f;
    /**
     * Called without a null check whenever the icon is enabled and the last line is drawn, so it
     * has to be set before that happens.
     */
    DrawComPleteListener mDrawComPleteListener = null;
    private final String TAG = "IconTextView@" + Integer.toHexString(hashCode());

    /**
     * One line of the split text: mStart and mEnd are inclusive character indices, mLineCount is
     * the 1-based line number, and mWordSpaceOffset is the excess width per gap (line width minus
     * content width, divided by end minus start), negative when the line falls short.
     */
    private class LinePar {
        private int mEnd;
        private int mLineCount;
        private int mStart;
        private float mWordSpaceOffset;

        private LinePar() {
        }

        public void setStart(int start) {
            this.mStart = start;
        }

        public void setEnd(int end) {
            this.mEnd = end;
        }

        public void setLineCount(int mLineNum) {
            this.mLineCount = mLineNum;
        }

        public void setWordSpaceOffset(float mWordSpaceOffset) {
            this.mWordSpaceOffset = mWordSpaceOffset;
        }

        public int getStart() {
            return this.mStart;
        }

        public int getEnd() {
            return this.mEnd;
        }

        public int getLineCount() {
            return this.mLineCount;
        }

        public float getWordSpaceOffset() {
            return this.mWordSpaceOffset;
        }
    }

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads max_line (default 3), line_space (default 0) and text_align (default 0) from the
     * icontext styleable. Field initializers run after super(), so mType is still null here and
     * the paint starts as MONOSPACE until setTypeface is called.
     */
    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.icontext);
        if (mTypedArray != null) {
            this.mContext = context;
            this.mPaint = new TextPaint();
            if (this.mType != null) {
                this.mPaint.setTypeface(this.mType);
            } else {
                this.mPaint.setTypeface(Typeface.MONOSPACE);
            }
            this.mPaint.setAntiAlias(true);
            this.mMaxLine = mTypedArray.getInteger(R.styleable.icontext_max_line, 3);
            this.mLineSpace = mTypedArray.getDimension(R.styleable.icontext_line_space, 0.0f);
            this.mTextAlign = (float) mTypedArray.getInteger(R.styleable.icontext_text_align, 0);
            mTypedArray.recycle();
        }
    }

    @Override
    public void setTypeface(Typeface type) {
        this.mType = type;
        if (this.mPaint != null) {
            this.mPaint.setTypeface(type);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Leading and trailing whitespace and newlines are trimmed before line breaking; empty
        // text draws nothing, and super.onDraw is not called, so TextView draws no text of its
        // own.
        this.mText = getText().toString().trim();
        this.mBackGroundRect = getBgDrawablePaddings(getBackground());
        if (!StringUtils.isEmpty(this.mText)) {
            this.mTextSize = getTextSize();
            this.mFontHeight = (int) this.mTextSize;
            this.mTextWidth = getWidth();
            this.mTextHeight = getHeight();
            this.mPaddingRight = getPaddingRight() + this.mBackGroundRect.right;
            this.mPaddingBottom = getPaddingBottom() + this.mBackGroundRect.bottom;
            this.mPaddingLeft = getPaddingLeft() + this.mBackGroundRect.left;
            this.mPaddingTop = getPaddingTop() + this.mBackGroundRect.top;
            this.mTextWidth = (this.mTextWidth - this.mPaddingLeft) - this.mPaddingRight;
            this.mTextHeight = (this.mTextHeight - this.mPaddingTop) - this.mPaddingBottom;
            this.mPaint.setTextSize(this.mTextSize);
            this.mPaint.setColor(getCurrentTextColor());
            if (!this.mOldText.equalsIgnoreCase(this.mText) || this.mOldTextWidth != this.mTextWidth || this.mOldTextSize != this.mTextSize) {
                this.tempLineArray = getLineParList(this.mText);
            }
            drawText(this.tempLineArray, this.mText, canvas);
            this.mOldText = this.mText;
            this.mOldTextWidth = this.mTextWidth;
            this.mOldTextSize = this.mTextSize;
        }
    }

    /**
     * These setters only store a value; nothing is redrawn until the view next draws.
     */
    public void setIconWidth(int iconWidth) {
        this.mIconWidth = iconWidth;
    }

    /**
     * Sets the line limit drawText applies; TextView.setMaxLines is a separate setting.
     */
    public void setMaxLineIs(int maxLine) {
        this.mMaxLine = maxLine;
    }

    public void setLineSpaceIs(int lineSpace) {
        this.mLineSpace = (float) lineSpace;
    }

    public void setIconEnable(boolean iconEnable) {
        this.mIconEnable = iconEnable;
    }

    /**
     * Returns the drawable's padding, or an all-zero Rect when there is no background.
     */
    private Rect getBgDrawablePaddings(Drawable mDrawable) {
        Rect mRect = new Rect();
        if (mDrawable != null) {
            mDrawable.getPadding(mRect);
        }
        return mRect;
    }

    /**
     * Splits the text into lines that fit the available width, keeping opening marks
     * off line ends and closing marks off line starts where possible.
     */
    private ArrayList<LinePar> getLineParList(String mTextStr) {
        // Returns null for empty text, and drawText then draws nothing.
        if (mTextStr == null || mTextStr.isEmpty()) {
            return null;
        }
        // tempStart is the first index of the current line, tempLineWordWidth is the sum of
        // rounded-up character widths since then, and tempLineCount is the number of lines added
        // so far.
        int tempStart = 0;
        int tempLineWordWidth = 0;
        int tempLineCount = 0;
        ArrayList<LinePar> tempLineArray = new ArrayList<>();
        for (int i = 0; i < mTextStr.length(); i++) {
            char tempChar = mTextStr.charAt(i);
            float wordWidth = 0.0f;
            String tempString = String.valueOf(tempChar);
            if (!(tempString == null || tempString.isEmpty())) {
                // Each character is measured alone and rounded up, so the sum can exceed the width
                // of the whole string measured at once.
                wordWidth = AlignmentConstant.getWidthofString(tempString, this.mPaint);
            }
            // A newline ends the line and is kept as its last index; a newline at the very start
            // of a line (tempStart == i) is measured like an ordinary character instead.
            if (tempChar == '\n' && tempStart != i) {
                tempLineCount++;
                addLinePar(tempStart, i, tempLineCount, 0.0f, tempLineArray);
                if (i == mTextStr.length() - 1) {
                    return tempLineArray;
                }
                tempStart = i + 1;
                tempLineWordWidth = 0;
            } else {
                tempLineWordWidth = (int) (((double) tempLineWordWidth) + Math.ceil((double) wordWidth));
                // A line breaks once its summed width reaches mTextWidth.
                if (tempLineWordWidth >= this.mTextWidth) {
                    tempLineCount++;
                    float tempSpaceOffsets;
                    if (AlignmentConstant.isLeftPunctuation(tempChar) && i > tempStart) {
                        // an opening mark moves to the next line
                        i--;
                        // Decrementing i lets the loop's i++ revisit the mark as the first
                        // character of the next line; the offset leaves out the mark's width.
                        tempSpaceOffsets = (float) (tempLineWordWidth - Math.ceil((double) wordWidth) - this.mTextWidth) / (i - tempStart);
                        addLinePar(tempStart, i, tempLineCount, tempSpaceOffsets, tempLineArray);
                    } else if (AlignmentConstant.isRightPunctuation(tempChar)) {
                        // A closing mark that is the last character is left out of this line; when
                        // it is narrower than the content width, the i == length - 1 branch below
                        // adds it as a final line of its own.
                        if (i == mTextStr.length() - 1) {
                            i--;
                            addLinePar(tempStart, i, tempLineCount, 0.0f, tempLineArray);
                        } else {
                            // Otherwise the closing mark stays at the end of this overflowing
                            // line, and the character after it decides whether that character
                            // joins it.
                            tempChar = mTextStr.charAt(i + 1);
                            if (AlignmentConstant.isHalfPunctuation(tempChar) || AlignmentConstant.isPunctuation(tempChar)) {
                                // A following opening mark will start the next line, so this line
                                // ends at the closing mark.
                                if (AlignmentConstant.isLeftPunctuation(tempChar)) {
                                    tempSpaceOffsets = (float) (tempLineWordWidth - this.mTextWidth) / (i - tempStart);
                                    addLinePar(tempStart, i, tempLineCount, tempSpaceOffsets, tempLineArray);
                                } else {
                                    // a following closing mark is kept on this line as well
                                    float nextWordWidth = 0.0f;
                                    String nextString = String.valueOf(tempChar);
                                    if (!(nextString == null || nextString.isEmpty())) {
                                        nextWordWidth = AlignmentConstant.getWidthofString(nextString, this.mPaint);
                                    }
                                    i++;
                                    tempSpaceOffsets = (float) (tempLineWordWidth + Math.ceil((double) nextWordWidth) - this.mTextWidth) / (i - tempStart);
                                    addLinePar(tempStart, i, tempLineCount, tempSpaceOffsets, tempLineArray);
                                }
                            } else {
                                // A following ordinary character starts the next line.
                                tempSpaceOffsets = (float) (tempLineWordWidth - this.mTextWidth) / (i - tempStart);
                                addLinePar(tempStart, i, tempLineCount, tempSpaceOffsets, tempLineArray);
                            }
                        }
                    } else if (AlignmentConstant.isHalfPunctuation(tempChar) || AlignmentConstant.isPunctuation(tempChar)) {
                        // Other punctuation that causes the overflow stays at the line end instead
                        // of starting the next line.
                        tempSpaceOffsets = (float) (tempLineWordWidth - this.mTextWidth) / (i - tempStart);
                        addLinePar(tempStart, i, tempLineCount, tempSpaceOffsets, tempLineArray);
                    } else if (i >= 1) {
                        char preChar = mTextStr.charAt(i - 1);
                        if (AlignmentConstant.isLeftPunctuation(preChar) && i - 1 > tempStart) {
                            // the preceding opening mark moves to the next line together with this character
                            String preString = String.valueOf(preChar);
                            float preWordWidth = 0.0f;
                            if (preString != null && !preString.isEmpty()) {
                                preWordWidth = AlignmentConstant.getWidthofString(preString, this.mPaint);
                            }
                            // i -= 2 rewinds the loop so that both the opening mark and this
                            // character are measured again on the next line; both widths come off
                            // the offset.
                            i -= 2;
                            tempSpaceOffsets = (float) (tempLineWordWidth - Math.ceil((double) wordWidth) - Math.ceil((double) preWordWidth) - this.mTextWidth) / (i - tempStart);
                            addLinePar(tempStart, i, tempLineCount, tempSpaceOffsets, tempLineArray);
                        } else if (i > tempStart) {
                            i--;
                            tempSpaceOffsets = (float) (tempLineWordWidth - Math.ceil((double) wordWidth) - this.mTextWidth) / (i - tempStart);
                            addLinePar(tempStart, i, tempLineCount, tempSpaceOffsets, tempLineArray);
                        } else {
                            // A character wider than the line on its own stays alone on it.
                            addLinePar(tempStart, i, tempLineCount, 0.0f, tempLineArray);
                        }
                    }
                    // After a break, i is the line's last index; the next line starts right after
                    // it, and the loop's i++ lands on tempStart, so any characters pushed back are
                    // measured again.
                    if (i == mTextStr.length() - 1) {
                        return tempLineArray;
                    }
                    tempStart = i + 1;
                    tempLineWordWidth = 0;
                } else if (i == mTextStr.length() - 1) {
                    tempLineCount++;
                    addLinePar(tempStart, i, tempLineCount, 0.0f, tempLineArray);
                    return tempLineArray;
                }
            }
        }
        return tempLineArray;
    }

    private void addLinePar(int start, int end, int lineCount, float wordSpaceOffset, ArrayList<LinePar> lineList) {
        if (lineList != null) {
            LinePar linePar = new LinePar();
            linePar.setLineCount(lineCount);
            linePar.setStart(start);
            linePar.setEnd(end);
            linePar.setWordSpaceOffset(wordSpaceOffset);
            lineList.add(linePar);
        }
    }

    private void drawText(ArrayList<LinePar> tempLineArray, String mTextStr, Canvas canvas) {
        if (!(tempLineArray == null || canvas == null || mTextStr == null || mTextStr.equals(""))) {
            // Only the first mMaxLine lines are drawn; the last one shown can take in the next
            // line's text and an ellipsis.
            int lineTotalNum = tempLineArray.size();
            if (lineTotalNum > this.mMaxLine) {
                lineTotalNum = this.mMaxLine;
            }
            String lastLineWords = mTextStr.substring(tempLineArray.get(lineTotalNum - 1).getStart(), tempLineArray.get(lineTotalNum - 1).getEnd() + 1);
            // The last shown line's width reverses the offset: measured width minus offset times
            // its gap count, which for a broken line comes close to mTextWidth.
            float lastLineWordsOffsets = -tempLineArray.get(lineTotalNum - 1).getWordSpaceOffset() * ((float) (tempLineArray.get(lineTotalNum - 1).getEnd() - tempLineArray.get(lineTotalNum - 1).getStart()));
            float lastLineWidth = AlignmentConstant.getWidthofString(lastLineWords, this.mPaint) + lastLineWordsOffsets;
            // Centres the block vertically; for example, content height 120, font height 30, 2
            // lines and line space 10 give (120 - 60 - 20) / 2 = 20.
            float topOffset = ((((float) this.mTextHeight) - (((float) this.mFontHeight) * ((float) lineTotalNum))) - (((float) lineTotalNum) * this.mLineSpace)) / 2.0f;
            if (this.mIconEnable && ((float) this.mIconWidth) + lastLineWidth > ((float) this.mTextWidth) && lineTotalNum != this.mMaxLine) {
                // the icon wraps onto an extra line
                topOffset = ((((float) this.mTextHeight) - (((float) this.mFontHeight) * ((float) (lineTotalNum + 1)))) - (((float) (lineTotalNum + 1)) * this.mLineSpace)) / 2.0f;
            }
            // With text_align 1, centring assumes mMaxLine lines, so the first line stays in the
            // same place whatever the line count.
            if (this.mTextAlign == 1.0f) {
                topOffset = ((((float) this.mTextHeight) - (((float) this.mFontHeight) * ((float) this.mMaxLine))) - (((float) this.mMaxLine) * this.mLineSpace)) / 2.0f;
            }
            for (int lineNum = 0; lineNum < lineTotalNum; lineNum++) {
                LinePar linePar = tempLineArray.get(lineNum);
                int start = linePar.getStart();
                int end = linePar.getEnd();
                float spaceOffset = linePar.getWordSpaceOffset();
                int lineCount = linePar.getLineCount();
                // Lines whose start lies after their end, or whose end lies past the text, are
                // skipped.
                if (start <= end && end <= mTextStr.length() - 1) {
                    String allString = mTextStr.substring(start, end + 1);
                    // lineWidth serves only to place the icon; the string itself is drawn
                    // unstretched by a single drawText call.
                    float lineWidth = (-spaceOffset) * ((float) (end - start));
                    lineWidth = AlignmentConstant.getWidthofString(allString, this.mPaint) + lineWidth;
                    this.mOffsetY = ((((float) this.mFontHeight) * ((float) lineCount)) + (((float) (lineCount - 1)) * this.mLineSpace)) + ((float) this.mPaddingTop);
                    this.mOffsetY += topOffset;
                    this.mOffsetX = 0.0f + ((float) this.mPaddingLeft);
                    // Only the last shown line places the icon or receives the ellipsis.
                    if (lineCount == lineTotalNum) {
                        if (this.mIconEnable) {
                            float marginLeft;
                            float marginTop;
                            if (((float) this.mIconWidth) + lineWidth <= ((float) this.mTextWidth)) {
                                marginLeft = lineWidth + ((float) this.mPaddingLeft);
                                marginTop = ((float) ((lineCount - 1) * this.mFontHeight) + (lineCount * this.mLineSpace)) + ((float) this.mPaddingTop);
                                marginTop = marginTop + topOffset + ((float) (this.mFontHeight - this.mIconWidth));
                                this.mDrawComPleteListener.onDrawComplete((int) marginLeft, (int) marginTop);
                            } else if (lineCount < this.mMaxLine) {
                                marginLeft = this.mOffsetX;
                                marginTop = ((float) (this.mFontHeight * lineCount) + ((lineCount + 1) * this.mLineSpace)) + ((float) this.mPaddingTop);
                                marginTop = marginTop + topOffset + ((float) (this.mFontHeight - this.mIconWidth));
                                this.mDrawComPleteListener.onDrawComplete((int) marginLeft, (int) marginTop);
                            } else if (lineCount == this.mMaxLine) {
                                if (lineCount < tempLineArray.size()) {
                                    allString = allString + mTextStr.substring(tempLineArray.get(lineCount).getStart(), tempLineArray.get(lineCount).getEnd() + 1);
                                }
                                allString = (String) TextUtils.ellipsize(allString, this.mPaint, (float) (this.mTextWidth - this.mIconWidth), TextUtils.TruncateAt.END);
                                marginLeft = AlignmentConstant.getWidthofString(allString, this.mPaint) + ((float) this.mPaddingLeft);
                                marginTop = ((float) ((lineCount - 1) * this.mFontHeight) + (lineCount * this.mLineSpace)) + ((float) this.mPaddingTop);
                                marginTop = marginTop + topOffset + ((float) (this.mFontHeight - this.mIconWidth));
                                this.mDrawComPleteListener.onDrawComplete((int) marginLeft, (int) marginTop);
                            }
                        } else if (lineCount < tempLineArray.size()) {
                            allString = allString + mTextStr.substring(tempLineArray.get(lineCount).getStart(), tempLineArray.get(lineCount).getEnd() + 1);
                            allString = (String) TextUtils.ellipsize(allString, this.mPaint, (float) this.mTextWidth, TextUtils.TruncateAt.END);
                        }
                    }
                    canvas.drawText(allString, this.mOffsetX, this.mOffsetY, this.mPaint);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; BaseIconTextProvider sets a new one on each setText.
     */
    public void setOnDrawComPleteListener(DrawComPleteListener drawComPleteListener) {
        this.mDrawComPleteListener = drawComPleteListener;
    }
}
