/*
 * Draws a row of time labels under the header label, joined by a thin horizontal rule. onBind
 * loads the label colours for the presenter's skin. Once a presenter with a time list is bound,
 * onDraw centres each label on the presenter's center entry of the same index. It then draws rule
 * segments from that entry's left edge to the label, from the label to its right edge, and on to
 * the next entry's left edge.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.contract.HeaderContract;
import com.norlelor.video.lib.share.uikit2.utils.TypeUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class HeaderView extends AbsHeaderView implements IViewLifecycle<HeaderContract.Presenter>, HeaderContract.View {
    private static final String TAG = HeaderView.class.getSimpleName();
    /**
     * Gap in pixels between the bottom of the header label and the rule; the labels are centred on
     * the same y.
     */
    private static final int PXLINELABELSPACE = ResourceUtil.getPx(16);
    private static final int[] STATESET = new int[]{android.R.attr.state_focused};
    private static final int LINE_COLOR = Color.parseColor("#4EF8F8F8");
    private static final int PX2 = ResourceUtil.getPx(2);
    private ColorStateList mTimeTextColors;
    private int mTimeTextSize = ResourceUtil.getPx(30);

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onBind(HeaderContract.Presenter object) {
        super.onBind(object);
        // The colour list is found by resource name: the fixed prefix with the presenter's skin
        // ending appended, so each skin supplies its own list. If none is returned the field stays
        // null and drawTime leaves the paint colour unchanged.
        this.mTimeTextColors = CloudUtilsGala.getColorStateListFromResidStr(StringUtils.append("share_normal_item_text_color", object.getSkinEndsWith()));
    }

    public void onUnbind(HeaderContract.Presenter object) {
        super.onUnbind(object);
    }

    public void onShow(HeaderContract.Presenter object) {
        super.onShow(object);
    }

    public void onHide(HeaderContract.Presenter object) {
        super.onHide(object);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mPresenter != null) {
            drawTimeLine(canvas);
        }
    }

    private void drawTimeLine(Canvas canvas) {
        if (this.mPresenter.getTimeLine() != null) {
            drawTime(canvas);
        }
    }

    private void drawTime(Canvas canvas) {
        int timeSize = this.mPresenter.getTimeLine().size();
        for (int j = 0; j < timeSize; j++) {
            String text = this.mPresenter.getTimeLine().get(j);
            if (text == null) {
                text = "";
            }
            // The focused entry takes the colour for the focused state and all others take the
            // default. With no colour list the paint keeps its last colour, which after the first
            // entry is LINE_COLOR from drawLine.
            if (this.mTimeTextColors != null) {
                int textColor = this.mTimeTextColors.getDefaultColor();
                if (this.mPresenter.getFocusPosition() == j) {
                    textColor = this.mTimeTextColors.getColorForState(STATESET, 0);
                }
                this.mPaint.setColor(textColor);
            }
            this.mPaint.setTypeface(null);
            this.mPaint.setTextSize((float) this.mTimeTextSize);
            int textWidth = (int) this.mPaint.measureText(text);
            int timeCenter = TypeUtils.castToInt(this.mPresenter.getViewCenterList().get(j));
            // Label width is capped at the presenter's maximum. For example, center 300, measured
            // width 120 and max 100 give beginX 250 and endX 350, and the rule segments stop
            // blankSpace short of these ends.
            int textMinWidth = Math.min(textWidth, this.mPresenter.getTimeTextMaxWidth());
            int beginX = timeCenter - (textMinWidth / 2);
            int endX = beginX + textMinWidth;
            Paint.FontMetrics fm = this.mPaint.getFontMetrics();
            canvas.save();
            // baseline: centered vertically on the line below the label
            canvas.drawText(text, (float) beginX, (float) ((getLabelBottom() + PXLINELABELSPACE) + ((int) (((fm.bottom - fm.top) / 2.0f) - fm.bottom))), this.mPaint);
            canvas.restore();
            drawLine(canvas, TypeUtils.castToInt(this.mPresenter.getViewLeftList().get(j)), beginX - this.mPresenter.getBlankSpace());
            int lineEnd = TypeUtils.castToInt(this.mPresenter.getViewRightList().get(j));
            drawLine(canvas, this.mPresenter.getBlankSpace() + endX, lineEnd);
            // The last entry has no following left edge, so no bridging segment is drawn after it.
            if (j != timeSize - 1) {
                drawLine(canvas, lineEnd, TypeUtils.castToInt(this.mPresenter.getViewLeftList().get(j + 1)));
            }
        }
    }

    private void drawLine(Canvas canvas, int start, int end) {
        int top = getLabelBottom() + PXLINELABELSPACE;
        int bottom = top + PX2;
        canvas.save();
        this.mPaint.setColor(LINE_COLOR);
        canvas.drawRect((float) start, (float) top, (float) end, (float) bottom, this.mPaint);
        canvas.restore();
    }
}
