/*
 * Draws a row of rounded vertical bars whose heights jump to new random values while a repeating
 * animator runs, giving a jittering equalizer effect. startAnim reads the view's current width and
 * height, so it needs the view laid out; it places the bars and fixes each bar's height range. It
 * builds one Line and one RectF per bar, in matching list order. The animator's update callback
 * rewrites the RectF tops and bottoms and invalidates, and onDraw only paints those rectangles.
 */
package com.norlelor.video.player.feature.airecognize.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 绘制随机颤动的高度线，形成动效
 */
public class BgmGuideAnimView extends View {
    private final String TAG = "Player/Ui/BgmGuideAnimView";
    private List<Line> mLines; //绘制线
    private ArrayList<RectF> mLinesRectF; //线对应的矩形区域，为了绘制圆角
    private ValueAnimator mAnimator;
    private int mWidth; //视图的宽
    private int mHeight; //视图的高
    private int mSpeceNum;  //间隔个数
    private int mSpeceWidth; //线的间隔距离
    private int mColor = Color.parseColor("#0dffdc");
    /**
     * In pixels; also used as the paint stroke width and as the corner radius in onDraw.
     */
    private int mLineWidth = ResourceUtil.getDimen(R.dimen.dimen_3dp); //线的宽度
    private int mLineCount = 9; //线的个数
    private int frequency = 0; //频率，Animation.updateListener刷新频率太高，每 5 个重绘一次
    private Paint mPaint = new Paint();

    public BgmGuideAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mLinesRectF = new ArrayList<RectF>();
        mLines = new ArrayList<Line>();

    }

    /**
     * start animation
     */
    public void startAnim() {
        LogUtils.d(TAG, "startAnim");
        // Size is captured here only, so later size changes don't move the bars until startAnim
        // runs again.
        mWidth = getWidth();  //获取宽
        mHeight = getHeight(); //获取高
        if (mSpeceNum == 0) { //每个线间隔的个数
            mSpeceNum = (mWidth + mLineWidth) / (mSpeceWidth + mLineWidth);
        }
        mSpeceNum = mLineCount + 1;
        //间隔距离 = （宽-线个数 * 线宽） / （线个数 + 1）
        mSpeceWidth = (mWidth - mLineCount * mLineWidth) / (mLineCount + 1);

        int baseLineX = mSpeceWidth;
        mLines.clear();
        mLinesRectF.clear();
        // With a width of 120 and a line width of 3, the spacing above is (120 - 27) / 10 = 9 by
        // integer division, so line i starts at x = 12 * i + 9, from 9 up to 105, with its right
        // edge at 108.
        for (int i = 0; i < mLineCount; i++) {
            // startX and stopX are equal; each slot is one gap followed by one bar of line width.
            Line l = new Line((mLineWidth + baseLineX) * i + baseLineX, (mLineWidth + baseLineX) * i + baseLineX,
                    0, 0, 0, 0);
            mLines.add(l);
            //这里根据效果给定每个线的min，max的值
            if (i == 0) {
                l.minHeight = 1f * mLineWidth;
                l.maxHeight = 0.25f * mHeight;
            } else if (i == 1) {
                l.minHeight = 2 * mLineWidth;
                l.maxHeight = 0.5f * mHeight;
            } else if (i == 2) {
                l.minHeight = 3 * mLineWidth;
                l.maxHeight = 0.25f * mHeight;
            } else if (i == 3) {
                l.minHeight = 5 * mLineWidth;
                l.maxHeight = 0.5f * mHeight;
            } else if (i == 4) {
                l.minHeight = 8f * mLineWidth;
                l.maxHeight = 1f * mHeight;
            } else if (i == 5) {
                l.minHeight = 1f * mLineWidth;
                l.maxHeight = 0.6f * mHeight;
            } else if (i == 6) {
                l.minHeight = 2 * mLineWidth;
                l.maxHeight = 0.2f * mHeight;
            } else if (i == 7) {
                l.minHeight = 1f * mLineWidth;
                l.maxHeight = 0.4f * mHeight;
            } else if (i == 8) {
                l.minHeight = 2 * mLineWidth;
                l.maxHeight = 0.3f * mHeight;
            } else {
                // Reached only when mLineCount is above 9, giving such bars a range from 0 to the
                // full height.
                l.minHeight = 0;
                l.maxHeight = mHeight;
            }
            // Both Y values are still 0 here, so each rectangle has no height until the update
            // callback first fills in top and bottom.
            mLinesRectF.add(new RectF(l.startX, l.startY, l.stopX + mLineWidth, l.stopY)); //+lineWidth 使宽度左右一致，才能绘制圆饼
        }
        // The 0 to 1 values are never read; the animator only serves as a per-frame clock, and
        // with infinite repeats it runs until stopAnim.
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(5000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                frequency++;
                //控制随机的频率
                if (frequency % 5 == 0) {
                    for (int i = 0; i < mLines.size(); i++) {
                        Line l = mLines.get(i);
                        //当前的线高度 = 线高范围值（max-min） * 随机值 （0.0~1.0）
                        float tmpLineHeight = (l.maxHeight - l.minHeight) / 2 * l.getRandom();
                        //不能小于最小值一半
                        tmpLineHeight = tmpLineHeight < l.minHeight / 2 ? l.minHeight / 2 : tmpLineHeight;
                        l.startY = mHeight / 2.0f - tmpLineHeight; //垂直线的中点为view的高度中点
                        l.stopY = mHeight / 2.0f + tmpLineHeight;//垂直线的中点为view的高度中点
                        // RectF i belongs to Line i because both lists are filled in the same
                        // loop.
                        mLinesRectF.get(i).top = l.startY;
                        mLinesRectF.get(i).bottom = l.stopY;
                    }
                    invalidate();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * stop animation
     */
    public void stopAnim() {
        LogUtils.d(TAG, "stopAnim");
        if (mAnimator != null) {
            // Dropping the reference lets the next startAnim build a fresh animator; the
            // rectangles keep their last heights, so the bars stay drawn as they were.
            mAnimator.end();
            mAnimator.cancel();
            mAnimator.removeAllListeners();
            mAnimator = null;
        }
    }

    /**
     * 测量自身的高宽遵循以下测量规则
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Default size used for any dimension measured as wrap_content.
        int width = ResourceUtil.getDimen(R.dimen.dimen_100dp);
        int height = ResourceUtil.getDimen(R.dimen.dimen_100dp);
        // When neither mode is AT_MOST, the size set by super.onMeasure above stands.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) { //如果宽和高的测量模式都是AT_MOST，即wrap_content 需指定最后的高宽
            setMeasuredDimension(width, height);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) { //当宽为wrap_content时，指定其大小为自定义大小，高使用EXACTLY所测量的大小
            setMeasuredDimension(width, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) { //当高为wrap_content时，指定其大小为自定义大小，宽 使用EXACTLY所测量的大小
            setMeasuredDimension(widthSpecSize, height);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Each rectangle is exactly one line width wide and uses the line width as both corner
        // radii, which rounds the bar's ends.
        super.onDraw(canvas);
        // 绘制每个线
        for (int i = 0; i < mLinesRectF.size(); i++) {
            //绘制线
            canvas.drawRoundRect(mLinesRectF.get(i), mLineWidth, mLineWidth, mPaint);
        }
    }

    /**
     * 代表线，有坐标，长宽（高）的内外部类
     */
    private final class Line {
        public float startX; //矩形的起点X
        public float stopX;  //矩形的结束x
        public float startY; //矩形的起点Y
        public float stopY;  //矩形的结束Y
        public float minHeight;//最小高度
        public float maxHeight;//最大高度

        /**
         * Each line has its own Random, so the bars vary independently.
         */
        private Random mRandom = new Random();//随机对象

        public Line(float startX, float stopX, float startY, float stopY, float minHeight, float maxHeight) {
            this.startX = startX;
            this.stopX = stopX;
            this.startY = startY;
            this.stopY = stopY;
            this.stopY = stopY;
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Returns a value in [0, 1), used as the fraction of the half-range.
         */
        public float getRandom() {
            return mRandom.nextFloat();
        }

    }


}
