/*
 * Shows a list of text notices one line at a time in a TextSwitcher, replacing the line every five
 * seconds with a bottom-in, top-out animation. startWithList copies the notices and, once the view
 * is shown, displays the first one. With more than one notice it posts a delayed message to a
 * main-looper handler, which advances index, shows the next notice and schedules itself again. The
 * view and that handler share isFlipping, index and the notices list. Hiding the view stops the
 * cycle, showing it rebuilds the children from the first notice, and detaching drops all pending
 * messages.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AnimRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 向上滚动的TextView
 * <p/>
 */

public class VerticalMarqueeView extends TextSwitcher {

    private final static String TAG = "VerticalMarqueeView";
    private int index;
    private static final int MSG_START = 101;
    /**
     * Applied with COMPLEX_UNIT_PX in createTextView, so the value is taken as raw pixels.
     */
    private int textSize = ResourceUtil.getDimen(R.dimen.dimen_19dp);
    private int textColor = ResourceUtil.getColor(R.color.color_b2b2b2);

    private int gravity = Gravity.CENTER;
    //显示的间隔时间
    private int interval = 5 * 1000;

    @AnimRes
    private int inAnimResId = R.anim.share_anim_bottom_in;

    @AnimRes
    private int outAnimResId = R.anim.share_anim_top_out;

    /**
     * setNotices replaces the contents of this list rather than keeping the caller's list, while
     * getNotices hands out this live list.
     */
    private List<CharSequence> notices = new ArrayList<>();

    /**
     * True from startFlipping until stopFlipping; while it is set, start does not restart unless
     * the switcher has no children.
     */
    private boolean isFlipping = false;

    /**
     * The handler holds the view only through a weak reference, so a queued message does not keep
     * the view reachable.
     */
    private Handler mHandler = new MyHandler(Looper.getMainLooper(), this);

    public VerticalMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setFactory();
    }

    private void setFactory() {
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return createTextView();
            }
        });
    }

    public void startWithList(List<CharSequence> notices) {
        startWithList(notices, inAnimResId, outAnimResId);
    }

    private void startWithList(List<CharSequence> notices, @AnimRes int inAnimResId, @AnimRes int
            outAnimResID) {
        // A list that ListUtils reports empty is ignored and the current display is left as is;
        // this also keeps start from reading notices.get(0) on an empty list.
        if (!ListUtils.isEmpty(notices)) {
            setNotices(notices);
            start(inAnimResId, outAnimResID);
        }
    }

    private void start(@AnimRes int inAnimResId, @AnimRes int outAnimResID) {

        LogUtils.d(TAG, "  isFlipping() ", isFlipping, " notices ", notices.toString(),
                "  view count : ", getChildCount(), "  isShown() :  ", isShown(),
                "  getNextView() : ", getNextView());

        // Nothing happens while the view or an ancestor is hidden or it is not attached;
        // onVisibilityChanged calls start again once it is shown.
        if (isShown()) {
            if (!isFlipping || getChildCount() <= 0) {

                clearAnimation();
                // setText writes into the switcher's next child, so after removeAllViews the
                // factory must be set again to rebuild the TextViews first.
                if (getChildCount() == 0) {
                    setFactory();
                }

                setText(notices.get(0));
                // Index 0 matches the text just set, so the first handler tick shows the notice at
                // position 1.
                index = 0;

                // A single notice stays on screen with no animation and no scheduled message.
                if (notices.size() > 1) {
                    setInAndOutAnimation(inAnimResId, outAnimResID);
                    stopFlipping();
                    startFlipping();
                }
            }
        }
    }

    private TextView createTextView() {
        TextView t = new TextView(getContext());
        t.setGravity(gravity);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        t.setSingleLine();
        t.setIncludeFontPadding(false);
        return t;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        // Existing children are recolored here; TextViews built later take the color from the
        // field in createTextView.
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (textView != null) {
                textView.setTextColor(this.textColor);
            }
        }
    }

    public List<CharSequence> getNotices() {
        return notices;
    }

    public void setNotices(List<CharSequence> notices) {
        this.notices.clear();
        this.notices.addAll(notices);
    }

    private void setInAndOutAnimation(@AnimRes int inAnimResId, @AnimRes int outAnimResID) {

        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        setInAnimation(inAnim);
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimResID);
        setOutAnimation(outAnim);
    }

    private void startFlipping() {

        stopFlipping();
        if (getNotices().size() > 1) {

            isFlipping = true;
            mHandler.sendEmptyMessageDelayed(MSG_START, interval);
        }
    }

    private void stopFlipping() {

        isFlipping = false;
        mHandler.removeMessages(MSG_START);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Children and every pending message are dropped, so no queued tick changes the text after
        // detaching.
        removeAllViews();
        clearAnimation();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.d(TAG, "onVisibilityChanged  : ", visibility, "  isShown() : ", isShown());
        if (isShown()) {
            if (!ListUtils.isEmpty(notices)) {
                // Clearing the children makes start see a child count of zero, so it rebuilds them
                // and restarts from the first notice even while a cycle is flagged as running.
                removeAllViews();
                start(inAnimResId, outAnimResId);
            }
        } else {
            stopFlipping();
        }
    }

    /**
     * 定时切换显示的文字
     */
    private static class MyHandler extends Handler {
        private WeakReference<VerticalMarqueeView> reference;

        public MyHandler(Looper looper, VerticalMarqueeView verticalMarqueeView) {
            super(looper);
            reference = new WeakReference<>(verticalMarqueeView);
        }

        @Override
        public void handleMessage(Message msg) {
            VerticalMarqueeView verticalMarqueeView = reference.get();
            if (verticalMarqueeView != null) {
                switch (msg.what) {
                    case MSG_START:
                        // If the list was emptied through getNotices, the cycle ends here instead
                        // of taking a modulo by a size of zero.
                        if (verticalMarqueeView.getNotices().isEmpty()) {
                            verticalMarqueeView.stopFlipping();
                            break;
                        }
                        // With three notices, index goes 1, 2, 3 and shows items 1, 2 and 3 % 3 =
                        // 0; reaching the size resets it to 0, so the sequence repeats and index
                        // never grows.
                        verticalMarqueeView.index++;
                        verticalMarqueeView.setText(verticalMarqueeView.getNotices().get(verticalMarqueeView.index %
                                verticalMarqueeView.getNotices().size()));
                        if (verticalMarqueeView.index == verticalMarqueeView.getNotices().size()) {
                            verticalMarqueeView.index = 0;
                        }
                        // Rescheduling through startFlipping leaves a single pending message and
                        // waits the full interval again.
                        verticalMarqueeView.startFlipping();
                        break;
                }
            }
        }
    }
}
