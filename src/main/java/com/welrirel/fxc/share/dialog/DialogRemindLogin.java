/*
 * Prompts the user to log in and closes itself when the system asks to close dialogs for the home
 * key or the recent-apps key. show() sets the button label, shows the dialog, registers a receiver
 * for the close-system-dialogs broadcast and focuses the button. dismiss() unregisters that
 * receiver when a flag shows it is registered. The button opens the manual account-login activity
 * and then dismisses, so each exit path ends with the receiver unregistered.
 */
package com.welrirel.fxc.share.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.welrirel.fxc.mod.dialog.R;

public class DialogRemindLogin extends FxcDialog {
	/**
	 * Tracks registration so dismiss() unregisters at most once; unregistering a receiver that is
	 * not registered would throw.
	 */
	private boolean mReceiverRegistered = false;
	private BroadcastReceiver myBroadcast = new BroadcastReceiver()
	{  
	    @Override  
	    public void onReceive(Context context, Intent intent)  
	    {  
	    	// Only the home and recent-apps reasons close the dialog; other reasons and a missing
	    	// reason leave it showing.
	    	if ( Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) ) 
            {
	    		String reason = intent.getStringExtra("reason");
                if (reason != null) 
                {
	    			if ( "homekey".equals(reason))
	    			{
	    				// This calls the overridden dismiss(), which also unregisters this
	    				// receiver.
	    				dismiss();
	    			}
	    			else if (  "recentapps".equals(reason))
	    			{
	    				dismiss();
	    			}
                }

            }
	    }  
	};
	public DialogRemindLogin(Context context) {
		this(context, R.style.FxcDialog);
	}

	public DialogRemindLogin(final Context context, int theme) {
		super(context, theme);
		
		setCustomView(R.layout.inner_layout_dialog_remindlogin, context);
		mLinearLayoutTopView.setVisibility(View.GONE);
		mLinearLayoutMsgView.setVisibility(View.GONE);
		
		setPanelLayoutWidth(context.getResources().getDimensionPixelOffset(R.dimen.dialog_width));
		
		setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent mIntent = new Intent("com.zentaria.intent.action.FXC_ACCOUNTMANUALLOGIN");
					mIntent.putExtra("dlg_login", true);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					
					// Any failure to start the login activity is only logged, and the dialog is
					// still dismissed below.
					try{
						context.startActivity(mIntent);
					}catch(Exception e) {
						e.printStackTrace();
					}
				dismiss();
			}
		});

	}

	
	@Override
	public void show() {
		// The label is set before the base show, unlike the other dialogs here, which set it
		// after.
		withButton1Text(mContext.getText(R.string.fxc_sharp_rightnowlogin));
		super.show();
		IntentFilter mFilter = new IntentFilter(); 
        mFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registration happens on show so the receiver is active only while the dialog can be on
        // screen.
        mContext.registerReceiver(myBroadcast, mFilter);
        mReceiverRegistered = true;
		mButton1.setVisibility(View.VISIBLE);
		mButton1.requestFocus();
	}

	@Override
	public void dismiss() {
		// The base dismiss runs first; the receiver is then released only if show() registered it.
		super.dismiss();
		if (mReceiverRegistered) {
			mReceiverRegistered = false;
			mContext.unregisterReceiver(myBroadcast);
		}
	}
	
	
	
}
