/*
 * Shows a fixed-layout dialog with one back button that only dismisses it. The constructor
 * inflates the layout, hides the inherited top and message areas and sets the panel width from a
 * dimension resource. Each show() resets the button text and puts selection and focus on the
 * button.
 */
package com.welrirel.fxc.share.dialog;

import android.content.Context;
import android.view.View;

import com.welrirel.fxc.mod.dialog.R;

public class DialogKaraoketv extends FxcDialog {

	public DialogKaraoketv(Context context) {
		this(context, R.style.FxcDialog);

	}

	public DialogKaraoketv(Context context, int theme) {
		super(context, theme);
		setCustomView(R.layout.inner_layout_dialog_karaoketv, context);
		mLinearLayoutTopView.setVisibility(View.GONE);
		mLinearLayoutMsgView.setVisibility(View.GONE);
		setPanelLayoutWidth(context.getResources().getDimensionPixelOffset(R.dimen.dialog_width));

		setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	@Override
	public void show() {
		super.show();

		// Text, selection and focus are applied after the base show, and again on every show.
		withButton1Text(mContext.getText(R.string.error_b_back));
		if(mButton1 != null){
			mButton1.setVisibility(View.VISIBLE);
			mButton1.setSelected(true);
			mButton1.requestFocusFromTouch();
		}
		
	}
	
}
