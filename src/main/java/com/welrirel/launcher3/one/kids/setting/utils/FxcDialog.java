package com.welrirel.launcher3.one.kids.setting.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.welrirel.launcher3.R;

/**
 * The kids settings' notice dialog (shown when power-on kids mode is turned on): a message and a
 * submit button; the listener given hears the button's clicks.
 */
public class FxcDialog extends Dialog {
    private final Button mSubmit;

    public FxcDialog(Activity activity) {
        super(activity, R.style.FxcDialog);
        setContentView(R.layout.launcher_kids_dialog);
        mSubmit = (Button) findViewById(R.id.btn_submit);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
    }

    @Override
    public void show() {
        super.show();
        mSubmit.requestFocus();
    }
}
