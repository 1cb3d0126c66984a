package com.welrirel.fxc.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrirel.fxc.mod.dialog.R;

/**
 * The frame every fxc dialog shares: a full-window layer (mRelativeLayoutView) holding a panel
 * (parentPanel) with a title area (topPanel), a message area, the subclass's own view (set with
 * setCustomView) and one button, hidden until a subclass shows it.
 */
public class FxcDialog extends Dialog {
    protected Context mContext;
    protected RelativeLayout mRelativeLayoutView;
    protected LinearLayout mLinearLayoutPanel;
    protected LinearLayout mLinearLayoutTopView;
    protected LinearLayout mLinearLayoutMsgView;
    protected FrameLayout mCustomView;
    protected Button mButton1;
    private int mDuration = 0;

    public FxcDialog(Context context) {
        this(context, R.style.FxcDialog);
    }

    public FxcDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.fxc_dialog_frame);
        mRelativeLayoutView = (RelativeLayout) findViewById(R.id.fxc_dialog_root);
        mLinearLayoutPanel = (LinearLayout) findViewById(R.id.parentPanel);
        mLinearLayoutTopView = (LinearLayout) findViewById(R.id.topPanel);
        mLinearLayoutMsgView = (LinearLayout) findViewById(R.id.fxc_dialog_msg);
        mCustomView = (FrameLayout) findViewById(R.id.fxc_dialog_custom);
        mButton1 = (Button) findViewById(R.id.fxc_dialog_button1);
    }

    /** Puts the given layout into the panel, below the title and message areas. */
    public void setCustomView(int layoutResId, Context context) {
        mCustomView.removeAllViews();
        LayoutInflater.from(context).inflate(layoutResId, mCustomView, true);
    }

    public void setButton1Click(View.OnClickListener listener) {
        mButton1.setOnClickListener(listener);
    }

    public void withButton1Text(CharSequence text) {
        mButton1.setText(text);
    }

    /** Fades the dialog in over the given milliseconds each time it is shown. */
    public FxcDialog withDuration(int duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (mDuration > 0) {
            mRelativeLayoutView.setAlpha(0f);
            mRelativeLayoutView.animate().alpha(1f).setDuration(mDuration).start();
        }
    }

    public void setPanelLayoutWidth(int width) {
        ViewGroup.LayoutParams lp = mLinearLayoutPanel.getLayoutParams();
        lp.width = width;
        mLinearLayoutPanel.setLayoutParams(lp);
    }

    /** Sizes the panel (-1 fills the window in that direction). */
    public void setMainLayoutWidthHeight(int width, int height) {
        ViewGroup.LayoutParams lp = mLinearLayoutPanel.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mLinearLayoutPanel.setLayoutParams(lp);
    }
}
