/*
 * A Dialog that builds its own view tree in code: a content area, a separator line and a row with
 * OK and Cancel buttons. initParams runs in the constructor and picks the content: a TextView when
 * mContentResId is 0, otherwise the inflated layout. buildViews runs once, whether reached first
 * from onCreate, show or setParams, and then calls initLayout so subclasses can look up their
 * views. setParams fills the text and buttons and moves focus, and onFocusChange recolours the two
 * buttons as focus moves.
 */
package com.norlelor.video.lib.share.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's standard dialog: a content area (a text by default, or the layout mContentResId) over
 * an OK and a Cancel button. Subclasses adjust initParams/initLayout; setParams fills it in.
 */
public class GlobalDialog extends Dialog implements View.OnFocusChangeListener {
    private static final int COLOR_FOCUSED = 0xFF5AB4FF;
    private static final int COLOR_NORMAL = 0xFF424242;

    protected Context mContext;
    protected int mContentResId;
    protected View mContentLayout;
    protected TextView mContentTextView;
    protected Button mButtonOK;
    protected Button mButtonCancel;
    protected View mBtnLine;
    /**
     * Guards buildViews, so views made early by setParams are not rebuilt when the dialog is
     * created or shown.
     */
    private boolean mCreated;
    private CharSequence mPendingText;

    public GlobalDialog(Context context) {
        super(context);
        mContext = context;
        // Runs before a subclass's field initialisers, so an override must not rely on its own
        // initialised fields.
        initParams();
    }

    /** Sets what the content area shows before the views are built. */
    protected void initParams() {
        mContentResId = 0;
    }

    /** Looks up the subclass's views in mContentLayout once it is inflated. */
    protected void initLayout() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildViews();
    }

    private void buildViews() {
        if (mCreated) {
            return;
        }
        mCreated = true;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xF0202020);
        // Padding is 24 density-independent pixels; for example, at density 2.0 that is 48 px on
        // each side.
        int pad = (int) (24 * mContext.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        FrameLayout content = new FrameLayout(mContext);
        // With a layout id, mContentTextView stays null, so setParams' text is ignored and
        // getContentTextView returns null.
        if (mContentResId != 0) {
            mContentLayout = LayoutInflater.from(mContext).inflate(mContentResId, content, false);
        } else {
            mContentTextView = new TextView(mContext);
            mContentTextView.setTextColor(Color.WHITE);
            mContentLayout = mContentTextView;
        }
        content.addView(mContentLayout);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBtnLine = new View(mContext);
        mBtnLine.setBackgroundColor(0x33FFFFFF);
        // Nothing in this class shows the separator; it stays gone unless a subclass makes it
        // visible.
        mBtnLine.setVisibility(View.GONE);
        root.addView(mBtnLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setGravity(Gravity.CENTER);
        mButtonOK = newButton();
        mButtonCancel = newButton();
        buttons.addView(mButtonOK);
        buttons.addView(mButtonCancel);
        root.addView(buttons);
        setContentView(root);
        // Runs after setContentView, so a subclass can find its views inside mContentLayout.
        initLayout();
        if (mPendingText != null && mContentTextView != null) {
            mContentTextView.setText(mPendingText);
        }
    }

    private Button newButton() {
        Button b = new Button(mContext);
        b.setId(View.generateViewId());
        b.setFocusable(true);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(COLOR_NORMAL);
        b.setOnFocusChangeListener(this);
        // Buttons start gone; only a setParams call with a button text makes that button visible.
        b.setVisibility(View.GONE);
        return b;
    }

    @Override
    public void show() {
        buildViews();
        super.show();
    }

    /**
     * Shows contentText and the buttons that have a text; a button's click runs its listener
     * (the dialog stays open unless the listener dismisses it).
     */
    public GlobalDialog setParams(CharSequence contentText, String okBtnText, View.OnClickListener okListener,
                                  String cancelBtnText, View.OnClickListener cancelListener, boolean rightBtnRequestFocus) {
        // Builds the views first, so setParams may be called before show and the buttons exist to
        // be filled.
        buildViews();
        mPendingText = contentText;
        if (mContentTextView != null) {
            mContentTextView.setText(contentText);
        }
        setButton(mButtonOK, okBtnText, okListener);
        setButton(mButtonCancel, cancelBtnText, cancelListener);
        // Cancel gets focus only when asked for and visible; in every other case the OK button
        // gets the request.
        Button focus = rightBtnRequestFocus && mButtonCancel.getVisibility() == View.VISIBLE ? mButtonCancel : mButtonOK;
        focus.requestFocus();
        return this;
    }

    public GlobalDialog setParams(CharSequence contentText, String okBtnText, View.OnClickListener okListener) {
        // Cancel's null text keeps that button hidden, so only OK shows.
        return setParams(contentText, okBtnText, okListener, null, null, false);
    }

    private static void setButton(Button button, String text, View.OnClickListener listener) {
        // Only null hides a button; an empty string still shows one with no text.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public TextView getContentTextView() {
        return mContentTextView;
    }

    public Button getOkButton() {
        return mButtonOK;
    }

    public Button getCancelButton() {
        return mButtonCancel;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the two dialog buttons register this listener, yet the check keeps other views from
        // being recoloured.
        if (v == mButtonOK || v == mButtonCancel) {
            v.setBackgroundColor(hasFocus ? COLOR_FOCUSED : COLOR_NORMAL);
        }
    }
}
