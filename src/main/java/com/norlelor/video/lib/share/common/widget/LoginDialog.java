/*
 * A GlobalDialog variant that uses a login content layout: a text line and an optional focusable,
 * clickable text row beneath it. setParams optionally fills that row and stores the content
 * listener, then hands everything else to the base setParams. Once the row is shown, focus is
 * pinned to it for up, left and right, down moves to the OK button, and both buttons move up to
 * it. The row's text and underline colors follow its focus, and D-pad up, left or right on it
 * shake its container, since focus cannot move those ways.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class LoginDialog extends GlobalDialog {

    private View mContentFocusLine;
    private TextView mContentTextFocusAble;
    private RelativeLayout mContentFocus;
    private OnContentListener mOnContentListener;
    
    public LoginDialog(Context context) {
        super(context);
    }
    
    /**
     * This listener is attached to the row only on the setParams path that also stores
     * contentListener.
     */
    private View.OnClickListener mContentTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnContentListener.onContentClick();
        }
    };
    
    @Override
    protected void initParams(){
        super.initParams();
        // Selects the login content layout as this dialog's content resource, in place of the one
        // set by the base class.
        mContentResId = R.layout.share_login_dialog_text_view;
    }
    
    @Override
    protected void initLayout() {
        // Looks up views inside the content layout. The button line and the main text are made
        // visible, while the focusable row is left as laid out until setContentFocusParams runs.
        mContentTextView = (TextView)mContentLayout.findViewById(R.id.share_login_dialog_text);
        mContentFocus = (RelativeLayout)mContentLayout.findViewById(R.id.share_login_dialog_focusable);
        mContentTextFocusAble = (TextView)mContentLayout.findViewById(R.id.share_login_dialog_focusable_text);
        mContentFocusLine = mContentLayout.findViewById(R.id.share_login_dialog_focusable_line);
        
        mBtnLine.setVisibility(View.VISIBLE);
        mContentTextView.setVisibility(View.VISIBLE);
    }
    
    public GlobalDialog setParams(CharSequence contentText, String okBtnText, View.OnClickListener okListener,
            String cancelBtnText, View.OnClickListener cancelListener, OnContentListener contentListener, boolean rightBtnRequestFocus, 
            boolean hasFocusAbleText, CharSequence focusableContentText) {
        // When hasFocusAbleText is false, the focusable row is not shown and the stored content
        // listener is left unchanged.
        if (hasFocusAbleText) {
            setContentFocusAbleText(focusableContentText);
            setOnContentListener(contentListener);
        }
        // The base overload handles the main text, both buttons and which button requests focus.
        return setParams(contentText, okBtnText, okListener, cancelBtnText, cancelListener, rightBtnRequestFocus);
    }

    private GlobalDialog setContentFocusAbleText(CharSequence text) {
        // If the focusable text view has not been looked up yet, the dialog is shown first. The
        // text is set only if the view exists afterward.
        if (mContentTextFocusAble == null) {
            show();
        }
        if (mContentTextFocusAble != null) {
            mContentTextFocusAble.setText(text);
            setContentFocusParams();
        }
        return this;
    }
    
    /**
     * set focus params
     */
    private void setContentFocusParams() {
        //set focusable
        mContentTextFocusAble.setFocusable(true);
        // The dialog itself listens for focus changes, so onFocusChange below receives this row's
        // changes.
        mContentTextFocusAble.setOnFocusChangeListener(this);
        //set content text click listener
        mContentTextFocusAble.setOnClickListener(mContentTextListener);
        //show the content focus layout
        mContentFocus.setVisibility(View.VISIBLE);
        mContentTextFocusAble.setVisibility(View.VISIBLE);
        mContentFocusLine.setVisibility(View.VISIBLE);
        // Pressing up from either button moves focus to the focusable text.
        mButtonOK.setNextFocusUpId(mContentTextFocusAble.getId());
        mButtonCancel.setNextFocusUpId(mContentTextFocusAble.getId());
        // Pointing up, left and right at itself keeps focus on the row for those keys, and down
        // goes to the OK button.
        mContentTextFocusAble.setNextFocusUpId(mContentTextFocusAble.getId());
        mContentTextFocusAble.setNextFocusLeftId(mContentTextFocusAble.getId());
        mContentTextFocusAble.setNextFocusRightId(mContentTextFocusAble.getId());
        mContentTextFocusAble.setNextFocusDownId(mButtonOK.getId());
        
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Base handling runs first. Only the focusable text's id gets the extra color handling.
        super.onFocusChange(v, hasFocus);
        int id = v.getId();
        if (id == R.id.share_login_dialog_focusable_text) {
            if (hasFocus) {
                // Focused: text and underline use item_option. Unfocused: both use
                // dialog_text_color_unsel.
                mContentTextFocusAble.setTextColor(ResourceUtil.getColor(R.color.item_option));
                mContentFocusLine.setBackgroundResource(R.color.item_option);
            }
            else {
                mContentTextFocusAble.setTextColor(ResourceUtil.getColor(R.color.dialog_text_color_unsel));
                mContentFocusLine.setBackgroundResource(R.color.dialog_text_color_unsel);
            }
        }
    }
    
    public interface OnContentListener {
        public void onContentClick();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only key-down events trigger a shake, and every event still goes to super, so normal key
        // and focus handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // isShown is true only when the container and all of its ancestors are
                    // visible, so a hidden row never shakes.
                    if (mContentFocus.isShown() && mContentTextFocusAble.hasFocus()) {
                        //up shake
                        AnimationUtil.shakeAnimation(mContext, mContentFocus, View.FOCUS_UP, 500L, 3.0F, 4.0F);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mContentFocus.isShown() && mContentTextFocusAble.hasFocus()) {
                        //left shake
                        AnimationUtil.shakeAnimation(mContext, mContentFocus, View.FOCUS_LEFT, 500L, 3.0F, 4.0F);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mContentFocus.isShown() && mContentTextFocusAble.hasFocus()) {
                        //right shake
                        AnimationUtil.shakeAnimation(mContext, mContentFocus, View.FOCUS_RIGHT, 500L, 3.0F, 4.0F);
                    }
                    break;
           }
        }
        return super.dispatchKeyEvent(event);
    }
    
    public void setOnContentListener(OnContentListener onSlideListener) {
        mOnContentListener = onSlideListener;
    }
}
