/*
 * Lays out its children like a LinearLayout, but places each DetailExpandButton by its current
 * actual width and height instead of its measured size, so buttons can grow or shrink without a
 * new measure pass. Private LinearLayout state (total length, orientation, divider flags, baseline
 * arrays) is read by reflection through getField. onLayout registers this layout with every child
 * and picks the vertical or horizontal pass. notifyCapsule then posts ExpandRunnable, which
 * repeats that pass each frame until every button reports its capsule finished. initRegister casts
 * every child to DetailExpandButton, so any other child type fails with ClassCastException.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.video.lib.share.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DetailExpandLayout extends LinearLayout {
    private final String TAG = "DetailExpandLayout";
    /**
     * Read from the direction attribute. A value of 0 makes the horizontal pass pin each child's
     * right edge to its measured width; any other value places children left to right.
     */
    private int direction;
    /**
     * Only set in the constructor, to START | TOP. Children therefore default to the top and to
     * the start edge, which resolves to the right in RTL layouts.
     */
    private int mGravity;
    private final static int DEFAULT_EXPAND = 1;
    private final static int INDEX_TOP = 1;
    private final static int INDEX_BOTTOM = 2;

    public DetailExpandLayout(Context context) {
        this(context, null);
    }

    public DetailExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGravity = Gravity.START | Gravity.TOP;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DetailExpandLayout,
                defStyleAttr, 0);
        // A missing direction attribute yields DEFAULT_EXPAND (1), the normal left-to-right
        // placement.
        direction = ta.getInt(R.styleable.DetailExpandLayout_direction, DEFAULT_EXPAND);
        ta.recycle();


    }

    /**
     * Reads a field declared on the direct superclass of the runtime class, by name; when this
     * class is instantiated directly, that superclass is LinearLayout. Any lookup or access
     * failure is printed and null is returned, and callers that unbox the result as Integer or
     * Boolean then throw NullPointerException.
     */
    protected Object getField(String field) {
        Class mSuperClass = getClass().getSuperclass();
        LinearLayout clz = (LinearLayout) mSuperClass.cast(this);
        Field mLengthField = null;
        Object result = null;
        try {
            mLengthField = mSuperClass.getDeclaredField(field);
            mLengthField.setAccessible(true);
            result = mLengthField.get(clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks up a method declared on the direct superclass by name and parameter types and invokes
     * it with the given values; any exception is printed and null is returned.
     */
    private Object getMethod(String method, Class<?>[] types, Object[] values) {
        Class mSuperClass = getClass().getSuperclass();
        Method mLengthField = null;
        Object result = null;
        try {
            mLengthField = mSuperClass.getDeclaredMethod(method, types);
            mLengthField.setAccessible(true);
            result = mLengthField.invoke(mLengthField, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs at the start of every onLayout, so each child holds this layout as its controller;
     * registration is repeated on each pass.
     */
    void initRegister() {
        for (int index = 0; index < getChildCount(); index++) {
            DetailExpandButton child = (DetailExpandButton) getChildAt(index);
            child.registerController(this);
        }
    }

    public void notifyCapsule() {
        // Removing any pending run first keeps at most one ExpandRunnable queued, so repeated
        // notifications do not start parallel animation loops.
        removeCallbacks(mRunnable);
        post(mRunnable);
    }

    /**
     * Starts from the total length LinearLayout computed during the last measure and adds each
     * button's growth since then. For example, an mTotalLength of 200 with one button whose source
     * width is 80 and actual width is 120 gives 240. computeActualSize is called on each child
     * before its actual width is read.
     */
    public int getActualTotalLength() {
        int totalLength = (Integer) getField("mTotalLength");
        for (int index = 0; index < getChildCount(); index++) {
            DetailExpandButton child = (DetailExpandButton) getChildAt(index);
            child.computeActualSize();
            int diffLength = child.getActualWidth() - child.getSrcWidth();
            totalLength += diffLength;
        }
        return totalLength;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The changed flag and bounds arguments are ignored; the whole pass is recomputed from the
        // children's current actual sizes.
        initRegister();
        // Orientation is read reflectively here, while ExpandRunnable uses getOrientation; both
        // select the same pass.
        int mOrientation = (Integer) getField("mOrientation");
        if (mOrientation == LinearLayout.VERTICAL) {
            layoutVertical();
        } else {
            layoutHorizontal();
        }
    }

    /**
     * A single shared instance, so removeCallbacks in notifyCapsule can cancel the pending run.
     */
    ExpandRunnable mRunnable = new ExpandRunnable();

    /**
     * Re-lays out the row and posts itself again until every button reports its capsule finished.
     * The layout matching the current orientation is repeated.
     */
    class ExpandRunnable implements Runnable {
        @Override
        public void run() {
            if (!isCapsuleFinished()) {
                if (getOrientation() == LinearLayout.VERTICAL) {
                    layoutVertical();
                } else {
                    layoutHorizontal();
                }
                post(this);
            }
        }
    }

    /**
     * Stacks children top to bottom, positioning each by its actual size, while the starting
     * offset still uses the unadjusted mTotalLength from measure.
     */
    private void layoutVertical() {
        final int paddingLeft = getPaddingLeft();

        int childTop;
        int childLeft;

        // Where right end of child should go
        final int width = this.getRight() - this.getLeft();
        int childRight = width - this.getPaddingRight();

        // Space available for child
        int childSpace = width - paddingLeft - this.getPaddingRight();

        final int count = this.getChildCount();
        // Steps each button's animation, as getActualTotalLength does for the horizontal pass.
        for (int i = 0; i < count; i++) {
            ((DetailExpandButton) this.getChildAt(i)).computeActualSize();
        }

        final int minorGravity = mGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        final int majorGravity = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int mTotalLength = (Integer) getField("mTotalLength");
        // With a height of 400, mTotalLength of 300 and top padding of 10, CENTER_VERTICAL gives
        // 10 + (400 - 300) / 2 = 60. Because mGravity is fixed to TOP, the default branch is the
        // one normally taken.
        switch (majorGravity) {
            case Gravity.BOTTOM:
                childTop = this.getPaddingTop() + this.getBottom() - this.getTop() - mTotalLength;
                break;

            case Gravity.CENTER_VERTICAL:
                childTop = this.getPaddingTop() + (this.getBottom() - this.getTop() -
                        mTotalLength) / 2;
                break;
            case Gravity.TOP:
            default:
                childTop = this.getPaddingTop();
                break;
        }

        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if (child == null) {
                childTop += 0;
            } else if (child.getVisibility() != View.GONE) {
                // Buttons contribute their animated actual size; other views use their measured
                // size.
                int childWidth = child instanceof DetailExpandButton ?
                        ((DetailExpandButton) child).getActualWidth() : child.getMeasuredWidth();
                int childHeight = child instanceof DetailExpandButton ?
                        ((DetailExpandButton) child).getActualHeight() : child.getMeasuredHeight();

                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();

                int gravity = lp.gravity;
                // A negative gravity means the child set none, so the layout's horizontal gravity
                // applies.
                if (gravity < 0) {
                    gravity = minorGravity;
                }
                // getLayoutDirection exists only from API 17, so older devices are treated as left
                // to right.
                final int layoutDirection = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? View.LAYOUT_DIRECTION_LTR :
                        this.getLayoutDirection();
                final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
                switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.CENTER_HORIZONTAL:
                        childLeft = paddingLeft + ((childSpace - childWidth) / 2)
                                + lp.leftMargin - lp.rightMargin;
                        break;

                    case Gravity.RIGHT:
                        childLeft = childRight - childWidth - lp.rightMargin;
                        break;
                    case Gravity.LEFT:
                    default:
                        childLeft = paddingLeft + lp.leftMargin;
                        break;
                }

                // When the SHOW_DIVIDER flags call for a divider before this child, the divider
                // height read from LinearLayout is added.
                if (this.hasDividerBeforeChildAt_2(i)) {
                    Integer mDividerHeight = (Integer) getField("mDividerHeight");
                    childTop += mDividerHeight;
                }

                childTop += lp.topMargin;
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

                int childSkip = 0;
                i += childSkip;
                childTop += childHeight + lp.bottomMargin + childSkip;
            }
        }
    }


    /**
     * Places children left to right along a row whose starting offset comes from
     * getActualTotalLength, so the row's alignment follows buttons as they grow.
     */
    private void layoutHorizontal() {
        final int paddingTop = this.getPaddingTop();

        int childTop;
        int childLeft;
        final int height = this.getBottom() - this.getTop();

        int childBottom = height - this.getPaddingBottom();
        int childSpace = height - paddingTop - this.getPaddingBottom();

        int dir = 1;

        final int count = this.getChildCount();

        final int majorGravity = mGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        final int minorGravity = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // The baseline alignment flag and the ascent and descent arrays come from the last
        // LinearLayout measure.
        boolean baselineAligned = (Boolean) getField("mBaselineAligned");
        int[] maxAscent = (int[]) getField("mMaxAscent");
        int[] maxDescent = (int[]) getField("mMaxDescent");
        int totalLength = getActualTotalLength();

        int absoluteGravity = Gravity.getAbsoluteGravity(majorGravity, Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                View.LAYOUT_DIRECTION_LTR : this.getLayoutDirection());
        // With start gravity in an RTL layout the RIGHT branch is taken. A layout 300 wide with
        // left padding 10 and a total of 200 gives childLeft = 10 + 300 - 200 = 110.
        switch (absoluteGravity) {
            case Gravity.RIGHT:
                childLeft = this.getPaddingLeft() + this.getRight() - this.getLeft() - totalLength;
                break;


            case Gravity.CENTER_HORIZONTAL:
                childLeft = this.getPaddingLeft() + (this.getRight() - this.getLeft() -
                        totalLength) / 2;
                break;

            case Gravity.START:
            default:
                childLeft = this.getPaddingLeft();
                break;
        }

        int start = 0;


        for (int i = 0; i < count; i++) {
            // dir is 1 and start is 0, so children are visited in index order.
            int childIndex = start + dir * i;
            final View child = this.getChildAt(childIndex);
            if (child == null) {
                childLeft += 0;
            } else if (child.getVisibility() != View.GONE) {
                int childWidth = child instanceof DetailExpandButton ?
                        ((DetailExpandButton) child).getActualWidth() : child.getMeasuredWidth();
                int childHeight = child instanceof DetailExpandButton ?
                        ((DetailExpandButton) child).getActualHeight() : child.getMeasuredHeight();
                int childBaseline = -1;
                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                // -1 is MATCH_PARENT. Match-parent children, and all children when baseline
                // alignment is off, keep childBaseline at -1 and skip the baseline shifts below.
                if (baselineAligned && lp.height != -1) {
                    childBaseline = child.getBaseline();
                }

                int gravity = lp.gravity;
                if (gravity < 0) {
                    gravity = minorGravity;
                }

                switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.CENTER_VERTICAL:
                        childTop = paddingTop + ((childSpace - childHeight) / 2)
                                + lp.topMargin - lp.bottomMargin;
                        break;

                    case Gravity.BOTTOM:
                        childTop = childBottom - childHeight - lp.bottomMargin;
                        if (childBaseline != -1) {
                            int descent = child.getMeasuredHeight() - childBaseline;
                            childTop -= maxDescent[2] - descent;
                        }
                        break;

                    case Gravity.TOP:
                        childTop = paddingTop + lp.topMargin;
                        if (childBaseline != -1) {
                            childTop += maxAscent[1] - childBaseline;
                        }
                        break;

                    default:
                        childTop = paddingTop;
                        break;
                }

                childLeft += lp.leftMargin;
                // Logs the computed edges for the child at index 1 only.
                if (i == INDEX_TOP) {
                    Log.d(TAG, "layoutHorizontal: childRight = " + (childLeft + childWidth)
                            + ", childLeft = " + childLeft
                            + ", childWidth = " + childWidth
                    );
                }
                int left = childLeft;
                int top = childTop;
                int right = childLeft + childWidth;
                int bottom = childTop + childHeight;
                // With direction 0 the child's horizontal edges ignore childLeft and margins. It
                // spans from its measured width minus its actual width up to its measured width,
                // so it stays anchored on the right and grows leftward; a measured width of 120
                // and actual width of 80 give left 40 and right 120.
                if (direction == 0) {
                    left = child.getMeasuredWidth() - childWidth;
                    right = child.getMeasuredWidth();
                }
                child.layout(left, top, right, bottom);
                // Advancing by the actual width shifts later siblings as a button expands.
                childLeft += childWidth + lp.rightMargin;
            }
        }

    }


    /**
     * Decides from the SHOW_DIVIDER flags read from LinearLayout whether a divider precedes
     * childIndex. END is checked for an index equal to the child count, BEGINNING when every
     * earlier child is gone, and MIDDLE otherwise.
     */
    private boolean hasDividerBeforeChildAt_2(int childIndex) {
        boolean hasDivider = true;
        int mShowDividers = (Integer) getField("mShowDividers");
        if (childIndex == this.getChildCount()) {
            if ((mShowDividers & SHOW_DIVIDER_END) == 0) {
                hasDivider = false;
            }
        } else {
            boolean allViewsAreGoneBefore = this.allViewsAreGoneBefore(childIndex);
            if (allViewsAreGoneBefore) {
                if ((mShowDividers & SHOW_DIVIDER_BEGINNING) == 0) {
                    hasDivider = false;
                }
            } else {
                if ((mShowDividers & SHOW_DIVIDER_MIDDLE) == 0) {
                    hasDivider = false;
                }
            }
        }
        return hasDivider;
    }

    /**
     * Returns true for index 0 because the loop has nothing to check; null children count as gone.
     */
    private boolean allViewsAreGoneBefore(int childIndex) {
        for (int i = childIndex - 1; i >= 0; --i) {
            View child = this.getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first unfinished button. An empty layout counts as finished, so ExpandRunnable
     * exits at once.
     */
    public boolean isCapsuleFinished() {
        boolean finished = true;
        for (int index = 0; index < getChildCount(); index++) {
            DetailExpandButton btn = (DetailExpandButton) getChildAt(index);
            if (!btn.isCapsuleFinished()) {
                finished = false;
                break;
            }
        }
        return finished;
    }
}
