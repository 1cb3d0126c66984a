package com.zentaria.lib.widget.viewtooltip;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.lib.widget.view.DrawableUtils;

/**
 * A text tip shown in a popup just above a target view, horizontally centred on it. The tip is a
 * View itself (its holder unbinds its drawables like any other view); the text is drawn by the popup.
 */
public class ViewTip extends View {
	private final Context mContext;
	private final TextView mTextView;
	private final PopupWindow mPopupWindow;
	private View mTargetView;

	public ViewTip(Context context) {
		super(context);
		mContext = context;
		mTextView = new TextView(context);
		mTextView.setTextColor(Color.parseColor("#eeeeee"));
		mTextView.setBackgroundDrawable(DrawableUtils.getNomalDrawable(context, "#e0202020"));
		mTextView.setGravity(Gravity.CENTER);
		mPopupWindow = new PopupWindow(mTextView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.setFocusable(false);
		mPopupWindow.setTouchable(false);
	}

	/**
	 * The padding between the tip's border and its text.
	 */
	public void setMargin(int left, int top, int right, int bottom) {
		mTextView.setPadding(left, top, right, bottom);
	}

	public void setText(CharSequence text) {
		mTextView.setText(text);
	}

	public void setTargetView(View targetView) {
		mTargetView = targetView;
	}

	/**
	 * Shows the tip above the target view; nothing happens without a target or text.
	 */
	public void showOnTarget() {
		if (mTargetView == null || mTargetView.getWindowToken() == null || mTextView.getText() == null
				|| mTextView.getText().length() == 0) {
			return;
		}
		mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		mTargetView.getLocationInWindow(location);
		int x = location[0] + (mTargetView.getWidth() - mTextView.getMeasuredWidth()) / 2;
		int y = location[1] - mTextView.getMeasuredHeight();
		if (mPopupWindow.isShowing()) {
			mPopupWindow.update(x, y, -1, -1);
		} else {
			mPopupWindow.showAtLocation(mTargetView, Gravity.NO_GRAVITY, x, y);
		}
	}

	/**
	 * Shows the tip above the given view, which becomes the target.
	 */
	public void showOn(View targetView) {
		setTargetView(targetView);
		showOnTarget();
	}

	public void hide() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
