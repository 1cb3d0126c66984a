/*
 * Same full-screen, key-swallowing loading overlay as the plain loading dialog, built from a
 * layout that also holds an icon and a message line. The constructor clears the outer panels,
 * tints the main area translucent black, stretches it to fill the parent and consumes every key,
 * so only code can close it. setMessage can replace the message text after construction.
 */
package com.welrirel.fxc.share.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.lib.widget.view.DrawableUtils;
import com.welrirel.fxc.mod.dialog.R;

public class DialogLoadingIcon extends FxcDialog {

	public DialogLoadingIcon(Context context) {
		this(context, R.style.FxcDialog);
	}

	public DialogLoadingIcon(Context context, int theme) {
		super(context, theme);
		setCustomView(R.layout.inner_layout_dialog_loading_icon, context);

		findViewById(R.id.parentPanel).setBackgroundDrawable(DrawableUtils.getNomalDrawable(context, "#00000000"));
		findViewById(R.id.topPanel).setBackgroundDrawable(DrawableUtils.getNomalDrawable(context, "#00000000"));
		mRelativeLayoutView.setBackgroundDrawable(DrawableUtils.getNomalDrawable(context, "#C0000000"));
		setMainLayoutWidthHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Every key is reported as handled, so neither back nor any other key closes the overlay.
		setOnKeyListener(new OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				return true;
			}
		});
	}
	/**
	 * Takes a string resource id and writes it to the message view of the inflated layout; the
	 * cast requires that view to be a TextView.
	 */
	public void setMessage(int resid) {
		((TextView)findViewById(R.id.id_msg_errorcause)).setText(resid);
	}

}
