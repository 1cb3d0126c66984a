/*
 * Tells the user the network is unavailable and offers one button that opens network settings. The
 * constructor inflates the error layout, hides the inherited top and message areas and the title,
 * and picks the content text by whether kids mode is on. The button handler chooses how to open
 * settings from the device vendor or manufacturer, then always dismisses. show() sets the button
 * label and gives it selection and focus each time the dialog appears.
 */
package com.welrirel.fxc.share.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.welrirel.fxc.mod.dialog.R;
import com.welrirel.platform.impl.app.HisiAppImpl;

public class DialogNetworkError extends FxcDialog {
	public TextView mErrorTitile;
	public TextView mErrortContent;

	public DialogNetworkError(Context context) {
		this(context, R.style.FxcDialog);

	}

	public DialogNetworkError(Context context, int theme) {
		super(context, theme);

		setCustomView(R.layout.inner_layou_dialog_network_error, context);
		mLinearLayoutTopView.setVisibility(View.GONE);
		mLinearLayoutMsgView.setVisibility(View.GONE);
		mErrorTitile = (TextView) findViewById(R.id.id_error_titile);
		mErrortContent = (TextView) findViewById(R.id.id__error_txt_content);
		// Only the content line is shown; the title view stays hidden.
		mErrorTitile.setVisibility(View.GONE);
		// Reads a static flag, so its value at construction time fixes the message for the life of
		// this dialog.
		if(FxcDefine.isKidsMode)
		{
			mErrortContent.setText(R.string.kids_internet_error);
		}
		else
		mErrortContent.setText(R.string.internet_error);
		setPanelLayoutWidth(context.getResources().getDimensionPixelOffset(R.dimen.dialog_width));
		setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// MStar-vendor or CVTE-manufacturer devices use the standard network settings
				// action; a missing activity is only logged.
				if (FxcDefine.getInstance(mContext).getVendor() == FxcDefine.Vendor.mstar ||
						FxcDefine.getInstance(mContext).getManufacturer() == FxcDefine.Manufacturer.cvte)
				 {
					 try
					 {
						 Intent	pIntent = new Intent("android.settings.NETWORK_SETTINGS");
						 pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						 mContext.startActivity(pIntent);
					 }
					 catch (ActivityNotFoundException e)
					 {
						 e.printStackTrace();
					 }
				 }
				else
				{
					// Every other device opens network settings through the platform helper with
					// its own action key.
					HisiAppImpl	pHisiAppImpl = new HisiAppImpl();
					pHisiAppImpl.launchSettings(mContext, "action_setting_network");
				}


				// Runs whether or not the settings screen opened, so the dialog never stays up
				// after the button press.
				dismiss();
			}
		});

	}


	@Override
	public void show() {
		super.show();

		// The label is set after the base show, on every show, along with selection and focus so
		// the button is ready for the keypad.
		withButton1Text(mContext.getText(R.string.setting_network));
		if(mButton1 != null){
			mButton1.setVisibility(View.VISIBLE);
			mButton1.setSelected(true);
			mButton1.requestFocusFromTouch();
		}
		
	}
}
