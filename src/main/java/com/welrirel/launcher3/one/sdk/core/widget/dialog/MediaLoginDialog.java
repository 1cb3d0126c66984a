/*
 * Dialog with one login button. Clicking it dismisses the dialog and then starts an activity for
 * the AccountManager action, with a dlg_login extra set to true.
 */
package com.welrirel.launcher3.one.sdk.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.welrirel.launcher3.R;

public class MediaLoginDialog extends Dialog{

    private Context mContext;
    private Button btnLogin;

    public MediaLoginDialog (Context context) {
        super(context,R.style.Theme_Dialog_info);

        mContext = context;
        setContentView(R.layout.dialog_media_login);

        btnLogin = (Button) findViewById(R.id.id_btn_login);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaLoginDialog.this.dismiss();
                startLogin();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    private void startLogin() {
        Intent intent = new Intent("com.welrirel.intent.action.AccountManager");
        // NEW_TASK lets startActivity work when the stored context is not an Activity, and
        // SINGLE_TOP reuses an instance already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("dlg_login", true);
        mContext.startActivity(intent);
    }
}
