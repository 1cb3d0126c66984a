/*
 * A two-button dialog that inflates its layout in onCreate and uses the interact_dialog style by
 * default. The "no" and "yes" buttons forward clicks to an optional InteractDialogBtnListener as
 * left and right clicks, and "yes" starts with focus. A D-pad press at an edge makes the focused
 * button shake: left on "no", right on "yes", and up or down on either. Every key event still goes
 * on to the default dispatch.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.widget.util.AnimationUtils;

/**
 * 交互剧返回的dialog
 *
 */
public class InteractDialog extends Dialog {

    private InteractDialogBtnListener mListener;
    /**
     * Kept for the AnimationUtils.shakeAnimation calls in dispatchKeyEvent.
     */
    private Context mContext;

    private TextView mTitle;
    private Button mBtnNo;
    private Button mBtnYes;

    public InteractDialog(@NonNull Context context) {
        super(context, R.style.interact_dialog);
        init(context);
    }

    public InteractDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected InteractDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_interact_dialog);

        mTitle = findViewById(R.id.player_interact_dialog_title);
        mBtnYes = findViewById(R.id.player_interact_dialog_yes);
        mBtnNo = findViewById(R.id.player_interact_dialog_no);

        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftClick();
                }
            }
        });
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick();
                }
            }
        });
        // Initial focus is on the right button, whose click is reported as onRightClick.
        mBtnYes.requestFocus();
    }

    public void setDesc(String desc) {

    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Shakes react only to key-down, so a press and its release produce one shake.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // Every shake passes the same 500, 3, 4 arguments; only the target view and the
            // direction differ.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mBtnNo.hasFocus()) {
                        AnimationUtils.shakeAnimation(mContext, mBtnNo, View.FOCUS_LEFT, 500, 3, 4);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mBtnYes.hasFocus()) {
                        AnimationUtils.shakeAnimation(mContext, mBtnYes, View.FOCUS_RIGHT, 500, 3, 4);
                    }
                    break;
                // Up and down share one branch and both use FOCUS_DOWN. If "yes" lacks focus, "no"
                // is shaken, even when neither button holds focus.
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mBtnYes.hasFocus()) {
                        AnimationUtils.shakeAnimation(mContext, mBtnYes, View.FOCUS_DOWN, 500, 3, 4);
                    } else {
                        AnimationUtils.shakeAnimation(mContext, mBtnNo, View.FOCUS_DOWN, 500, 3, 4);
                    }
                    break;
            }
        }
        // The shake never consumes the event, so default focus movement and click handling still
        // run.
        return super.dispatchKeyEvent(event);
    }

    public void setInteractDialogBtnListener(InteractDialogBtnListener listener) {
        mListener = listener;
    }

    /**
     * mTitle is assigned only in onCreate, so this must be called after the dialog has been
     * created.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Left maps to the "no" button and right to the "yes" button.
     */
    public interface InteractDialogBtnListener {
        //左键回调
        void onLeftClick();

        //右键回调
        void onRightClick();
    }
}
