/*
 * Builds a full-window hint layer in code: Builder fills the title, target and listener into one
 * GuideView. show() attaches the layer to the activity's decor view and places the text under the
 * target after the queued layout step. onKey then drives the two buttons through their selected
 * state rather than real focus. mShowing ties these together: show() does nothing while it is
 * true, dismiss() clears it, and onKey acts on no key while it is false.
 */
package com.welrirel.fxc.module.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrirel.fxc.module.showcase.listener.GuideListener;

/**
 * One first-run hint: a dimmed layer over the activity with the hint text beside its target view
 * and two buttons, confirm and "skip all hints". Keys reach it through onKey (GuideStep passes
 * them on): left/right move between the buttons, OK presses the focused one, Back confirms.
 * Confirm removes the layer and tells the listener onConfirm then onDismiss; skip removes it and
 * tells onHintsSkip.
 */
public class GuideView extends FrameLayout implements View.OnKeyListener {
    private final Activity mActivity;
    private View mTarget;
    private String mTitle;
    /**
     * May stay null; every callback site checks it first.
     */
    private GuideListener mGuideListener;
    /**
     * The preferences name and key are only stored and returned here; this view never reads them
     * itself.
     */
    private String mSharedPreferencesName;
    private String mSharedPreferencesKey;
    private boolean mShowing = false;
    private final TextView mTitleView;
    private final Button mConfirmButton;
    private final Button mSkipButton;
    /**
     * Always mConfirmButton or mSkipButton; the chosen one is the only button with
     * setSelected(true).
     */
    private Button mFocusedButton;

    private GuideView(Activity activity) {
        super(activity);
        mActivity = activity;
        setBackgroundColor(0xB0000000);
        // Clickable so touches landing on the dim layer are consumed here instead of reaching the
        // activity's views underneath.
        setClickable(true);

        mTitleView = new TextView(activity);
        mTitleView.setBackgroundResource(R.drawable.hints_bg);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(20);
        // Added before the buttons, so in this FrameLayout the buttons draw over the text where
        // they overlap.
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int w = getResources().getDimensionPixelSize(R.dimen.btn_width);
        int h = getResources().getDimensionPixelSize(R.dimen.btn_height);
        mConfirmButton = makeButton(activity, R.string.fxc_hints_confirm, w, h,
                R.dimen.btn_confirm_point_x, R.dimen.btn_confirm_point_y);
        mSkipButton = makeButton(activity, R.string.btn_skip_hints, w, h,
                R.dimen.btn_skip_hints_point_x, R.dimen.btn_skip_hints_point_y);
        mFocusedButton = mConfirmButton;
    }

    /**
     * Gives the button a fixed size and places it by left and top margins from dimension
     * resources. With no gravity set, FrameLayout puts it at the top-left offset by those margins.
     */
    private Button makeButton(Context context, int text, int w, int h, int xRes, int yRes) {
        Button b = new Button(context);
        b.setText(text);
        b.setBackgroundResource(R.drawable.selector_hints_btn);
        b.setTextColor(getResources().getColorStateList(R.color.color_selector_hints_btn_text));
        LayoutParams lp = new LayoutParams(w, h);
        lp.leftMargin = getResources().getDimensionPixelSize(xRes);
        lp.topMargin = getResources().getDimensionPixelSize(yRes);
        addView(b, lp);
        return b;
    }

    public View getTarget() {
        return mTarget;
    }

    public String getSharedPreferencesName() {
        return mSharedPreferencesName;
    }

    public void setSharedPreferencesName(String name) {
        mSharedPreferencesName = name;
    }

    public String getSharedPreferencesKey() {
        return mSharedPreferencesKey;
    }

    public void setSharedPreferencesKey(String key) {
        mSharedPreferencesKey = key;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Puts the layer on the activity's window, with the hint text below (or above) the target. */
    public void show() {
        // Guards against a second show(), since adding a view that already has a parent throws.
        if (mShowing) return;
        mTitleView.setText(mTitle);
        if (mTarget != null) {
            // placed once the target has been laid out
            post(new Runnable() {
                @Override
                public void run() {
                    Rect r = new Rect();
                    // Takes the target's visible area in window coordinates. For example, a target
                    // spanning x 100–300 and y 200–260 puts the text's top-left corner at (100,
                    // 260), right under the target's left edge.
                    mTarget.getGlobalVisibleRect(r);
                    LayoutParams lp = (LayoutParams) mTitleView.getLayoutParams();
                    lp.gravity = Gravity.TOP | Gravity.START;
                    lp.leftMargin = r.left;
                    lp.topMargin = r.bottom;
                    mTitleView.setLayoutParams(lp);
                }
            });
        }
        // The decor view spans the whole window, so the layer covers every view of the activity.
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
        // Each show starts with confirm chosen, whatever was chosen when the layer last closed.
        mFocusedButton = mConfirmButton;
        mConfirmButton.setSelected(true);
        mSkipButton.setSelected(false);
    }

    private void dismiss() {
        // Detaches only when there is a parent; if already detached, only the flag is cleared.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        mShowing = false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // True is returned in every case, so every key sent here is consumed, including key-downs
        // and keys while hidden. Acting only on an uncanceled ACTION_UP makes one press act once.
        if (!mShowing || event.getAction() != KeyEvent.ACTION_UP || event.isCanceled()) return true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With just two buttons, left and right both simply swap the choice.
                mFocusedButton = mFocusedButton == mConfirmButton ? mSkipButton : mConfirmButton;
                mConfirmButton.setSelected(mFocusedButton == mConfirmButton);
                mSkipButton.setSelected(mFocusedButton == mSkipButton);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Skip calls neither onConfirm nor onDismiss, only onHintsSkip, after the layer is
                // removed.
                if (mFocusedButton == mSkipButton) {
                    dismiss();
                    if (mGuideListener != null) mGuideListener.onHintsSkip(mTarget);
                } else {
                    confirm();
                }
                break;
            // Back takes the confirm path, so backing out of a hint counts as confirming it.
            case KeyEvent.KEYCODE_BACK:
                confirm();
                break;
            default:
                break;
        }
        return true;
    }

    private void confirm() {
        // Detaches before notifying, so isShowing() is already false inside the callbacks;
        // onConfirm always precedes onDismiss.
        dismiss();
        if (mGuideListener != null) {
            mGuideListener.onConfirm(mTarget);
            mGuideListener.onDismiss(mTarget);
        }
    }

    /**
     * Creates the GuideView up front and writes straight into its private fields. build() returns
     * that same instance every time, so a setter called after build() still changes the built
     * view.
     */
    public static class Builder {
        private final GuideView mGuideView;

        public Builder(Activity activity) {
            mGuideView = new GuideView(activity);
        }

        public Builder setTitle(String title) {
            mGuideView.mTitle = title;
            return this;
        }

        public Builder setTargetView(View view) {
            mGuideView.mTarget = view;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            mGuideView.mGuideListener = listener;
            return this;
        }

        public GuideView build() {
            return mGuideView;
        }
    }
}
