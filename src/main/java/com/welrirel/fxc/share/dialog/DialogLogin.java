/*
 * Plain dialog, outside the shared dialog base, that asks the user to log in. Pressing its login
 * button closes the dialog, broadcasts a login-status action and starts the manual account-login
 * activity. Cancelling instead broadcasts a dismiss action, so listeners can tell the two exits
 * apart by the action they receive.
 */
package com.welrirel.fxc.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.welrirel.fxc.mod.dialog.R;

public class DialogLogin extends Dialog {
	private Button btn_login;
	private Context mContext;
	
	public DialogLogin(Context context) {
		super(context, R.style.Theme_Dialog_info);
		mContext = context;
		setContentView(R.layout.inner_layout_dialog_login);
		btn_login = (Button)findViewById(R.id.id_btn_login);
		// Order matters: the dialog closes first, then the status broadcast goes out, then the
		// login screen opens; dismiss() does not route through cancel(), so no dismiss broadcast
		// is sent on this path.
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				sendBroadcaststartlogin();
				startLogin();
			}
		});
	}

	/**
	 * Back key or outside-touch cancellation comes through here and announces the close to
	 * receivers of the dismiss action.
	 */
	@Override
	public void cancel() {
		super.cancel();
		sendBroadcastdismissdlg();
	}
	
	private void sendBroadcastdismissdlg() {
		Intent intent=new Intent("FXC_LOGIN_DISMISS");
		mContext.sendBroadcast(intent);
	}
	
	private void sendBroadcaststartlogin() {
		Intent intent=new Intent("FXC_LOGIN_STATUS");
		mContext.sendBroadcast(intent);
	}
	
	private void startLogin() {
		Intent intent = new Intent("com.zentaria.intent.action.FXC_ACCOUNTMANUALLOGIN");
		// NEW_TASK is needed because the stored context may not be an activity; SINGLE_TOP reuses
		// the login screen if it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The boolean extra lets the login screen know it was opened from this dialog.
		intent.putExtra("dlg_login", true);
		mContext.startActivity(intent);
	}

}
