/*
 * Builds an error dialog whose text and single button depend on one of three type codes given at
 * construction. The constructor inflates the custom layout, hides the inherited top and message
 * areas, binds the title and content views, fills them through setDisplayText, and wires the
 * button. The button handler reads the same type: for the overtime case it opens network settings
 * by one of two routes, chosen by device vendor or manufacturer, and for every type it then closes
 * the dialog. show() makes the button visible again after the base class shows the dialog.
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

public class DialogAuthID extends FxcDialog{

	public TextView mErrorTitile;
	public TextView mErrortContent;
	/**
	 * Type codes passed to the constructor; both setDisplayText and the button handler switch on
	 * them, so a new code needs a case in each.
	 */
	public static final int AUTHID_FAIL = 0;
	public static final int AUTHID_OVERTIME = 1;
	public static final int AUTHID_ERROR = 2;
	
	public DialogAuthID(Context context,int type) {
		this(context, R.style.FxcDialog,type);

	}
	
	/**
	 * The type is final because the anonymous click handler reads it later.
	 */
	public DialogAuthID(final Context context, int theme,final int type) {
		super(context, theme);

		// The layout must be inflated first, since the findViewById calls below look up views
		// inside it and would return null otherwise.
		setCustomView(R.layout.inner_layou_dialog_authid_error, context);
		
		
		mLinearLayoutTopView.setVisibility(View.GONE);
		mLinearLayoutMsgView.setVisibility(View.GONE);
		mErrorTitile = (TextView) findViewById(R.id.id_error_titile);
		mErrortContent = (TextView) findViewById(R.id.id__error_txt_content);
		// Runs only after both text views are bound, because it writes into them.
		setDisplayText(context,type);
		mButton1.setVisibility(View.VISIBLE);;
		mButton1.requestFocus();
		setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				// AUTHID_FAIL and AUTHID_ERROR only fall through to dismiss(); the overtime block
				// has no break and drops into default, which just breaks.
				switch (type) {
				case AUTHID_FAIL:
				
					break;
				case AUTHID_OVERTIME:
				{
							
							// MStar-vendor or CVTE-manufacturer devices get the standard network
							// settings action, and a missing activity is only logged so the dialog
							// still closes.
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
								// All other devices open network settings through the platform
								// helper with its own action key.
								HisiAppImpl	pHisiAppImpl = new HisiAppImpl();
								pHisiAppImpl.launchSettings(mContext, "action_setting_network");
							}
					
				}
					default:
						break;
				}

				dismiss();
			}
		});

	}

	
	/**
	 * A type outside the three codes matches no case, so the views keep the layout's text and the
	 * button text is not set.
	 */
	private void setDisplayText(Context context,int type){
		
		switch (type) {
		case AUTHID_FAIL:
			
			mErrorTitile.setText(R.string.authid_error_titile);
			
			// The site string picks the failure message, for example "2" selects the bestv text,
			// and any other value, including null, falls to the gitv text.
			FxcDefine.getInstance(mContext);
			String mSite = FxcDefine.getSite();
			if("1".equals(mSite)){
				mErrortContent.setText(context.getResources().getString(R.string.authid_error_msg_fail_cibn)+"\n"+context.getResources().getString(R.string.authid_error_msg_phone));
				
			}else if("2".equals(mSite)){
				mErrortContent.setText(context.getResources().getString(R.string.authid_error_msg_fail_bestv)+"\n"+context.getResources().getString(R.string.authid_error_msg_phone));
			}else{
				mErrortContent.setText(context.getResources().getString(R.string.authid_error_msg_fail_gitv)+"\n"+context.getResources().getString(R.string.authid_error_msg_phone));
			}
			
			withButton1Text(context.getText(R.string.error_b_back));
			break;
		case AUTHID_OVERTIME:
			
			mErrorTitile.setText(R.string.authid_error_titile_overtime);
			mErrortContent.setText(context.getResources().getString(R.string.authid_error_content_overtime)+"\n"+
					context.getResources().getString(R.string.authid_error_content2_overtime)+"\n"+
					context.getResources().getString(R.string.authid_error_advice_overtime));
			withButton1Text(mContext.getText(R.string.setting_network));
			break;
		case AUTHID_ERROR:
			mErrorTitile.setText(R.string.authid_error_titile);
			// The error type sets the title and then hides it, so only the two-line content shows.
			mErrorTitile.setVisibility(View.GONE);
			mErrortContent.setText(context.getResources().getString(R.string.authid_error_msg_toast_error)+"\n"+context.getResources().getString(R.string.authid_error_msg_phone_1));
			withButton1Text(context.getText(R.string.error_b_back_1));
			break;
		}
		
		
	}
	/**
	 * Runs after the base show so the button is visible even if something hid it after
	 * construction.
	 */
	@Override
	public void show() {
		super.show();
		if(mButton1 != null){
			mButton1.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	
	
	
}
