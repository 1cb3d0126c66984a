/*
 * Full-screen loading overlay that swallows key input. The constructor inflates the loading
 * layout, makes the outer panel and top panel transparent, gives the main area a translucent black
 * background and stretches it to match its parent in both directions. The key listener returns
 * true for every key, so the dialog cannot be closed from the keypad and must be dismissed by
 * code.
 */
package com.welrirel.fxc.share.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zentaria.lib.widget.view.DrawableUtils;
import com.welrirel.fxc.mod.dialog.R;

public class DialogLoading extends FxcDialog {

	public DialogLoading(Context context) {
		this(context, R.style.FxcDialog);
	}

	public DialogLoading(Context context, int theme) {
		super(context, theme);
		setCustomView(R.layout.inner_layout_dialog_loading, context);
		// Both outer panels are cleared so that only the translucent layer set on the main area
		// tints the screen.
		findViewById(R.id.parentPanel).setBackgroundDrawable(DrawableUtils.getNomalDrawable(context, "#00000000"));
		findViewById(R.id.topPanel).setBackgroundDrawable(DrawableUtils.getNomalDrawable(context, "#00000000"));
		mRelativeLayoutView.setBackgroundDrawable(DrawableUtils.getNomalDrawable(context, "#C0000000"));
		setMainLayoutWidthHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Returning true marks each key event as handled, which also stops the back key from
		// cancelling the dialog.
		setOnKeyListener(new OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
	}

}
