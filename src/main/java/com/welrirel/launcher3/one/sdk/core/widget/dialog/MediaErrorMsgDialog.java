/*
 * Dialog with a title, an optional message and one button. Callers set the title and message
 * strings first. show() then copies them into the views and displays the dialog, hiding the
 * message view when the message is null or empty. Enter or D-pad centre on the button dismisses
 * it.
 */
package com.welrirel.launcher3.one.sdk.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.welrirel.launcher3.R;

public class MediaErrorMsgDialog extends Dialog {

    private Button btn;
    private TextView titleText, msgText;
    private String titleString;
    private String msgString;

    public MediaErrorMsgDialog(Context context) {
        this(context, R.style.FxcDialog);
    }

    public MediaErrorMsgDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_media_error_msg);
        btn = (Button) findViewById(R.id.fxc_media_msg_btn);

        // The key action is not checked, so both key down and key up reach dismiss(). Returning
        // false lets the event go on to other handlers.
        btn.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        dismiss();
                        break;
                }
                return false;
            }
        });

        titleText = (TextView) findViewById(R.id.fxc_media_msg_title);
        msgText = (TextView) findViewById(R.id.fxc_media_msg_text);

    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    @Override
    public void show() {
        // The views are filled before super.show(), so the dialog appears with the current
        // strings.
        if (titleText != null) {
            titleText.setText(titleString);
        } else {
            LogUtil.v("titleText == null");
        }

        if (msgText != null) {
            if (!TextUtils.isEmpty(msgString)) {
                msgText.setVisibility(View.VISIBLE);
                msgText.setText(msgString);
            } else {
                msgText.setVisibility(View.GONE);
            }
        } else {
            LogUtil.v("msgText == null");
        }
        super.show();
    }
}
