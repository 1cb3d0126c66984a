/*
 * Extends ProgressBar to paint highlighted spans over the normal bar after it has drawn.
 * setPartLineList stores the spans and the total duration. Each draw then scales every PartLine's
 * start and end position from the 0..duration range to pixels across the current width. Each span
 * is filled as a full-height rectangle in a color taken from resources. Storing the spans does not
 * trigger a redraw, so new spans show on the next draw pass.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.status;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.welrirel.launcher3.R;

import java.util.List;

public class PartProgressBar extends ProgressBar {


    private List<PartLine> partLineList;
    private Paint starPaint;
    private int duration;
    private int progressBarWidth = 0;

    public PartProgressBar(Context context) {
        this(context, null);
    }

    public PartProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starPaint = new Paint();
        starPaint.setColor(getResources().getColor(R.color.media_part_progressbar_star));
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getProgress();
        // Returning when duration is 0 also keeps transf from dividing by zero.
        if ((partLineList == null || partLineList.isEmpty()) || duration == 0) {
            return;
        }
        // The width is read on every draw so that transf scales to the current layout size.
        progressBarWidth = getWidth();
        drawStarRegion(canvas);
    }

    private void drawStarRegion(Canvas canvas) {
        for (int index = 0; index < partLineList.size(); index++) {
            // Positions are cast to int before scaling, so any fractional part is dropped.
            int startPosition = transf((int) partLineList.get(index).getStartPosition(), duration);
            int endPosition = transf((int) partLineList.get(index).getEndPosition(), duration);
            // coordinate x,y, the progressBar should draw from (0,0) to (progressbarwidth,progressbar height)
            Rect rect = new Rect(startPosition, 0, endPosition, getHeight());
            canvas.drawRect(rect, starPaint);
        }
    }

    public void setPartLineList(List<PartLine> partLineList, int duration) {
        this.partLineList = partLineList;
        this.duration = duration;
    }


    // maps a playback position within the duration to an x coordinate on the bar
    private int transf(int position, int duration) {
        // The position is first rounded to a whole step of getMax(), then scaled to pixels using
        // integer division. For example, position 30000, duration 120000, max 100 and width 800
        // give 0.25 × 100 = 25, then 25 × 800 / 100 = 200 px.
        return Math.round((float) position / duration * getMax()) * progressBarWidth / getMax();
    }
}
